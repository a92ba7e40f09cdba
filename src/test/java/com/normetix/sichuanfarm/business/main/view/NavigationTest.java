/*
 * Checks that the app's routes, opened from a fully set-up home screen, each start a screen that
 * stays open, and that an extra passed along a route reaches the screen it opens. A route table
 * pairs each route name with the extra its screen is given. The inherited open helper is given the
 * home screen, the route, the extra and a Boolean flag, and returns the started screen.
 */
package com.normetix.sichuanfarm.business.main.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.baidu.mapapi.model.LatLng;
import com.normetix.sichuanfarm.AppTestCase;
import com.normetix.sichuanfarm.business.cloudservice.model.WebViewParams;
import com.normetix.sichuanfarm.business.main.model.FarmDeclareViewModel;
import com.normetix.sichuanfarm.business.main.model.FarmItemViewModel;
import com.normetix.sichuanfarm.business.main.model.FarmLocationViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;


@RunWith(RobolectricTestRunner.class)
public class NavigationTest extends AppTestCase {


    @Test
    public void everyRouteOpensItsScreen() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A LinkedHashMap keeps insertion order, so routes open in the listed order. A repeated
        // key would replace the earlier entry and drop that route from the sweep.
        Map<String, Object> routes = new LinkedHashMap<>();
        // The web route's extra is built from the base URL that AppTestCase.start() reports, so
        // the page resolves against that server.
        routes.put("web_view", new WebViewParams.Maker().setUrl(AppTestCase.start().getBaseUrl() + "pages/welcome.html").make());
        // Routes whose screens take no extra are paired with null.
        routes.put("login_entry", null);
        routes.put("input_code", "13800138000");
        routes.put("login_with_auth_code", null);
        routes.put("setting", null);
        routes.put("personal_certification", null);
        routes.put("search", new LatLng(30.657, 104.0657));
        routes.put("farm_location", new FarmLocationViewModel());
        routes.put("farm_introductin_edit", "");
        routes.put("my_farm", null);
        routes.put("farm_detail", new FarmItemViewModel());
        routes.put("add_goods", 1);
        routes.put("farm_declare", new FarmDeclareViewModel());
        routes.put("user_info", null);
        // Every route is opened from the same home screen, with the flag FALSE.
        for (Map.Entry<String, Object> route : routes.entrySet()) {
            Activity screen = open(home, route.getKey(), route.getValue(), Boolean.FALSE);
            // The route name is the assertion message, so a failure names the route whose screen
            // finished at once.
            assertFalse(route.getKey(), screen.isFinishing());
        }
    }

    @Test
    public void extrasAndPresentersReachARoutedScreen() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        FarmItemViewModel farm = new FarmItemViewModel();
        farm.itemId = 4;
        // Unlike the sweep, this passes Boolean.TRUE, and the test expects the detail screen's
        // canEdit to be set from it.
        FarmDetailActivity detail = open(home, "farm_detail", farm, Boolean.TRUE);
        // assertSame requires the very object that was passed as the extra, not an equal one.
        assertSame(farm, detail.viewModel);
        assertTrue(detail.canEdit);
        assertNotNull(detail.presenter);
    }
}
