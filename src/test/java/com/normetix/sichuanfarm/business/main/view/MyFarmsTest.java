/*
 * Tests of the user's farm list, the owner's farm detail and edit form, and the add-goods form
 * with its picture upload. declareFarm creates a farm through the app's remote farm service, so a
 * test can change server data while a screen is open. The add-goods test names a folder holding a
 * test picture through the sichuanfarm.album.dir system property. That property is cleared after
 * each test so it cannot carry over into another.
 */
package com.normetix.sichuanfarm.business.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.normetix.sichuanfarm.AppTestCase;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.api2.FarmApi;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.binding.AbstractRecyclerBinding;
import com.normetix.sichuanfarm.binding.HomePageBinding;
import com.normetix.sichuanfarm.binding.LoginBinding;
import com.normetix.sichuanfarm.business.main.model.FarmDeclareViewModel;
import com.normetix.sichuanfarm.business.main.model.FarmItemViewModel;
import com.normetix.sichuanfarm.business.main.model.GoodsItemViewModel;
import com.normetix.sichuanfarm.business.main.view.adapter.FarmItemAdapter;
import com.normetix.sichuanfarm.business.main.view.adapter.GoodsItemAdapter;
import com.normetix.sichuanfarm.farm.remote.FarmRemoteServiceImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class MyFarmsTest extends AppTestCase {

    @Before
    public void grantPictures() {
        // Granted before each test, so the add-goods screen can take a picture without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void forgetAlbum() {
        // Only the add-goods test sets this property. Clearing it after every test keeps the rest
        // starting without it.
        System.clearProperty("sichuanfarm.album.dir");
    }

    /**
     * A new farm declared for the user, through the app's own farm repository.
     */
    private static void declareFarm(int userId, String name) {
        FarmDeclareViewModel farm = new FarmDeclareViewModel();
        farm.userId = userId;
        farm.farmName = name;
        farm.latitude = 30.7;
        farm.longitude = 104.0;
        FarmApi api = AppManager.getAppComponent().getRetrofit().create(FarmApi.class);
        // A one-element array lets the lambda record the result, since a lambda cannot assign a
        // local variable.
        boolean[] saved = new boolean[1];
        // subscribe starts the request, and the following wait blocks until it reports success.
        new FarmRemoteServiceImpl(api).declareFarm(farm).subscribe(result -> saved[0] = result.isSuccess);
        waitFor(() -> saved[0]);
    }

    @Test
    public void myFarmsListWithStatusOrEditAndReload() throws Exception {
        logIn(20020, "13700020020", "王农户");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyFarmListActivity screen = open(home, "my_farm", null, Boolean.FALSE);
        AbstractRecyclerBinding binding = binding(screen);
        FarmItemAdapter adapter = (FarmItemAdapter) binding.recyclerView.getAdapter();
        // With no farms, the adapter counts one row, a placeholder holding a retry button, while
        // its data stays empty.
        waitFor(() -> adapter.getItemCount() == 1);
        assertTrue(adapter.getData().isEmpty());

        // The farm is declared after the list loaded, so only the retry click fetches it.
        declareFarm(20020, "龙泉桃园");
        layOut(binding.recyclerView);
        binding.recyclerView.getChildAt(0).findViewById(R.id.btn_retry).performClick();
        waitFor(() -> adapter.getData().size() == 1);
        layOut(binding.recyclerView);
        // A newly declared farm is under review: its row shows that status and hides the edit
        // button.
        assertEquals("审核中", ((TextView) binding.recyclerView.getChildAt(0).findViewById(R.id.farm_status_icon)).getText().toString());
        assertEquals(View.GONE, binding.recyclerView.getChildAt(0).findViewById(R.id.farm_edit_btn).getVisibility());

        declareFarm(20020, "龙泉梨园");
        // A save_farm_success post makes the open list reload, which picks up the second farm.
        RxBus.getDefault().post("save_farm_success", "save_farm_success");
        waitFor(() -> adapter.getData().size() == 2);
    }

    @Test
    public void anApprovedFarmOpensAsOwnerAndItsEditButtonOpensTheForm() throws Exception {
        logIn(10000, "13900000000", "张农夫");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        MyFarmListActivity screen = open(home, "my_farm", null, Boolean.FALSE);
        AbstractRecyclerBinding binding = binding(screen);
        FarmItemAdapter adapter = (FarmItemAdapter) binding.recyclerView.getAdapter();
        // User 10000's first farm is approved, so its row shows an edit button.
        waitFor(() -> adapter.getData().size() > 0 && "天府草莓园".equals(adapter.getData().get(0).farmTitle));
        layOut(binding.recyclerView);
        View row = binding.recyclerView.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.farm_edit_btn).getVisibility());

        row.performClick();
        FarmDetailActivity detail = Robolectric.buildActivity(FarmDetailActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // Opening the farm from the user's own list opens the detail screen with editing allowed.
        assertTrue(detail.canEdit);

        row.findViewById(R.id.farm_edit_btn).performClick();
        // The edit button's intent is taken from the application's queue of started activities,
        // skipping any others until the declare form's intent is found.
        Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (form != null && !form.getComponent().getClassName().equals(FarmDeclareActivity.class.getName())) {
            form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        FarmDeclareActivity declare = Robolectric.buildActivity(FarmDeclareActivity.class, form).setup().get();
        // The form opens filled in with farm 1's id and name.
        assertEquals(1, declare.viewModel.farmId);
        assertEquals("天府草莓园", declare.viewModel.farmName);
    }

    /**
     * Event-bus subscriber for add_goods_success posts; it keeps the last goods item received.
     */
    public static class GoodsReceiver {
        GoodsItemViewModel added;

        @Subscribe(tags = {@Tag("add_goods_success")})
        public void onAdded(GoodsItemViewModel goods) {
            added = goods;
        }
    }

    @Test
    public void addingGoodsUploadsThePictureAndSavesThem() throws Exception {
        logIn(10000, "13900000000", "张农夫");
        // The album folder gets one picture, and the property names the folder before the screen
        // is built.
        File album = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album");
        album.mkdirs();
        picture(new File(album, "berries.jpg"));
        System.setProperty("sichuanfarm.album.dir", album.getAbsolutePath());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        AddGoodsActivity screen = open(home, "add_goods", 1, Boolean.FALSE);
        LoginBinding binding = binding(screen);

        // Each missing field is reported by a toast, checked in order: name, then price, then
        // picture.
        binding.submitButton.performClick();
        assertEquals("请输入商品名称", ShadowToast.getTextOfLatestToast());
        binding.accountEdit.setText("草莓礼盒");
        binding.submitButton.performClick();
        assertEquals("请输入商品价格", ShadowToast.getTextOfLatestToast());
        binding.passwordEdit.setText("88");
        binding.submitButton.performClick();
        assertEquals("请选择商品图片", ShadowToast.getTextOfLatestToast());

        // Tapping the picture row picks the album picture, after which the hint invites changing
        // it.
        binding.accountRow.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("点击更换图片", binding.hintText.getText().toString());
        // A price of "." is not empty but is still refused, and this time the message comes as a
        // hud, not a toast.
        binding.passwordEdit.setText(".");
        binding.submitButton.performClick();
        waitFor(() -> shownHuds().contains("请输入商品价格"));
        binding.passwordEdit.setText("88");
        GoodsReceiver receiver = new GoodsReceiver();
        RxBus.getDefault().register(receiver);
        // A valid submit uploads the picture, posts the goods with a URL under /uploads/, shows a
        // success hud and closes the screen.
        binding.submitButton.performClick();
        waitFor(() -> receiver.added != null);
        assertEquals("草莓礼盒", receiver.added.title);
        assertTrue(receiver.added.imageUrl.contains("/uploads/"));
        waitFor(() -> shownHuds().contains("添加商品成功"));
        waitFor(screen::isFinishing);

        FarmItemViewModel farm = new FarmItemViewModel();
        farm.itemId = 1;
        // Opening farm 1's detail afterwards as a visitor must list the new goods first.
        FarmDetailActivity detail = open(home, "farm_detail", farm, Boolean.FALSE);
        HomePageBinding detailBinding = binding(detail);
        waitFor(() -> {
            List<GoodsItemViewModel> goods = ((GoodsItemAdapter) detailBinding.recyclerList.getAdapter()).getData();
            return goods.size() > 0 && "草莓礼盒".equals(goods.get(0).title);
        });
    }
}
