/*
 * Robolectric tests for the farm detail screen and the map screen reached from it, each test
 * starting from a freshly built home activity. Four of the seven tests open the detail screen
 * through openFarm, which waits for the header and goods to load. The tests then drive clicks,
 * scrolling and event-bus posts, and check what is shown or which screen is started next. The
 * goods list grows by paged loading and by an add_goods_success post. The map screen reports a
 * confirmed location through a save_farm_location post, which LocationReceiver collects.
 */
package com.normetix.sichuanfarm.business.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.AppTestCase;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.app.common.utils.FileUtil;
import com.normetix.sichuanfarm.app.common.view.PinchImageView.PinchImagePagerActivity;
import com.normetix.sichuanfarm.app.common.viewModel.PictureViewModel;
import com.normetix.sichuanfarm.binding.HomePageBinding;
import com.normetix.sichuanfarm.binding.MapPageBinding;
import com.normetix.sichuanfarm.business.main.model.FarmItemViewModel;
import com.normetix.sichuanfarm.business.main.model.FarmLocationViewModel;
import com.normetix.sichuanfarm.business.main.model.GoodsItemViewModel;
import com.normetix.sichuanfarm.business.main.view.adapter.GoodsItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class FarmDetailTest extends AppTestCase {


    /**
     * Runs before each test, so any screen here that asks for the device location finds both
     * permissions already held.
     */
    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Opens the detail screen for farmId through the home activity's farm_detail route, with owner
     * as open's last argument. It returns only once the header title has text and the goods
     * adapter counts more than one item, so callers can read both right away.
     */
    private static FarmDetailActivity openFarm(int farmId, boolean owner) throws Exception {
        FarmItemViewModel farm = new FarmItemViewModel();
        farm.itemId = farmId;
        FarmDetailActivity activity = open(Robolectric.buildActivity(MainActivity.class).setup().get(), "farm_detail", farm, owner);
        HomePageBinding binding = AppTestCase.binding(activity);
        // Both conditions are checked because a filled title alone does not show that the goods
        // list has arrived.
        AppTestCase.waitFor(() -> binding.titleText.getText().length() > 0 && binding.recyclerList.getAdapter().getItemCount() > 1);
        return activity;
    }

    @Test
    public void aFarmShowsItsDetailCarouselAndGoods() throws Exception {
        FarmDetailActivity activity = openFarm(4, false);
        HomePageBinding binding = AppTestCase.binding(activity);
        assertEquals("成华休闲农庄", binding.titleText.getText().toString());
        assertEquals("4.8分", binding.extraText1.getText().toString());
        assertEquals("来自210人评分", binding.extraText2.getText().toString());
        assertTrue(binding.countText.getText().toString().startsWith("四川省成都市"));
        assertEquals(View.VISIBLE, binding.iconImage.getVisibility());
        assertEquals(1, binding.frameContainer.getChildCount());
        List<GoodsItemViewModel> goods = ((GoodsItemAdapter) binding.recyclerList.getAdapter()).getData();
        // The first page holds 10 goods. For a visitor (owner false) it starts with a normal goods
        // row, not an add row.
        assertEquals(10, goods.size());
        assertEquals(GoodsItemViewModel.TYPE_NORMAL, goods.get(0).type);
        // The farm has 23 goods in pages of 10: scrolling to the end loads the next page each time.
        for (int loaded : new int[] {20, 23}) {
            // Scrolling to position goods.size(), one past the last loaded item, and laying out
            // makes the list reach its end and fetch the next page. The count goes from 10 to 20,
            // then the remaining 3 give 23.
            binding.recyclerList.scrollToPosition(goods.size());
            layOut(binding.recyclerList);
            // The wait depends on goods being the adapter's live list, which grows in place as
            // each page arrives.
            AppTestCase.waitFor(() -> goods.size() == loaded);
        }
    }

    @Test
    public void theHeaderOpensTheFarmOnTheMapReadOnly() throws Exception {
        FarmDetailActivity detail = openFarm(1, false);
        HomePageBinding binding = AppTestCase.binding(detail);
        // The header click starts the map screen. Building that activity from the started intent
        // shows what the header passed along.
        binding.layoutTop.performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        FarmLocationActivity map = Robolectric.buildActivity(FarmLocationActivity.class, intent).setup().get();
        MapPageBinding mapBinding = AppTestCase.binding(map);
        // With canSave false the map is view-only, so the confirm button is hidden.
        assertFalse(map.viewModel.canSave);
        assertEquals(View.GONE, mapBinding.confirmButton.getVisibility());
        // The first overlay is the farm's marker, placed at the farm's stored coordinates.
        Marker marker = (Marker) mapBinding.mapView.getMap().getOverlays().get(0);
        assertEquals(30.601, marker.getPosition().latitude, 1e-9);
        assertEquals("三圣乡红砂村8号", mapBinding.textView.getText().toString());
    }

    @Test
    public void theHeaderOfAFarmThatFailedToLoadOpensNothing() throws Exception {
        FarmItemViewModel farm = new FarmItemViewModel();
        // Farm 999 fails to load, so no title ever arrives and openFarm would never return. The
        // test waits for the failure hud instead.
        farm.itemId = 999;
        FarmDetailActivity detail = open(Robolectric.buildActivity(MainActivity.class).setup().get(), "farm_detail", farm, false);
        AppTestCase.waitFor(() -> shownHuds().contains("加载失败，请稍后重试"));
        AppTestCase.<HomePageBinding>binding(detail).layoutTop.performClick();
        // With no farm data loaded, the header click starts no screen.
        assertNull(nextScreen(detail));
    }

    @Test
    public void aCarouselPictureOpensTheImageViewer() throws Exception {
        FarmDetailActivity detail = openFarm(1, false);
        HomePageBinding binding = AppTestCase.binding(detail);
        // Laying out the container first gives the carousel child views that can be clicked.
        layOut(binding.frameContainer);
        ViewGroup carousel = (ViewGroup) binding.frameContainer.getChildAt(0);
        ViewGroup pager = null;
        // The carousel's direct children are searched for its ViewPager; the pager's first child
        // is the picture that gets clicked.
        for (int i = 0; i < carousel.getChildCount(); i++) {
            if (carousel.getChildAt(i) instanceof androidx.viewpager.widget.ViewPager) {
                pager = (ViewGroup) carousel.getChildAt(i);
            }
        }
        pager.getChildAt(0).performClick();
        assertEquals(PinchImagePagerActivity.class.getName(), nextScreen(detail));
    }

    @Test
    public void aPictureSavedFromTheViewerIsNamedAfterItEvenIfThePageChanges() throws Exception {
        // External storage is reported as mounted before the viewer saves into the user data
        // directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ArrayList<PictureViewModel> pictures = new ArrayList<>();
        // Two pictures that the test server serves and one that it lacks. The last one is used at
        // the end for the failed save.
        for (String name : new String[] {"seed/cover4.png", "seed/cover4b.png", "missing.png"}) {
            PictureViewModel picture = new PictureViewModel();
            picture.imageUrl = start().getBaseUrl() + "files/" + name;
            picture.bounds = new Rect();
            pictures.add(picture);
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 0 opens the viewer on the first picture.
        PinchImagePagerActivity.startActivity(home, pictures, ImageView.ScaleType.FIT_CENTER, 0);
        PinchImagePagerActivity viewer = Robolectric.buildActivity(PinchImagePagerActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Save is pressed on page 0, and the page is switched to 1 before the download can finish.
        // The file must still be named after the picture shown at the press (cover4.png), and
        // cover4b.png must never appear.
        viewer.findViewById(R.id.layout_save).performClick();
        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(1);
        File first = new File(FileUtil.getUserDataDir(), "cover4.png");
        File second = new File(FileUtil.getUserDataDir(), "cover4b.png");
        // Waiting for either file means a save under the wrong name fails the assertions below
        // instead of timing out.
        AppTestCase.waitFor(() -> first.exists() || second.exists());
        assertTrue(first.length() > 0);
        assertFalse(second.exists());
        // A picture that cannot be downloaded is not saved, and the user is told.
        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(2);
        viewer.findViewById(R.id.layout_save).performClick();
        AppTestCase.waitFor(() -> viewer.getString(R.string.common_network_failed).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anOwnerEditsTheFarmAndAddsGoods() throws Exception {
        FarmDetailActivity detail = openFarm(1, true);
        HomePageBinding binding = AppTestCase.binding(detail);
        // For an owner, the menu's more-action item opens the farm declare form to edit the farm.
        assertTrue(detail.onOptionsItemSelected(new RoboMenuItem(R.id.more_action_button)));
        assertEquals(FarmDeclareActivity.class.getName(), nextScreen(detail));

        GoodsItemAdapter adapter = (GoodsItemAdapter) binding.recyclerList.getAdapter();
        // An owner's goods list begins with an add row at index 0, ahead of the real goods.
        assertEquals(GoodsItemViewModel.TYPE_ADD, adapter.getData().get(0).type);
        layOut(binding.recyclerList);
        binding.recyclerList.getChildAt(0).findViewById(R.id.add_btn).performClick();
        Intent addGoods = shadowOf(detail).getNextStartedActivity();
        assertEquals(AddGoodsActivity.class.getName(), addGoods.getComponent().getClassName());
        AddGoodsActivity add = Robolectric.buildActivity(AddGoodsActivity.class, addGoods).setup().get();
        // The add screen receives the id of the farm being shown, 1 here.
        assertEquals(1, add.farmId);

        int before = adapter.getData().size();
        GoodsItemViewModel added = new GoodsItemViewModel();
        added.title = "新鲜草莓";
        // This is the post the add screen makes after a successful save. Idling the main looper
        // delivers it, and the new goods must land at index 1, right after the add row.
        RxBus.getDefault().post("add_goods_success", added);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, adapter.getData().size());
        assertSame(added, adapter.getData().get(1));
    }

    /**
     * Event-bus subscriber for save_farm_location posts. It keeps the last model received so the
     * test can read what the map screen sent.
     */
    public static class LocationReceiver {
        FarmLocationViewModel saved;

        @Subscribe(tags = {@Tag("save_farm_location")})
        public void onSaved(FarmLocationViewModel model) {
            saved = model;
        }
    }

    @Test
    public void pickingALocationSetsTheMarkerAndAddressAndSavesIt() throws Exception {
        FarmLocationViewModel model = new FarmLocationViewModel();
        model.canSave = true;
        // With canSave true the map screen opens as a location picker.
        FarmLocationActivity activity = open(Robolectric.buildActivity(MainActivity.class).setup().get(), "farm_location", model, Boolean.FALSE);
        MapPageBinding binding = AppTestCase.binding(activity);
        // Before any pick, the screen fills the model with the current location, the same 30.657
        // that the home screen's locate button centres on.
        AppTestCase.waitFor(() -> model.latitude != 0);
        assertEquals(30.657, model.latitude, 1e-9);

        // A map click moves the marker to the tapped point and shows its coordinates. The wait
        // looks for the latitude printed with five decimals, 30.70000.
        binding.mapView.getMap().performMapClick(new LatLng(30.7, 104.1));
        AppTestCase.waitFor(() -> binding.textView.getText().toString().contains("30.70000"));
        Marker marker = (Marker) binding.mapView.getMap().getOverlays().get(0);
        assertEquals(30.7, marker.getPosition().latitude, 1e-9);

        // A POI click uses the place's name as the address, not coordinates, and overrides the
        // earlier pick.
        binding.mapView.getMap().performPoiClick(new MapPoi("春熙路", new LatLng(30.65, 104.08)));
        assertEquals("春熙路", binding.textView.getText().toString());

        LocationReceiver receiver = new LocationReceiver();
        // The receiver listens only around the confirm click. The looper is idled before
        // unregistering so the post is delivered while it is still registered.
        RxBus.getDefault().register(receiver);
        binding.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RxBus.getDefault().unregister(receiver);
        assertNotNull(receiver.saved);
        assertEquals("春熙路", receiver.saved.address);
        assertEquals(30.65, receiver.saved.latitude, 1e-9);
        // Confirming both posts the location and closes the map screen.
        assertTrue(activity.isFinishing());
    }
}
