/*
 * Tests the farm declaration form, `FarmDeclareActivity`. It covers new and edit forms, the single
 * and multiple choice selector dialogs, the introduction editor, picking pictures and a video from
 * a directory, the order of missing-field refusals, and the uploads done on save. Before each test
 * the permissions are granted, an album directory under the app's files dir is created and named
 * through the `sichuanfarm.album.dir` system property, and a user is logged in; the property is
 * cleared after each test. Files written into that directory are what the pickers return, and save
 * outcomes are read from the texts `shownHuds` reports.
 */
package com.normetix.sichuanfarm.business.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.normetix.sichuanfarm.AppTestCase;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.binding.DetailPageBinding;
import com.normetix.sichuanfarm.binding.InputButtonBinding;
import com.normetix.sichuanfarm.business.main.model.FarmDeclareViewModel;
import com.normetix.sichuanfarm.business.main.model.FarmItemViewModel;
import com.normetix.sichuanfarm.business.main.model.FarmLocationViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;


@RunWith(RobolectricTestRunner.class)
public class FarmDeclareTest extends AppTestCase {
    /**
     * Per-test directory whose files the form's pickers return.
     */
    private File album;

    @Before
    public void setUpAlbum() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        album = new File(RuntimeEnvironment.getApplication().getFilesDir(), "album");
        album.mkdirs();
        // The form reads the album location from this property, so it must be set before any form
        // opens.
        System.setProperty("sichuanfarm.album.dir", album.getAbsolutePath());
        logIn(10000, "13900000000", "张农夫");
    }

    @After
    public void forgetAlbum() {
        // Clearing it keeps later tests from picking from this test's album.
        System.clearProperty("sichuanfarm.album.dir");
    }

    /**
     * Each call builds a fresh home screen and opens the "farm_declare" route with the model.
     */
    private static FarmDeclareActivity openForm(FarmDeclareViewModel model) throws Exception {
        return open(Robolectric.buildActivity(MainActivity.class).setup().get(), "farm_declare", model, null);
    }

    /**
     * Returns the list of the first dialog still showing that holds a `ListView`, or null;
     * `getShownDialogs` also keeps dismissed dialogs, hence the `isShowing` check.
     */
    private static ListView selectorList() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View list = dialog.isShowing() ? findList(dialog.getWindow().getDecorView()) : null;
            if (list != null) {
                return (ListView) list;
            }
        }
        return null;
    }

    /**
     * Depth-first search of the view tree that returns the first `ListView`, or null.
     */
    private static View findList(View view) {
        if (view instanceof ListView) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aNewFormOpensEmptyAndAnEditFormFilled() throws Exception {
        FarmDeclareActivity fresh = openForm(new FarmDeclareViewModel());
        DetailPageBinding binding = binding(fresh);
        // A new model gives the declare title and an empty farm name.
        assertEquals("申报农场", fresh.getTitle().toString());
        assertEquals("", binding.keywordEdit.getText().toString());

        FarmItemViewModel farm = new FarmItemViewModel();
        farm.itemId = 1;
        farm.farmTitle = "天府草莓园";
        farm.contactPhone = "028-84561234";
        farm.address = "三圣乡红砂村8号";
        farm.industryTypeDesc = "种植业";
        // Served cover and non-empty category list let the edit form show one picture and the
        // selected label.
        farm.farmCoverUrl.add(start().getBaseUrl() + "files/seed/cover1.png");
        farm.productCategoryList.add("FRUIT");
        FarmDeclareActivity edit = openForm(new FarmDeclareViewModel(farm));
        DetailPageBinding editBinding = binding(edit);
        assertEquals("编辑农场", edit.getTitle().toString());
        assertEquals("天府草莓园", editBinding.keywordEdit.getText().toString());
        assertEquals("三圣乡红砂村8号", editBinding.subtitleText.getText().toString());
        assertEquals("种植业", editBinding.countText.getText().toString());
        assertEquals("已选择", editBinding.priceText.getText().toString());
        assertEquals(1, editBinding.recyclerList.getAdapter().getItemCount());

        // A farm that already has five pictures opens with the picker hidden.
        for (int i = 2; i <= 5; i++) {
            farm.farmCoverUrl.add(start().getBaseUrl() + "files/seed/cover" + i + ".png");
        }
        DetailPageBinding fullBinding = binding(openForm(new FarmDeclareViewModel(farm)));
        assertEquals(View.GONE, fullBinding.sectionLayout1.getVisibility());
    }

    @Test
    public void industryTypeIsOneChoiceAndCategoriesMany() throws Exception {
        FarmDeclareActivity form = openForm(new FarmDeclareViewModel());
        DetailPageBinding binding = binding(form);
        binding.sectionLayout5.performClick();
        // The industry type dialog lists four choices; picking position 1 sets both the label and
        // the code `BREEDING`.
        waitFor(() -> selectorList() != null && selectorList().getCount() == 4);
        ListView types = selectorList();
        types.performItemClick(types, 1, 1);
        assertEquals("养殖业", binding.countText.getText().toString());
        assertEquals("BREEDING", form.viewModel.industryType);

        binding.sectionLayout6.performClick();
        // The category dialog lists six choices; checking positions 0 and 3 yields `VEGETABLE` and
        // `LIVESTOCK` in list order.
        waitFor(() -> selectorList() != null && selectorList().getCount() == 6);
        ListView categories = selectorList();
        categories.setItemChecked(0, true);
        categories.setItemChecked(3, true);
        TextView confirm = null;
        // Confirm is the `Button` among the list's siblings; the loop keeps the last one found.
        android.view.ViewGroup panel = (android.view.ViewGroup) categories.getParent();
        for (int i = 0; i < panel.getChildCount(); i++) {
            if (panel.getChildAt(i) instanceof android.widget.Button) {
                confirm = (TextView) panel.getChildAt(i);
            }
        }
        confirm.performClick();
        assertEquals("已选择", binding.priceText.getText().toString());
        assertEquals(java.util.Arrays.asList("VEGETABLE", "LIVESTOCK"), form.viewModel.productCategoryList);
    }

    @Test
    public void theIntroductionEditorHandsBackItsText() throws Exception {
        FarmDeclareActivity form = openForm(new FarmDeclareViewModel());
        DetailPageBinding formBinding = binding(form);
        formBinding.sectionLayout3.performClick();
        // The introduction section starts the editor, which is built from that exact intent.
        Intent intent = shadowOf(form).getNextStartedActivity();
        FarmIntroductionEditActivity editor = Robolectric.buildActivity(FarmIntroductionEditActivity.class, intent).setup().get();
        InputButtonBinding binding = binding(editor);
        assertEquals("农场介绍", editor.getTitle().toString());

        // 520 copies of one character are refused with a toast naming 520 and an excess of 20, so
        // the limit is 520 − 20 = 500.
        binding.inputEdit.setText(new String(new char[520]).replace('\0', '田'));
        binding.actionButton.performClick();
        assertEquals("当前数字520，超出20，请重新编辑", ShadowToast.getTextOfLatestToast());
        // Going back with unsaved text asks for confirmation in a dialog rather than closing.
        editor.onBackPressed();
        assertNotNull(shownDialogView(R.id.tv_content));
        assertEquals("是否放弃编辑？", ((TextView) shownDialogView(R.id.tv_content)).getText().toString());

        binding.inputEdit.setText("四季采摘，亲子游乐。");
        binding.actionButton.performClick();
        // Idling delivers the editor's result to the form before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("四季采摘，亲子游乐。", form.viewModel.introduction);
        assertTrue(editor.isFinishing());

        FarmLocationViewModel location = new FarmLocationViewModel();
        location.latitude = 30.65;
        location.longitude = 104.08;
        location.address = "春熙路";
        // A location posted on the "save_farm_location" bus tag fills the address text and the
        // model coordinates.
        RxBus.getDefault().post("save_farm_location", location);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("春熙路", formBinding.subtitleText.getText().toString());
        assertEquals(30.65, form.viewModel.latitude, 1e-9);
    }

    @Test
    public void upToFivePicturesArePickedAndRemovableAndAVideoPicked() throws Exception {
        // Six photos are written, yet only five are taken, as the cap is five pictures.
        for (int i = 1; i <= 6; i++) {
            picture(new File(album, "photo" + i + ".jpg"));
        }
        FarmDeclareActivity form = openForm(new FarmDeclareViewModel());
        DetailPageBinding binding = binding(form);
        binding.sectionLayout1.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // At five pictures the picker section hides.
        assertEquals(5, binding.recyclerList.getAdapter().getItemCount());
        assertEquals(View.GONE, binding.sectionLayout1.getVisibility());

        // Laying out the list creates item views so a delete button can be clicked.
        layOut(binding.recyclerList);
        binding.recyclerList.getChildAt(0).findViewById(R.id.delete_btn).performClick();
        assertEquals(4, binding.recyclerList.getAdapter().getItemCount());
        // Dropping to four pictures shows the picker again.
        assertEquals(View.VISIBLE, binding.sectionLayout1.getVisibility());

        // Writes a minimal MP4 header so the album holds a video to pick.
        Files.write(new File(album, "tour.mp4").toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        binding.sectionLayout2.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已选择视频", binding.titleText.getText().toString());
    }

    @Test
    public void aFormWithAFieldMissingIsRefused() throws Exception {
        FarmDeclareActivity form = openForm(new FarmDeclareViewModel());
        DetailPageBinding binding = binding(form);
        // Refusals appear in this order; each entry of `fills` supplies the field named by the
        // refusal at the same index, so the next save reaches the next check.
        String[] refusals = {"请输入农场名", "请选择农场类型", "请选择产业类型", "请输入联系方式", "请选择位置", "请输入介绍", "请至少上传一张图片"};
        Runnable[] fills = {
                () -> binding.keywordEdit.setText("龙泉桃园"),
                () -> form.viewModel.industryType = "PLANTING",
                () -> form.viewModel.productCategoryList.add("FRUIT"),
                () -> binding.searchEdit.setText("13900000000"),
                () -> form.viewModel.address = "龙泉驿区",
                () -> form.viewModel.introduction = "桃花节。",
                () -> { }};
        for (int i = 0; i < refusals.length; i++) {
            assertTrue(form.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_save)));
            String refusal = refusals[i];
            // `waitFor` lets the test go on only once the expected refusal text is among the shown
            // HUDs.
            waitFor(() -> shownHuds().contains(refusal));
            // Advancing the main looper two seconds runs the shown message's timed work before the
            // next save attempt.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            // The last fill does nothing, as no refusal follows the picture one.
            fills[i].run();
        }
    }

    @Test
    public void savingUploadsPicturesAndVideoAndSavesTheFarm() throws Exception {
        FarmDeclareActivity form = saveWithPicturesAndVideo(Environment.MEDIA_MOUNTED);
        waitFor(() -> shownHuds().contains("保存成功"));
        // Both picked photos come back as uploaded cover URLs.
        assertEquals(2, form.viewModel.farmCoverUrl.size());
        assertTrue(form.viewModel.farmVideoUrl.get(0).videoUrl.endsWith(".mp4"));
        // A successful save finishes the form.
        waitFor(form::isFinishing);
    }

    @Test
    public void aVideoCoverThatCannotBeWrittenIsReportedAsAFailedUpload() throws Exception {
        // Unmounted external storage stops the video cover from being written, and the form
        // reports it with the picture-upload failure text.
        saveWithPicturesAndVideo(Environment.MEDIA_UNMOUNTED);
        waitFor(() -> shownHuds().contains("上传图片失败"));
    }

    private FarmDeclareActivity saveWithPicturesAndVideo(String storageState) throws Exception {
        picture(new File(album, "photo1.jpg"));
        picture(new File(album, "photo2.jpg"));
        File video = new File(album, "tour.mp4");
        // The video gets a full MP4 header, and the retriever below is given its size, duration
        // and a frame at time 1 for the cover.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1280");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "720");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "15000");
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource(video.getPath()), 1, Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888));
        // The storage state decides whether the video cover can be written.
        ShadowEnvironment.setExternalStorageState(storageState);

        FarmDeclareActivity form = openForm(new FarmDeclareViewModel());
        DetailPageBinding binding = binding(form);
        binding.keywordEdit.setText("龙泉桃园");
        binding.searchEdit.setText("13900000000");
        form.viewModel.industryType = "PLANTING";
        form.viewModel.productCategoryList.add("FRUIT");
        form.viewModel.address = "龙泉驿区";
        form.viewModel.latitude = 30.56;
        form.viewModel.longitude = 104.27;
        form.viewModel.introduction = "桃花节。";
        // Both pickers take their files from the album; idling lets the picks reach the form
        // before saving.
        binding.sectionLayout1.performClick();
        binding.sectionLayout2.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The save is only started here; callers wait for the resulting HUD text.
        assertTrue(form.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.menu_save)));
        return form;
    }
}
