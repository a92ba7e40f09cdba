/*
 * Starts app screens by path name and passes them data through a static map instead of Intent
 * extras. launch stores the given map in the shared extras field, then maps the path string to an
 * activity class and starts it. injectExtras later reads that same field and, chosen by the
 * activity's simple class name, casts its entries into that activity's public fields. Only one map
 * is kept, so injectExtras sees the data of the most recent launch and matches only when called
 * after the launch that opened that activity and before another launch replaces it.
 */
package app.navigation.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.normetix.sichuanfarm.business.cloudservice.model.WebViewParams;
import com.normetix.sichuanfarm.business.cloudservice.view.WebViewActivity;
import com.normetix.sichuanfarm.business.main.model.FarmDeclareViewModel;
import com.normetix.sichuanfarm.business.main.model.FarmItemViewModel;
import com.normetix.sichuanfarm.business.main.model.FarmLocationViewModel;
import com.normetix.sichuanfarm.business.main.view.AddGoodsActivity;
import com.normetix.sichuanfarm.business.main.view.FarmDeclareActivity;
import com.normetix.sichuanfarm.business.main.view.FarmDetailActivity;
import com.normetix.sichuanfarm.business.main.view.FarmIntroductionEditActivity;
import com.normetix.sichuanfarm.business.main.view.FarmLocationActivity;
import com.normetix.sichuanfarm.business.main.view.MyFarmListActivity;
import com.normetix.sichuanfarm.business.main.view.SearchActivity;
import com.normetix.sichuanfarm.business.user.view.InputCodeActivity;
import com.normetix.sichuanfarm.business.user.view.LoginEntryActivity;
import com.normetix.sichuanfarm.business.user.view.LoginWithAuthCodeActivity;
import com.normetix.sichuanfarm.business.user.view.PersonalCertificationActivity;
import com.normetix.sichuanfarm.business.user.view.SettingActivity;
import com.normetix.sichuanfarm.business.user.view.UserInfoActivity;

import java.util.HashMap;

/**
 * app导航器
 */
public final class Navigator {
    /**
     * Map from the latest launch call, or null after navigate; injectExtras only reads it and
     * never clears it.
     */
    private static HashMap extras;

    /**
     * 获取跳转参数.
     */
    public static void injectExtras(Activity activity) {
        // Nothing was passed to the last launch, so the activity's fields keep their own initial
        // values.
        if (extras == null) {
            return;
        }
        // Matching uses the simple class name, so a class whose simple name is not listed falls to
        // default and gets nothing. Each cast throws ClassCastException if the value stored under
        // the key has another type.
        switch (activity.getClass().getSimpleName()) {
            case "WebViewActivity":{
                WebViewActivity ac = (WebViewActivity) activity;
                ac.webViewParams = (WebViewParams) extras.get("extra_data");
                break;
            }
            case "InputCodeActivity":{
                InputCodeActivity ac = (InputCodeActivity) activity;
                ac.phone = (String) extras.get("extra_data");
                break;
            }
            case "FarmIntroductionEditActivity":{
                FarmIntroductionEditActivity ac = (FarmIntroductionEditActivity) activity;
                ac.introduction = (String) extras.get("extra_data");
                break;
            }
            case "FarmLocationActivity":{
                FarmLocationActivity ac = (FarmLocationActivity) activity;
                ac.viewModel = (FarmLocationViewModel) extras.get("extra_data");
                break;
            }
            case "SearchActivity":{
                SearchActivity ac = (SearchActivity) activity;
                ac.latLng = (LatLng) extras.get("extra_data");
                break;
            }
            case "FarmDetailActivity":{
                FarmDetailActivity ac = (FarmDetailActivity) activity;
                ac.viewModel = (FarmItemViewModel) extras.get("extra_data");
                // The only case that reads a second key; a missing extra_status makes get return
                // null, which the cast passes through unchanged.
                ac.canEdit = (Boolean) extras.get("extra_status");
                break;
            }
            case "AddGoodsActivity":{
                AddGoodsActivity ac = (AddGoodsActivity) activity;
                ac.farmId = (Integer) extras.get("extra_data");
                break;
            }
            case "FarmDeclareActivity":{
                FarmDeclareActivity ac = (FarmDeclareActivity) activity;
                ac.viewModel = (FarmDeclareViewModel) extras.get("extra_data");
                break;
            }
            default:break;
        }
    }

    /**
     * Passes null extras, which also discards any map left by an earlier launch.
     */
    public static void navigate(Context context,String path) {
        launch(context, path, null, null);
    }

    /**
     * The map is kept by reference in the static field, so changes made to it before injectExtras
     * runs are what the activity receives.
     */
    public static void navigateWithExtras(Context context, String path, HashMap extras) {
        launch(context, path, extras, null);
    }

    /**
     * The field is written before the path is checked, so even an unknown path replaces the stored
     * map. A null path makes the String switch throw NullPointerException.
     */
    public static void launch(Context context, String path, HashMap extras, View animateView) {
        Navigator.extras = extras;
        Intent intent;
        switch (path) {

            // Paths such as login_entry or setting have no case in injectExtras, so extras passed
            // to them are stored but never applied.
            case "web_view":
                intent = new Intent(context, WebViewActivity.class);
                break;
            case "login_entry":
                intent = new Intent(context, LoginEntryActivity.class);
                break;
            case "input_code":
                intent = new Intent(context, InputCodeActivity.class);
                break;
            case "login_with_auth_code":
                intent = new Intent(context, LoginWithAuthCodeActivity.class);
                break;
            case "setting":
                intent = new Intent(context, SettingActivity.class);
                break;
            case "personal_certification":
                intent = new Intent(context, PersonalCertificationActivity.class);
                break;
            case "search":
                intent = new Intent(context, SearchActivity.class);
                break;
            case "farm_location":
                intent = new Intent(context, FarmLocationActivity.class);
                break;
            case "farm_introductin_edit":
                intent = new Intent(context, FarmIntroductionEditActivity.class);
                break;
            case "my_farm":
                intent = new Intent(context, MyFarmListActivity.class);
                break;
            case "farm_detail":
                intent = new Intent(context, FarmDetailActivity.class);
                break;
            case "add_goods":
                intent = new Intent(context, AddGoodsActivity.class);
                break;
            case "farm_declare":
                intent = new Intent(context, FarmDeclareActivity.class);
                break;
            case "user_info":
                intent = new Intent(context, UserInfoActivity.class);
                break;
            default:
                // Unrecognised path: returns without starting anything and without reporting it.
                return;
        }
        // The Intent carries no extras; data reaches the new screen only through the static field.
        context.startActivity(intent);
    }
}
