/*
 * Checks the home screen's first state for a guest who has granted location access: the drawer is
 * locked closed, banners are visible, the title is empty, and the list holds 17 farms sorted by
 * rising distance, nearest first.
 */
package com.normetix.sichuanfarm.business.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.normetix.sichuanfarm.AppTestCase;
import com.normetix.sichuanfarm.binding.AbstractMainBinding;
import com.normetix.sichuanfarm.business.main.model.FarmItemViewModel;
import com.normetix.sichuanfarm.business.main.view.adapter.FarmItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeStartTest extends AppTestCase {


    @Test
    public void homeOpensAsGuestWithBannersAndNearestFarmsFirst() {
        // The permissions are granted before setup, so the activity already holds them when it
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AbstractMainBinding binding = AppTestCase.binding(activity);
        FarmItemAdapter adapter = (FarmItemAdapter) binding.recyclerView.getAdapter();
        // The list and the banners arrive separately, so the test waits for both before any
        // assertion.
        AppTestCase.waitFor(() -> adapter.getData().size() > 0 && binding.frameLayout.getChildCount() > 0);

        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, binding.drawerLayout.getDrawerLockMode(android.view.Gravity.START));
        assertEquals(View.VISIBLE, binding.frameLayout.getVisibility());
        assertEquals("", binding.titleText.getText().toString());
        List<FarmItemViewModel> farms = adapter.getData();
        assertEquals(17, farms.size());
        // Each neighbouring pair must have non-decreasing distance, which puts the nearest farm at
        // index 0.
        for (int i = 1; i < farms.size(); i++) {
            assertTrue(farms.get(i - 1).distance <= farms.get(i).distance);
        }
        assertEquals("成华休闲农庄", farms.get(0).farmTitle);
    }
}
