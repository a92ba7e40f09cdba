/*
 * Tests of the activity's hud queue, of toasts asked for from a worker thread, and of the home
 * screen's login gate for guests. shownHud reads the first hud currently shown. nextHud advances
 * the main looper in 100 ms steps, at most 100 steps (about 10 seconds), until a different hud is
 * shown or none is, and returns what is shown then.
 */
package com.normetix.sichuanfarm.business.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.normetix.sichuanfarm.AppTestCase;
import com.normetix.sichuanfarm.binding.AbstractMainBinding;
import com.normetix.sichuanfarm.business.user.view.LoginWithAuthCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HudAndLoginGateTest extends AppTestCase {


    private static String shownHud(MainActivity activity) {
        List<String> huds = shownHuds();
        // Returns null when no hud is shown.
        return huds.isEmpty() ? null : huds.get(0);
    }

    private static String nextHud(MainActivity activity) {
        String current = shownHud(activity);
        // The loop also stops at once when nothing is shown, since there is no hud to wait out.
        for (int i = 0; i < 100 && current != null && current.equals(shownHud(activity)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return shownHud(activity);
    }

    @Test
    public void hudsShowOneAtATimeInPriorityOrder() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first hud is shown at once and the others queue by priority, with the lower number
        // first: 1 before 5.
        activity.showHUD("first", -1);
        activity.showHUDWithPriority("later", -1, 5);
        activity.showHUDWithPriority("urgent", -1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("first", shownHud(activity));
        assertEquals("urgent", nextHud(activity));
        assertEquals("later", nextHud(activity));
        // The last one queued is shown, so one added now waits for it.
        activity.showHUD("after", -1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shownHuds().contains("after"));
        assertEquals("after", nextHud(activity));
        // Once the queue is empty, nextHud returns null.
        assertNull(nextHud(activity));
    }

    @Test
    public void aToastAskedForOffTheMainThreadIsShown() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The thread is a daemon so a hang cannot keep the test process alive. join waits at most
        // 5 s.
        Thread worker = new Thread(() -> activity.showToast("toast"));
        worker.setDaemon(true);
        worker.start();
        worker.join(5000);
        assertFalse(worker.isAlive());
        // The toast appears only after the main looper is idled, which shows it was handed to the
        // main thread.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("toast", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGuestTappingAvatarOrDeclareIsSentToLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbstractMainBinding binding = AppTestCase.binding(activity);
        // With no user logged in, both the avatar and declare go to the auth-code login screen.
        binding.shopAvatar.performClick();
        assertEquals(LoginWithAuthCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        binding.subtitleText.performClick();
        assertEquals(LoginWithAuthCodeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
