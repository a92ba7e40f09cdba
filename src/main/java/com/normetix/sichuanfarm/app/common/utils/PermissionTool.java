/*
 * Requests runtime permission sets through RxPermissions and reports the outcome to a two-method
 * listener. It also offers two immediate checks, one for the camera grant and one for
 * notifications being enabled. Each request method creates an RxPermissions for the activity, asks
 * for a fixed list of permissions and subscribes with a lambda that receives one combined boolean.
 * getPermissionSuccess runs only when every permission in the list is granted, and
 * getPermissionFailed runs otherwise.
 */
package com.normetix.sichuanfarm.app.common.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionTool {

    /**
     * A denial of any of the four, including a storage permission, routes to getPermissionFailed
     * even if RECORD_AUDIO itself was granted. WAKE_LOCK is granted at install and shows no
     * prompt.
     */
    public static void requestAudioRecordPermission(Activity activity, PermissionToolListner listner) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(
                Manifest.permission.WAKE_LOCK,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    // granted is true only if all requested permissions are granted; it comes
                    // without a dialog when they were already held.
                    if(granted){
                        listner.getPermissionSuccess();
                    }else{
                        listner.getPermissionFailed();
                    }
                });
    }

    /**
     * All three are normal install-time permissions, so this usually resolves without a dialog,
     * provided the manifest declares them.
     */
    public static void requestNetworkPermission(Activity activity, PermissionToolListner listner) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE)
                .subscribe(granted -> {
                    if(granted){
                        listner.getPermissionSuccess();
                    }else{
                        listner.getPermissionFailed();
                    }
                });
    }

    /**
     * Single-permission request; the listener's failure path also covers a user who ticked never
     * ask again.
     */
    public static void requestCameraPermission(Activity activity, PermissionToolListner listner){
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(granted-> {
                    if(granted){
                        listner.getPermissionSuccess();
                    }else{
                        listner.getPermissionFailed();
                    }
                });
    }

    public static void requestCallPremission(Activity activity, PermissionToolListner listner){
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(granted-> {
                    if(granted){
                        listner.getPermissionSuccess();
                    }else{
                        listner.getPermissionFailed();
                    }
                });
    }

    /**
     * Success needs both coarse and fine location, so a user who grants only approximate location
     * reaches getPermissionFailed.
     */
    public static void requestLocationPermisssion(Activity activity, PermissionToolListner listner){
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted-> {
                    if(granted){
                        listner.getPermissionSuccess();
                    }else{
                        listner.getPermissionFailed();
                    }
                });
    }

    /**
     * Camera, microphone and storage must all be granted before the success callback runs.
     */
    public static void requestVideoCallPermission(Activity activity, PermissionToolListner listner){
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted-> {
                    if(granted){
                        listner.getPermissionSuccess();
                    }else{
                        listner.getPermissionFailed();
                    }
                });
    }

    /**
     * Covers both taking a photo and reading or writing image files, so a denied storage
     * permission fails the whole request.
     */
    public static void requestAddImgPermission(Activity activity, PermissionToolListner listner) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted-> {
                    if(granted){
                        listner.getPermissionSuccess();
                    }else{
                        listner.getPermissionFailed();
                    }
                });
    }

    /**
     * Storage read and write only; both must be granted.
     */
    public static void requestAddFilePermission(Activity activity, PermissionToolListner listner) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted-> {
                    if(granted){
                        listner.getPermissionSuccess();
                    }else{
                        listner.getPermissionFailed();
                    }
                });
    }

    /**
     * Reports current state without prompting. RxPermissions reports true on devices older than
     * Android 6, where permissions are granted at install.
     */
    public static boolean isCameraHaveGranted(Activity activity) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        return rxPermissions.isGranted(Manifest.permission.CAMERA);
    }

    /**
     * Reflects the user's app-level notification switch; this is a state query, not a permission
     * request.
     */
    public static boolean getNotificationStatus(Context context){
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Callback contract for the request methods; each request calls one of the two methods when
     * its result is delivered.
     */
    public interface PermissionToolListner {
        void getPermissionFailed();
        void getPermissionSuccess();
    }
}
