/*
 * Drives the search screen as a user would. It opens from home with a map position as its extra,
 * then text is typed into the action bar's input. Three lists on one binding are checked:
 * listThree holds the categories, listTwo the categories matching the text, and listOne the farm
 * results. emptyText offers a search by name. startSearch sets the shared activity and binding
 * that every helper reads, so each test must call openSearch or startSearch first. Text changes
 * are settled by idling the main looper, and other results are awaited with AppTestCase.waitFor.
 */
package com.normetix.sichuanfarm.business.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.baidu.mapapi.model.LatLng;
import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.AppTestCase;
import com.normetix.sichuanfarm.binding.AbstractRecyclerGridBinding;
import com.normetix.sichuanfarm.business.main.model.FarmItemViewModel;
import com.normetix.sichuanfarm.business.main.view.adapter.FarmItemAdapter;
import com.normetix.sichuanfarm.business.main.view.adapter.FarmProductItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.HashMap;
import java.util.List;

import app.navigation.router.Navigator;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestCase {
    /**
     * Both fields are assigned by startSearch and stay null until it has run.
     */
    private SearchActivity activity;
    private AbstractRecyclerGridBinding binding;


    private void openSearch() {
        startSearch(false);
        // A count of six categories is what these tests treat as a fully loaded category list.
        AppTestCase.waitFor(() -> binding.listThree.getAdapter().getItemCount() == 6);
    }

    /**
     * Opens the search screen from home; with categoriesHeld its category request waits, as on a
     * slow network, and never runs.
     */
    private void startSearch(boolean categoriesHeld) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("extra_data", new LatLng(30.657, 104.0657));
        Navigator.navigateWithExtras(home, "search", extras);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // With a TestScheduler as the io scheduler, io work subscribed during setup is queued on a
        // scheduler that nothing advances, so the category request stays pending.
        if (categoriesHeld) {
            RxJavaPlugins.setIoSchedulerHandler(io -> new TestScheduler());
        }
        try {
            activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        } finally {
            // Resetting in finally restores the normal io scheduler for the rest of the test even
            // if setup throws. Work already queued on the TestScheduler stays there.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        binding = AppTestCase.binding(activity);
    }

    private EditText input() {
        // The input lives in the action bar's custom view, not in the binding's layout.
        return activity.getSupportActionBar().getCustomView().findViewById(R.id.inputEdit);
    }

    private List<FarmItemViewModel> results() {
        return ((FarmItemAdapter) binding.listOne.getAdapter()).getData();
    }

    @Test
    public void openingListsTheProductCategories() {
        openSearch();
        FarmProductItemAdapter categories = (FarmProductItemAdapter) binding.listThree.getAdapter();
        assertEquals("蔬菜", categories.getData().get(0).value);
        assertEquals(View.VISIBLE, binding.listThree.getVisibility());
    }

    @Test
    public void typingFiltersCategoriesOrOffersANameSearch() {
        openSearch();
        input().setText("果");
        // Idling the main looper runs the work posted by the text change before the visibility
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, binding.listTwo.getVisibility());
        // One category matches the single character, so listTwo shows one row. A term that matches
        // no category then hides listTwo and turns emptyText into a name-search offer.
        assertEquals(1, binding.listTwo.getAdapter().getItemCount());

        input().setText("草莓");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, binding.listTwo.getVisibility());
        assertEquals("搜索 \"草莓\"", binding.emptyText.getText().toString());
    }

    @Test
    public void textTypedBeforeTheCategoriesArriveOffersANameSearch() {
        // The categories never arrive here, yet typed text must still fall back to the name-search
        // offer.
        startSearch(true);
        input().setText("茶园");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("搜索 \"茶园\"", binding.emptyText.getText().toString());
    }

    @Test
    public void moreResultsKeepTheSearchAndANewSearchStartsAtItsFirstPage() {
        openSearch();
        input().setText("茶园");
        shadowOf(Looper.getMainLooper()).idle();
        binding.emptyText.performClick();
        // The first page is expected to hold at least 10 results. Scrolling to its end and laying
        // the list out makes it load more.
        AppTestCase.waitFor(() -> results().size() >= 10);
        binding.listOne.scrollToPosition(results().size());
        layOut(binding.listOne);
        AppTestCase.waitFor(() -> results().size() > 10);
        // Eleven results means the second page added one. The loop then checks that every result
        // still matches the query, so paging kept the search term.
        assertEquals(11, results().size());
        for (FarmItemViewModel farm : results()) {
            assertTrue(farm.farmTitle.contains("茶园"));
        }

        // Tapping the category suggestion for the new text must start a fresh search. Its first
        // result has to be that search's top farm, not rows appended to the old results.
        input().setText("茶");
        shadowOf(Looper.getMainLooper()).idle();
        layOut(binding.listTwo);
        binding.listTwo.getChildAt(0).performClick();
        AppTestCase.waitFor(() -> results().size() >= 10);
        assertEquals("武侯茶香园", results().get(0).farmTitle);
    }

    @Test
    public void aCategoryTheHintOrTheKeyboardListFarmsNearestFirst() {
        openSearch();
        // Measuring and laying out with 1000-pixel bounds makes the RecyclerView create child
        // rows, so getChildAt can return a view to click.
        binding.listThree.measure(0, 0);
        binding.listThree.layout(0, 0, 1000, 1000);
        binding.listThree.getChildAt(1).performClick();
        // The second category yields two farms, expected nearest first.
        AppTestCase.waitFor(() -> results().size() == 2);
        assertEquals("成华休闲农庄", results().get(0).farmTitle);
        assertEquals("天府草莓园", results().get(1).farmTitle);

        input().setText("草莓");
        shadowOf(Looper.getMainLooper()).idle();
        binding.emptyText.performClick();
        AppTestCase.waitFor(() -> results().size() == 1);
        assertEquals("天府草莓园", results().get(0).farmTitle);

        input().setText("农");
        // The keyboard's search action runs the query without a tap on emptyText, and the results
        // must come back in distance order.
        input().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestCase.waitFor(() -> results().size() == 2);
        assertTrue(results().get(0).distance <= results().get(1).distance);
    }

    @Test
    public void aResultOpensFarmDetailAndBackCloses() {
        openSearch();
        input().setText("鱼塘");
        input().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestCase.waitFor(() -> results().size() == 1);
        binding.listOne.measure(0, 0);
        binding.listOne.layout(0, 0, 1000, 1000);
        binding.listOne.getChildAt(0).performClick();
        // Tapping the only result starts FarmDetailActivity. The back press must then finish the
        // search screen.
        assertEquals(FarmDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
