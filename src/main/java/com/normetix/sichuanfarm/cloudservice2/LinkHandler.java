/*
 * Routes a URL from a page to the handler its scheme selects. App-scheme links are split into path
 * segments and matched in dispatchNormetixLink, tel links go to the dialer after a runtime
 * CALL_PHONE request, and web links open the web-view route. Any other scheme shows a confirmation
 * dialog before handing off to an outside app. handleUrl is the entry point, and its boolean tells
 * the caller whether it must still load the URL itself; one lazily created instance is shared
 * through getInstance.
 */
package com.normetix.sichuanfarm.cloudservice2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.common.utils.AppUtils;
import com.normetix.sichuanfarm.app.common.view.NormetixSimpleDialog;
import com.normetix.sichuanfarm.business.cloudservice.model.WebViewParams;
import com.normetix.sichuanfarm.business.cloudservice.view.WebViewActivity;
import app.navigation.router.Navigator;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LinkHandler {
    private static LinkHandler instance;

    /**
     * Checks for null both outside and inside the class lock, so the lock is skipped once the
     * instance exists.
     */
    public static LinkHandler getInstance() {
        if (instance == null) {
            synchronized (LinkHandler.class) {
                if (instance == null) {
                    instance = new LinkHandler();
                }
            }
        }
        return instance;
    }


    /**
     * 处理链接，已处理时返回 true
     */
    public boolean handleUrl(String url, String officialName, Activity activity, String defaultUrl, LoginCallback loginCallback) {
        if (url.startsWith("normetix://")) {
            dispatchNormetixLink(activity, url.replace("normetix://", ""), loginCallback);
            return true;
        } else if (url.startsWith("tel:")) {
            dialPhone(activity, url);
            return true;
        } else if (url.startsWith("http")) {
            // Returning false when the URL is the caller's default page, or when the caller is
            // already a WebViewActivity, leaves the load to the caller rather than opening another
            // web view.
            if (url.equals(defaultUrl) || activity instanceof WebViewActivity) {
                return false;
            }
            openWebView(activity, url);
            return true;
        } else {
            if (TextUtils.isEmpty(officialName)) {
                officialName = activity.getString(R.string.text_default_offical_name);
            }
            String appName = AppUtils.getAppName(activity);
            if (appName == null) {
                appName = "";
            }

            String tips = String.format(activity.getString(R.string.msg_check_other_app), appName, officialName);
            //转到第三方app
            NormetixSimpleDialog.getDefault().show(activity, tips, true, new NormetixSimpleDialog.OnDiaglogActionListener() {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // If no activity can resolve the link, the intent is replaced by one for
                    // defaultUrl with FLAG_ACTIVITY_NEW_TASK.
                    List<ResolveInfo> apps = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (apps.size() <= 0) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(defaultUrl));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    activity.startActivity(intent);
                }

                @Override
                public void onCancel() {

                }
            });
            // True is returned as soon as the dialog is shown; the outside app opens later, and
            // only if the user confirms.
            return true;
        }
    }

    private void dispatchNormetixLink(Activity activity, String url, LoginCallback loginCallback) {
        if (url == null || url.isEmpty()) {
            return;
        }
        // split drops trailing empty strings, so "yunketang/login/" still yields two segments and
        // counts as a login link.
        String[] segments = url.split("/");
        if (segments == null || segments.length == 0) {
            return;
        }
        String key = segments[0];
        // 除登录与关闭外，其余链接类型仅做匹配，不做处理
        if (key.equals("yunketang")) {
            // The login link is only reported through loginCallback; with a null callback it is
            // ignored.
            if (segments.length >= 2 && segments[1].equals("login")) {
                //重新登录处理
                if (loginCallback != null) {
                    loginCallback.onLoginRequired();
                }
            } else if (segments.length >= 4 && segments[1].equals("news")) {
            } else if (segments.length == 7 && segments[1].equals("teacherlive")) {
            } else if (segments.length == 7 && segments[1].equals("studentlive")) {
            }
        } else if (key.equals("ngonline")) {
            if (segments.length == 5 && segments[1].equals("courseId")) {
            } else if (segments.length == 3 && segments[1].equals("article")) {
            } else if (segments.length >= 2 && segments[1].equals("shortvideo")) {
            } else if (segments.length == 3 && segments[1].equals("snsthread")) {
            }

        } else if (key.equals("action.close")) {
            // The page is finished before the later segments are read, so any "action.close" link
            // closes it, whatever follows.
            activity.finish();
            String action = segments.length > 1 ? segments[1] : "";
            if (!TextUtils.isEmpty(action) && TextUtils.equals(action, "declare")) {
                String declareId = segments.length > 2 ? segments[2] : "";
                if (!TextUtils.isEmpty(declareId)) {
                }

            }

        } else if (key.equals("invite") && segments.length == 5) {
            // Invite links need exactly five segments: index 2 holds the user name and index 4 the
            // invitation content.
            String userName = segments[2];
            String invitationContent = segments[4];
        }
    }

    private void openWebView(Context context, String url) {
        // The URL travels as WebViewParams under "extra_data" on the "web_view" route.
        HashMap<String, Object> extras = new HashMap<>(1);
        extras.put("extra_data", new WebViewParams.Maker().setUrl(url).make());
        Navigator.navigateWithExtras(context, "web_view", extras);
    }

    /**
     * Opens the dialer on the original tel: URI only after CALL_PHONE is granted at runtime; a
     * denial does nothing. The subscription is not kept, which this lint suppression covers.
     */
    @SuppressLint("CheckResult")
    private void dialPhone(Activity activity, String url) {
        RxPermissions rxPermission = new RxPermissions(activity);
        rxPermission
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (granted) {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        activity.startActivity(intent);
                    }
                });
    }

}
