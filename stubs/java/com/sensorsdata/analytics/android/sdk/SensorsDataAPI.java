// Stand-in for com.sensorsdata.analytics.android.sdk.SensorsDataAPI of the Sensors Analytics SDK
// (not served): records what it is given instead of sending it. It keeps the login id, the super
// properties, the profile and the tracked events (each with the super properties merged in, as
// the SDK sends them), so a host can read them back through the getters.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SensorsDataAPI {
    public enum DebugMode {
        DEBUG_OFF,
        DEBUG_ONLY,
        DEBUG_AND_TRACK
    }

    /**
     * One recorded event: its name and the properties sent with it.
     */
    public static class Event {
        public final String name;
        public final JSONObject properties;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }

        @Override
        public String toString() {
            return name + " " + properties;
        }
    }

    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private final String anonymousId = UUID.randomUUID().toString();
    private final List<Event> trackedEvents = new ArrayList<>();
    private final Map<String, Long> timers = new HashMap<>();
    private JSONObject superProperties = new JSONObject();
    private JSONObject profile = new JSONObject();
    private SAConfigOptions configOptions;
    private String loginId;

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public static void startWithConfigOptions(Context context, SAConfigOptions configOptions) {
        synchronized (INSTANCE) {
            INSTANCE.configOptions = configOptions;
        }
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        copy(properties, superProperties);
    }

    public synchronized void unregisterSuperProperty(String name) {
        superProperties.remove(name);
    }

    public synchronized void clearSuperProperties() {
        superProperties = new JSONObject();
    }

    public synchronized void trackInstallation(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    /**
     * The login id when logged in, else an anonymous id made when this instance was created.
     */
    public synchronized String getDistinctId() {
        return loginId != null ? loginId : anonymousId;
    }

    public synchronized void login(String loginId) {
        this.loginId = loginId;
    }

    public synchronized void logout() {
        loginId = null;
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject sent = new JSONObject();
        copy(superProperties, sent);
        copy(properties, sent);
        trackedEvents.add(new Event(eventName, sent));
    }

    public synchronized void profileSet(JSONObject properties) {
        copy(properties, profile);
    }

    public synchronized void trackTimerStart(String eventName) {
        timers.put(eventName, System.currentTimeMillis());
    }

    /**
     * Tracks the event with event_duration (seconds since trackTimerStart) when a timer was running.
     */
    public synchronized void trackTimerEnd(String eventName, JSONObject properties) {
        JSONObject sent = new JSONObject();
        copy(properties, sent);
        Long start = timers.remove(eventName);
        if (start != null) {
            try {
                sent.put("event_duration", (System.currentTimeMillis() - start) / 1000.0);
            } catch (JSONException ignored) {
                // a finite number is always accepted
            }
        }
        track(eventName, sent);
    }

    /**
     * Tracks $AppViewScreen with $url set to url when it is not null.
     */
    public synchronized void trackViewScreen(String url, JSONObject properties) {
        JSONObject sent = new JSONObject();
        copy(properties, sent);
        if (url != null) {
            try {
                sent.put("$url", url);
            } catch (JSONException ignored) {
                // a string value is always accepted
            }
        }
        track("$AppViewScreen", sent);
    }

    public synchronized List<Event> getTrackedEvents() {
        return Collections.unmodifiableList(new ArrayList<>(trackedEvents));
    }

    public synchronized String getLoginId() {
        return loginId;
    }

    public synchronized JSONObject getSuperProperties() {
        JSONObject result = new JSONObject();
        copy(superProperties, result);
        return result;
    }

    public synchronized JSONObject getProfile() {
        JSONObject result = new JSONObject();
        copy(profile, result);
        return result;
    }

    public synchronized SAConfigOptions getConfigOptions() {
        return configOptions;
    }

    /**
     * Forgets everything recorded (for a host starting over).
     */
    public synchronized void reset() {
        trackedEvents.clear();
        timers.clear();
        superProperties = new JSONObject();
        profile = new JSONObject();
        configOptions = null;
        loginId = null;
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException ignored) {
                // values taken from a JSONObject are valid
            }
        }
    }
}
