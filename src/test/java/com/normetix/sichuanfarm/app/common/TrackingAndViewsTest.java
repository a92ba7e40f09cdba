/*
 * Checks with Robolectric that app actions reach the analytics SDK, that a connectivity broadcast
 * reaches RxBus, and that custom views inflate with their styled backgrounds and wrappers. Each
 * tracking assertion reads `SensorsDataAPI.sharedInstance()`, whose recorded event list is shared,
 * so the tests look at the newest matching event or the tail of the list rather than at fixed
 * positions. Most tests build `MainActivity` first, because its setup produces the events or views
 * they inspect.
 */
package com.normetix.sichuanfarm.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.normetix.sichuanfarm.AppTestCase;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.base.model.NetworkEvent;
import com.normetix.sichuanfarm.app.base.model.NormetixBannerItemViewModel;
import com.normetix.sichuanfarm.app.base.view.CollapsingToolbarActivity.FlingBehavior;
import com.normetix.sichuanfarm.app.base.view.map.NormetixMapContainer;
import com.normetix.sichuanfarm.app.common.view.lpmascustomview.NormetixGrayFrameLayout;
import com.normetix.sichuanfarm.binding.AbstractMainBinding;
import com.normetix.sichuanfarm.business.main.view.MainActivity;
import com.normetix.sichuanfarm.onekeylogin.LoginPresenter;
import com.normetix.sichuanfarm.selector.BehaviorTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TrackingAndViewsTest extends AppTestCase {

    /**
     * Rebuilt on every call, so it reflects events recorded since the last call; names keep the
     * SDK's order one to one, so an index here also indexes `getTrackedEvents()`.
     */
    private static List<String> tracked() {
        List<String> names = new ArrayList<>();
        for (SensorsDataAPI.Event event : SensorsDataAPI.sharedInstance().getTrackedEvents()) {
            names.add(event.name);
        }
        return names;
    }

    @Test
    public void loginAndBannerTapsReachTheAnalytics() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // `AppInstall` is expected to be recorded by the home screen's setup alone.
        assertTrue(tracked().contains("AppInstall"));
        // `lastIndexOf` takes the newest `AppInstall`, since earlier events may already sit in the
        // shared list.
        int install = tracked().lastIndexOf("AppInstall");
        assertTrue(SensorsDataAPI.sharedInstance().getTrackedEvents().get(install).properties.has("downloadchannel"));
        // The numeric user id 10000 must come back as the SDK login id string "10000".
        LoginPresenter.getInstance().onLoginSuccess(home, 10000, "13900000000", "手机验证码", "手机号验证码登录", "");
        assertEquals("10000", SensorsDataAPI.sharedInstance().getLoginId());
        assertTrue(tracked().contains("login"));
        assertTrue(tracked().contains("loginResult"));

        NormetixBannerItemViewModel banner = new NormetixBannerItemViewModel();
        // The banner image points at the server behind `start().getBaseUrl()`.
        banner.imageURL = start().getBaseUrl() + "files/seed/banner1.png";
        BehaviorTracker.getInstance().trackBannerTap(banner, "1");
        // The banner tap must be the very last event, so `trackBannerTap` records nothing after
        // it.
        assertEquals("tapCourseBanner", tracked().get(tracked().size() - 1));
    }

    @Test
    public void propertiesAddedBeforeTheEventNameGoWithThatEventAlone() throws Exception {
        // Properties given before `event` belong to that event only; the following post without
        // properties must not inherit "finish".
        UserBehaviorLogTool.getDefault().addProperties("finish", "value").event("AppLogin").post();
        UserBehaviorLogTool.getDefault().event("AppLogout").post();
        List<SensorsDataAPI.Event> events = SensorsDataAPI.sharedInstance().getTrackedEvents();
        // With two posts just made, size-2 is `AppLogin` and size-1 is `AppLogout`.
        assertEquals("value", events.get(events.size() - 2).properties.getString("finish"));
        assertFalse(events.get(events.size() - 1).properties.has("finish"));
    }

    /**
     * Subscriber on the `rx_network_change` tag that keeps every delivered event so the test can
     * count them.
     */
    public static class NetworkListener {
        final List<Object> events = new ArrayList<>();

        @Subscribe(tags = {@Tag("rx_network_change")})
        public void onChange(NetworkEvent event) {
            events.add(event);
        }
    }

    @Test
    public void aConnectivityBroadcastReachesTheBusAsANetworkEvent() {
        // Built only for its setup side effects; the activity itself is not used.
        Robolectric.buildActivity(MainActivity.class).setup().get();
        NetworkListener listener = new NetworkListener();
        RxBus.getDefault().register(listener);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper runs the queued receiver and bus delivery before the count is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one event means one broadcast yields one post.
        assertEquals(1, listener.events.size());
        assertTrue(listener.events.get(0) instanceof NetworkEvent);
    }

    /**
     * Sets the drawable state, then reads the default colour of the `GradientDrawable` the
     * `StateListDrawable` picks for it; the casts throw if the background is another drawable
     * type.
     */
    private static int colorFor(View view, int[] state) {
        StateListDrawable background = (StateListDrawable) view.getBackground();
        background.setState(state);
        return ((GradientDrawable) background.getCurrent()).getColor().getDefaultColor();
    }

    @Test
    public void theCustomViewsInflateWithTheirAttributes() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbstractMainBinding binding = binding(home);
        int primary = home.getResources().getColor(R.color.colorPrimary);
        // Selected plus enabled gives white for the primary button, while the secondary button's
        // enabled state uses `colorPrimary`.
        assertEquals(Color.WHITE, colorFor(binding.primaryButton, new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}));
        assertEquals(primary, colorFor(binding.secondaryButton, new int[]{android.R.attr.state_enabled}));
        assertEquals(Color.WHITE, colorFor(binding.frameLayout, new int[]{android.R.attr.state_enabled}));

        View avatar = binding.shopAvatar;
        // An exact 108×108 measure and layout gives the view a size, so `draw` has something to
        // paint.
        avatar.measure(View.MeasureSpec.makeMeasureSpec(108, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(108, View.MeasureSpec.EXACTLY));
        avatar.layout(0, 0, 108, 108);
        Bitmap picture = Bitmap.createBitmap(108, 108, Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(picture));
        // Corner pixel (1,1) is fully transparent while the centre (54,54) is opaque, so the
        // avatar does not fill its square.
        assertEquals(0, Color.alpha(picture.getPixel(1, 1)));
        assertEquals(255, Color.alpha(picture.getPixel(54, 54)));

        assertTrue(binding.mapView.getParent() instanceof NormetixMapContainer);
        assertEquals(View.GONE, home.findViewById(R.id.inputEdit).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.textLabel).getVisibility());
        assertTrue(LayoutInflater.from(home).inflate(R.layout.layout_empty_view, null) instanceof NormetixGrayFrameLayout);

        ViewGroup detail = (ViewGroup) LayoutInflater.from(home).inflate(R.layout.activity_farm_detail, null);
        // The first child of the farm detail layout must carry `FlingBehavior` in its
        // `CoordinatorLayout` params.
        assertTrue(((CoordinatorLayout.LayoutParams) detail.getChildAt(0).getLayoutParams()).getBehavior() instanceof FlingBehavior);
    }
}
