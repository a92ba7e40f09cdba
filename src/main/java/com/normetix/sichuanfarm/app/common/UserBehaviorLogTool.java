/*
 * Wraps the analytics SDK behind one lazily created shared instance. initSensorSDK starts the SDK,
 * registers app-wide and user super properties and records the install event. After that, callers
 * build a pending property set with addProperties and send it through post, trackViewScreen or the
 * end branch of trackTime. Those three senders clear the pending properties once tracked, while
 * the name set by event() stays until replaced. Before an event or timer is tracked,
 * checkDistinctID logs the current non-guest user into the SDK when its distinct ID differs.
 * isDebug affects the server choice and logging only when it is called before initSensorSDK.
 */
package com.normetix.sichuanfarm.app.common;

import android.content.Context;
import android.text.TextUtils;

import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.api.ApiConfig;
import log.util.Logger;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 行为数据收集
 * <p>
 * 初始化  在Application中初始化
 * UserBehaviorLogTool.getDefault().initSensorSDK(ApplicationContext.getContext()).isDebug(false);
 * <p>
 * 用户id登录行为系统
 * UserBehaviorLogTool.getDefault().userLogin("UserID");
 * <p>
 * 注销
 * UserBehaviorLogTool.getDefault().userLogout();
 * <p>
 * 普通事件
 * UserBehaviorLogTool.getDefault().addProperties("finish","value").addProperties("finish2","qq").event("AppLogin").post();
 * <p>
 * 记录页面浏览
 * UserBehaviorLogTool.getDefault().addProperties("isLogin", "是").trackViewScreen();
 * <p>
 * 记录事件时长 :开始记录
 * UserBehaviorLogTool.getDefault().trackTime(true,"AppTime");
 * <p>
 * 记录事件时长 :结束记录
 * UserBehaviorLogTool.getDefault().addProperties("traffic_from", "weibo").trackTime(false, "AppTime");
 */
public class UserBehaviorLogTool {

    private static final String SA_SERVER_URL_TEST = "http://analytics.example/sa?project=default";
    private static final String SA_SERVER_URL = "http://analytics.example/sa?project=production";

    /**
     * Created on the first getDefault call and reused by every caller after that, so the pending
     * properties and event name below are shared across the app.
     */
    private static UserBehaviorLogTool defaultInstance;

    /**
     * Only initSensorSDK reads this, to pick the server URL: DEBUG_OFF picks the production
     * project and any other mode picks the test one.
     */
    private SensorsDataAPI.DebugMode SA_DEBUG_MODE = SensorsDataAPI.DebugMode.DEBUG_OFF;
    /**
     * Pending properties for the next post, trackViewScreen or timer end; null means none have
     * been added since the last send.
     */
    private JSONObject properties = null;
    /**
     * Kept after post, so a later post without a new event() call sends again under the same name.
     */
    private String event;
    /**
     * Passed to enableLog at init; it stays true unless isDebug changes it.
     */
    private boolean isDebug = true;

    //最短记录时间
    private static final int MINIMUM_LOG_TIME_SECOND = 5;
    private long startTrackTime = 0;

    public static UserBehaviorLogTool getDefault() {
        // The outer check avoids locking once the instance exists; the second check inside the
        // lock stops two threads that both saw null from each creating an instance.
        if (defaultInstance == null) {
            synchronized (UserBehaviorLogTool.class) {
                if (defaultInstance == null) {
                    defaultInstance = new UserBehaviorLogTool();
                }
            }
        }
        return defaultInstance;
    }


    private boolean isTimeIntevalValid(long startTime, long endTime) {
        boolean result = true;
        if (endTime <= 0) {
            //返回false
            return false;
        }
        long interval = (startTime - endTime) / 1000;
        if (interval < 0) {
            interval = -interval;
        }
        if (interval < MINIMUM_LOG_TIME_SECOND) {
            result = false;
        }
        return result;
    }

    private void setPublicValue() {
        try {
            // Registered as super properties, so the SDK attaches app_name and platformType to
            // every later event until they are cleared or unregistered.
            JSONObject properties = new JSONObject();
            properties.put("app_name", ApiConfig.tenantCode);
            properties.put("platformType", "Android");
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void trackInstallation() {
        JSONObject properties = new JSONObject();
        // A failed put is only printed; the install event is still sent, without the channel.
        try {
            properties.put("downloadchannel", AppManager.getConfigValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().trackInstallation("AppInstall", properties);
    }

    /**
     * Properties build up across calls until an event or screen is tracked with them. A
     * JSONException is only printed, and the chain goes on.
     */
    public UserBehaviorLogTool addProperties(String key, Object value) {
        try {
            // Created lazily because every sender resets the field to null.
            if (properties == null) {
                properties = new JSONObject();
            }
            properties.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public void checkDistinctID() {
        //使用神策分析系统唯一标识注册账号信息
        if (AppManager.getAppComponent().getUserInfo().isGuest()) {
            //若为游客 不继续执行注册操作
            return;
        }
        // Compares as strings: a user ID of 42 becomes "42", and if the SDK's distinct ID is
        // anything else, login sets it to "42".
        if (!String.valueOf(AppManager.getAppComponent().getUserInfo().getUserId()).equals(SensorsDataAPI.sharedInstance().getDistinctId())) {
            Logger.debug("检查神策ID有误，重新设置");
            //使用神策分析系统唯一标识注册账号信息
            SensorsDataAPI.sharedInstance().login(String.valueOf(AppManager.getAppComponent().getUserInfo().getUserId()));
        }
    }

    ///////////////////////////////////super properties///////////////////////////////////////////////////
    public UserBehaviorLogTool clearSuperProperties() {
        // Drops every registered super property, including app_name and platformType, which only
        // initSensorSDK registers again.
        SensorsDataAPI.sharedInstance().clearSuperProperties();
        return this;
    }

    /**
     * Unregisters the user-specific super properties that setUserProfile registers and leaves
     * app_name and platformType in place.
     */
    public void deleteAppPublicValue() {
        deleteSingleProperty("province");
        deleteSingleProperty("city");
        deleteSingleProperty("region");
        deleteSingleProperty("isNurturingMember");
        deleteSingleProperty("UserID");
    }

    public UserBehaviorLogTool deleteSingleProperty(String propertyName) {
        SensorsDataAPI.sharedInstance().unregisterSuperProperty(propertyName);
        return this;
    }

    ////////////////////////////////users and user properties/////////////////////////////////////////
    public UserBehaviorLogTool event(String code) {
        // Properties may be added before or after event().
        this.event = code;
        return this;
    }

    public UserBehaviorLogTool initSensorSDK(Context context) {
        // SA_DEBUG_MODE is read at this moment, so isDebug(true) must run before this call for the
        // test server to be chosen.
        SAConfigOptions saConfigOptions = new SAConfigOptions(SA_DEBUG_MODE == SensorsDataAPI.DebugMode.DEBUG_OFF ? SA_SERVER_URL : SA_SERVER_URL_TEST);
        // 自动采集事件类型掩码
        saConfigOptions.setAutoTrackEventType(11);
        //开启 Log
        saConfigOptions.enableLog(isDebug);
        // The SDK has to be started first, because setPublicValue, setUserProfile and
        // trackInstallation all go through sharedInstance.
        SensorsDataAPI.startWithConfigOptions(context, saConfigOptions);
        setPublicValue();
        setUserProfile();
        trackInstallation();
        return this;
    }

    public UserBehaviorLogTool isDebug(boolean isDebug) {
        this.isDebug = isDebug;
        // Only updates the fields that initSensorSDK reads; nothing here reconfigures an SDK that
        // is already running.
        SA_DEBUG_MODE = isDebug ? SensorsDataAPI.DebugMode.DEBUG_AND_TRACK : SensorsDataAPI.DebugMode.DEBUG_OFF;
        return this;
    }

    /**
     * This throws when no event name is set. Properties are cleared after tracking, so the next
     * event starts without them.
     */
    public UserBehaviorLogTool post() {
        if (TextUtils.isEmpty(event)) {
            throw new IllegalArgumentException("event must be set.");
        }
        // Syncs the login ID before tracking, so the event is tied to the current non-guest user.
        checkDistinctID();
        // properties is still null here when nothing was added since the last send.
        SensorsDataAPI.sharedInstance().track(event, properties);
        properties = null;
        return this;
    }

    //设置用户信息
    public void setUserProfile() {
        try {
            // The phone number goes onto the user profile itself, while the location fields below
            // become super properties on every later event.
            JSONObject userProperties = new JSONObject();
            userProperties.put("phone", AppManager.getAppComponent().getUserInfo().getLoginPhone());
            SensorsDataAPI.sharedInstance().profileSet(userProperties);
            JSONObject properties = new JSONObject();
            // A JSONException from any put skips the remaining puts and the super property
            // registration below.
            properties.put("province", AppManager.getAppComponent().getUserInfo().getLocation().getProvince().areaName);
            properties.put("city", AppManager.getAppComponent().getUserInfo().getLocation().getCity().areaName);
            properties.put("region", AppManager.getAppComponent().getUserInfo().getLocation().getCounty().areaName);
            // true when the user has an industry location and false when it is null.
            properties.put("isNurturingMember", AppManager.getAppComponent().getUserInfo().getIndustryLocation() == null ? false : true);
            properties.put("UserID", AppManager.getAppComponent().getUserInfo().getUserId());
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 描述：记录页面时长 放在界面的OnCreateView里面为开始记录  放在onDestroy里面为结束记录  千万不要记录页面的生命周期
     *
     * code : 事件名字
     * isStart : true为开始记录 false为结束记录
     */
    public UserBehaviorLogTool trackTime(boolean isStart, String code) {
        checkDistinctID();
        // The start and end calls must use the same code; the end call sends the elapsed time
        // under that name together with the pending properties.
        if (isStart) {
            //开启计时器
            SensorsDataAPI.sharedInstance().trackTimerStart(code);
        } else {
            SensorsDataAPI.sharedInstance().trackTimerEnd(code, properties);
            // Only the end branch uses up the pending properties; a start call leaves them for the
            // next sender.
            properties = null;
        }
        return this;
    }

    public UserBehaviorLogTool trackViewScreen() {
        // Unlike post, a screen view needs at least one pending property; a null or empty set
        // throws before anything is tracked.
        if (properties == null || properties.length() == 0) {
            throw new IllegalArgumentException("property must be add.");
        }
        // The first argument is null, so only the properties describe the screen.
        SensorsDataAPI.sharedInstance().trackViewScreen(null, properties);
        properties = null;
        return this;
    }

    /**
     * 登录：
     * 当用户注册或登陆成功后调用该函数。
     *
     * @param loginId 用户 id
     */
    public UserBehaviorLogTool userLogin(String loginId) {
        SensorsDataAPI.sharedInstance().login(loginId);
        return this;
    }


    /**
     * 登出：
     */
    public UserBehaviorLogTool userLogout() {
        // After logout, the next post or trackTime calls checkDistinctID, which logs the current
        // non-guest user back in.
        SensorsDataAPI.sharedInstance().logout();
        return this;
    }
}
