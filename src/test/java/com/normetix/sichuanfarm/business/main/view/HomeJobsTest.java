/*
 * Robolectric tests of the home screen: the farm-list sort buttons, map markers and the locate
 * button, list and banner clicks, the side drawer for logged-in users, back-key handling and
 * reactions to login events. openHome builds the activity and waits for the first farms. It stores
 * the activity, binding and adapter in fields shared by the tests and by the helpers settle and
 * nextScreen, so it must run before any of them. Screen changes are checked through the intent
 * each click starts, without launching the target.
 */
package com.normetix.sichuanfarm.business.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.AppTestCase;
import com.normetix.sichuanfarm.app.base.model.LoginEvent;
import com.normetix.sichuanfarm.app.base.model.UserInfoManager;
import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.app.common.view.PinchImageView.PinchImagePagerActivity;
import com.normetix.sichuanfarm.binding.AbstractMainBinding;
import com.normetix.sichuanfarm.business.cloudservice.view.WebViewActivity;
import com.normetix.sichuanfarm.business.main.model.FarmItemViewModel;
import com.normetix.sichuanfarm.business.main.view.adapter.FarmItemAdapter;
import com.normetix.sichuanfarm.business.user.view.PersonalCertificationActivity;
import com.normetix.sichuanfarm.business.user.view.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends AppTestCase {
    /**
     * These three fields are set by openHome and stay null until it runs.
     */
    private MainActivity activity;
    private AbstractMainBinding binding;
    private FarmItemAdapter adapter;


    @Before
    public void grantLocation() {
        // Runs before each test, so the home screen starts with location permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void openHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        binding = AppTestCase.binding(activity);
        adapter = (FarmItemAdapter) binding.recyclerView.getAdapter();
        // The list loads after setup, so tests would otherwise see an empty adapter.
        AppTestCase.waitFor(() -> adapter.getData().size() > 0);
    }

    /**
     * Lets a second of frames pass, drawing the screen so that the drawer's slide runs.
     */
    private void settle() {
        // A 10x10 bitmap is enough to draw into: the drawing passes are what advance the drawer,
        // and their output is thrown away.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        // 60 steps of 16 ms advance the main looper by 960 ms, drawing the window after each step.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * Returns the class name of the next activity this screen started, or null if it started none.
     * Each call takes that intent off Robolectric's queue, so a second call sees the one after it.
     */
    private String nextScreen() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void sortButtonsReloadTheListInTheirOrder() {
        openHome();
        // The primary sort is selected when the screen opens.
        assertTrue(binding.primaryButton.isSelected());
        binding.secondaryButton.performClick();
        // The secondary button reloads the list by score. The wait for the second farm's score to
        // be 4.6 marks the reloaded data, and each neighbouring pair is then checked for
        // non-increasing score.
        AppTestCase.waitFor(() -> adapter.getData().get(1).score == 4.6);
        List<FarmItemViewModel> farms = adapter.getData();
        for (int i = 1; i < farms.size(); i++) {
            assertTrue(farms.get(i - 1).score >= farms.get(i).score);
        }
        assertTrue(binding.secondaryButton.isSelected());
        binding.primaryButton.performClick();
        // Switching back reloads the original order, recognised by its first farm's title.
        AppTestCase.waitFor(() -> adapter.getData().get(0).farmTitle.equals("成华休闲农庄"));
    }

    @Test
    public void mapMarkersShowAFarmAndOpenIt() {
        openHome();
        // The fix centred the map at street zoom: the one farm within range has its marker.
        AppTestCase.waitFor(() -> binding.mapView.getMap().getOverlays().size() == 1);
        // Zooming out to level 11 around a nearby point brings six farms into range, one marker
        // each.
        binding.mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(30.66, 104.10)).zoom(11).build()));
        AppTestCase.waitFor(() -> binding.mapView.getMap().getOverlays().size() == 6);
        List<Overlay> markers = binding.mapView.getMap().getOverlays();
        // A marker click shows the bottom panel with that farm's title. Tapping the panel opens
        // the farm's detail and hides the panel.
        binding.mapView.getMap().performMarkerClick(markers.get(0));
        assertEquals(View.VISIBLE, binding.thirdPanel.getVisibility());
        assertEquals("成华休闲农庄", binding.contentText.getText().toString());
        binding.thirdPanel.performClick();
        assertEquals(FarmDetailActivity.class.getName(), nextScreen());
        assertEquals(View.GONE, binding.thirdPanel.getVisibility());

        binding.mapView.getMap().performMarkerClick(markers.get(1));
        // After another marker shows the panel, a tap on an empty spot of the map hides it again.
        binding.mapView.getMap().performMapClick(new LatLng(30.0, 104.0));
        assertEquals(View.GONE, binding.thirdPanel.getVisibility());
    }

    @Test
    public void locateMeCentresTheMapOnTheFix() {
        openHome();
        // The map is moved away first, so the check proves that the button brought it back to
        // 30.657, 104.0657.
        binding.mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(31.0, 105.0)));
        binding.topImage.performClick();
        assertEquals(30.657, binding.mapView.getMap().getMapStatus().target.latitude, 1e-6);
        assertEquals(104.0657, binding.mapView.getMap().getMapStatus().target.longitude, 1e-6);
    }

    @Test
    public void aListItemOpensFarmDetailAndBannersRoute() {
        openHome();
        // A RecyclerView has no child rows to click until it is measured and laid out.
        binding.recyclerView.measure(0, 0);
        binding.recyclerView.layout(0, 0, 1000, 2000);
        binding.recyclerView.getChildAt(0).performClick();
        assertEquals(FarmDetailActivity.class.getName(), nextScreen());

        // Banners fill frameLayout separately from the list, so they are waited for. findPager
        // then searches their view tree for the pager.
        AppTestCase.waitFor(() -> binding.frameLayout.getChildCount() > 0);
        ViewPager pager = findPager(binding.frameLayout);
        List<String> screens = new ArrayList<>();
        // Every banner page is clicked and the screen it starts is recorded. Across the pages, at
        // least one must open the image viewer and one a web page.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
            screens.add(nextScreen());
        }
        assertTrue(screens.toString(), screens.contains(PinchImagePagerActivity.class.getName()));
        assertTrue(screens.toString(), screens.contains(WebViewActivity.class.getName()));
    }

    /**
     * Depth-first search, in child order, for the first ViewPager at or below view; returns null
     * if there is none.
     */
    private static ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = findPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theDrawerOfACertifiedUserOpensItsPages() {
        // Logging in before opening the screen gives the drawer header a certified user, with the
        // certified label, the name and the phone number.
        logIn(10000, "13900000000", "张农夫");
        openHome();
        AppTestCase.waitFor(() -> binding.titleText.getText().length() > 0);
        assertEquals("已认证", binding.titleText.getText().toString());
        assertEquals("张农夫", binding.timeText.getText().toString());
        assertEquals("13900000000", binding.countText.getText().toString());
        // The avatar opens the drawer. settle lets the slide finish so that isDrawerOpen reports
        // true.
        binding.shopAvatar.performClick();
        settle();
        assertTrue(binding.drawerLayout.isDrawerOpen(Gravity.START));

        // The first panel shows a dialog instead of a new screen; its confirm view marks that the
        // dialog is up.
        binding.firstPanel.performClick();
        AppTestCase.waitFor(() -> shownDialogView(R.id.tv_confirm) != null);
        binding.secondPanel.performClick();
        assertEquals(MyFarmListActivity.class.getName(), nextScreen());
        binding.fourthPanel.performClick();
        assertEquals(SettingActivity.class.getName(), nextScreen());

        binding.subtitleText.performClick();
        // For a certified user, declare opens the farm declare form. That screen starts after the
        // click has returned, so it is waited for.
        AppTestCase.waitFor(() -> FarmDeclareActivity.class.getName().equals(nextScreen()));
    }

    @Test
    public void anUncertifiedUserIsAskedToCertifyBeforeDeclaring() {
        // User 20001 is not certified, so declare shows a dialog whose confirm leads to personal
        // certification.
        logIn(20001, "13700000001", "新用户");
        openHome();
        binding.subtitleText.performClick();
        AppTestCase.waitFor(() -> shownDialogView(R.id.tv_confirm) != null);
        shownDialogView(R.id.tv_confirm).performClick();
        assertEquals(PersonalCertificationActivity.class.getName(), nextScreen());
    }

    @Test
    public void theSearchBarOpensSearchAtTheCurrentPosition() {
        openHome();
        activity.findViewById(R.id.customLayout).performClick();
        // The main looper runs on for about a second before the search screen is looked for.
        settle();
        assertEquals(SearchActivity.class.getName(), nextScreen());
    }

    @Test
    public void backClosesTheDrawerThenExitsOnASecondPress() {
        logIn(10000, "13900000000", "张农夫");
        openHome();
        binding.drawerLayout.openDrawer(Gravity.START);
        settle();
        // With the drawer open, the first back press only closes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
        assertFalse(binding.drawerLayout.isDrawerOpen(Gravity.START));
        // The second press leaves the activity running; the third, right after it, finishes the
        // activity.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginStateEventsUpdateTheLabelsAndTheDrawerLock() {
        openHome();
        // A guest's drawer is locked closed.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, binding.drawerLayout.getDrawerLockMode(Gravity.START));
        logIn(10000, "13900000000", "张农夫");
        // logIn only stores the user. Posting user_info_query_success is what makes the open
        // screen refresh its labels and unlock the drawer.
        RxBus.getDefault().post("user_info_query_success", AppManager.getAppComponent().getUserInfo());
        AppTestCase.waitFor(() -> "张农夫".equals(binding.timeText.getText().toString()));
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, binding.drawerLayout.getDrawerLockMode(Gravity.START));

        // Clearing the stored user and posting a login-state change empties the name label and
        // locks the drawer again.
        UserInfoManager.clearUserInfo(RuntimeEnvironment.getApplication(), AppManager.getAppComponent().getUserInfo());
        RxBus.getDefault().post("rx_login_state_change", new LoginEvent(1, "退出"));
        AppTestCase.waitFor(() -> binding.timeText.getText().length() == 0);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, binding.drawerLayout.getDrawerLockMode(Gravity.START));
    }
}
