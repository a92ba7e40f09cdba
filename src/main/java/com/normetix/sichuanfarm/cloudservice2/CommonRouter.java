/*
 * Turns a banner or a generic route request into navigation. An empty target opens the image in a
 * zoomable viewer, the target "webview" opens an in-app page through the navigation router, and
 * any other target does nothing. routeBanner only copies banner fields into a
 * CommonRouterViewModel and hands it to routeCommon. Before a page opens, a URL ending in a phone
 * or user-id parameter gets the logged-in user's value appended, and guests are stopped instead.
 */
package com.normetix.sichuanfarm.cloudservice2;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.widget.ImageView;

import com.normetix.sichuanfarm.api.ApiConfig;
import com.normetix.sichuanfarm.app.base.model.NormetixBannerItemViewModel;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.common.view.PinchImageView.PinchImageActivity;
import com.normetix.sichuanfarm.business.cloudservice.model.CommonRouterViewModel;
import com.normetix.sichuanfarm.business.cloudservice.model.WebViewParams;
import com.normetix.sichuanfarm.business.user.view.onekeylogin.NormetixOneKeyLoginUITool;

import app.navigation.router.Navigator;

import java.util.HashMap;

public class CommonRouter {
    private static CommonRouter instance;

    public static CommonRouter getInstance() {
        if (instance == null) {
            synchronized (CommonRouter.class) {
                if (instance == null) {
                    instance = new CommonRouter();
                }
            }
        }
        return instance;
    }

    /**
     * Ignores a null banner. The title is not copied from the banner, so routeCommon passes on
     * whatever request.title holds.
     */
    public void routeBanner(Context context, NormetixBannerItemViewModel banner) {
        if (banner == null) {
            return;
        }
        CommonRouterViewModel request = new CommonRouterViewModel();
        request.target = banner.target;
        request.id = banner.targetId;
        request.extraValue = banner.value;
        request.imageUrl = banner.imageURL;
        routeCommon(context, request);
    }


    public void routeCommon(Context context, CommonRouterViewModel request) {
        if (TextUtils.isEmpty(request.target)) {
            PinchImageActivity.startActivity(context, request.imageUrl, new Rect(), ImageView.ScaleType.FIT_CENTER);
            return;
        }
        if (request.target.equals("webview")) {
            String url = "";

            if (!TextUtils.isEmpty(request.extraValue)) {
                url = request.extraValue;
            }
            // A non-empty id wins over extraValue: extraValue "a" with id "b" gives url "b", and
            // with both empty nothing opens.
            if (!TextUtils.isEmpty(request.id)) {
                url = request.id;

            }
            if (TextUtils.isEmpty(url)) {
                return;
            }
            //如果需要用参数等
            if (url.endsWith("phone=") || url.endsWith("userPhone=") || url.endsWith("userId=")) {
                // Guests get no page. The one-key login lookup starts only when
                // ApiConfig.currentUserAgent is set, and the method returns either way.
                if (AppManager.getAppComponent().getUserInfo().isGuest()) {
                    //此处是游客得逻辑，需要登录
                    if (!TextUtils.isEmpty(ApiConfig.currentUserAgent)) {
                        NormetixOneKeyLoginUITool.getDefault().getMobileAndUserId();
                    }
                    return;
                }
                // "userPhone=" also ends with "phone=", so it gets the login phone appended;
                // "...?userId=" gets the user id appended instead.
                if (url.endsWith("phone=") || url.endsWith("userPhone=")) {
                    url = url + AppManager.getAppComponent().getUserInfo().getLoginPhone();
                } else if (url.endsWith("userId=")) {
                    url = url + AppManager.getAppComponent().getUserInfo().getUserId();
                }
            }

            // Passes URL and title as one WebViewParams under the key "extra_data" to the
            // "web_view" route.
            HashMap<String, Object> params = new HashMap<>(1);
            params.put("extra_data", new WebViewParams.Maker()
                    .setUrl(url)
                    .setTitle(request.title)
                    .make()
            );

            Navigator.navigateWithExtras(context, "web_view", params);
        }
    }
}
