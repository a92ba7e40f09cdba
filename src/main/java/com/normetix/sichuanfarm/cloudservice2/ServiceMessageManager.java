/*
 * Keeps an in-memory table from numeric message code to prompt text, filled either from the local
 * message store or from the server. syncServiceMessages picks the source by comparing the stored
 * version code with ServiceMessageDBFactory.VERSIONCODE. A download goes through loadMessages and
 * the injected ServiceMessagePresenter, then back into onMessagesLoaded or onMessagesError, which
 * pass the result to the one stored callback. getMessage falls back to a string resource, so it
 * can be called before any sync finishes.
 */
package com.normetix.sichuanfarm.cloudservice2;

import android.content.Context;
import android.text.TextUtils;

import com.normetix.sichuanfarm.R;
import com.normetix.sichuanfarm.app.base.injection.BaseModule;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.dbutil.ServiceMessageDBFactory;
import com.normetix.sichuanfarm.app.dbutil.model.ServiceMessageModel;
import com.normetix.sichuanfarm.business.cloudservice.injection.CloudServiceModule;
import com.normetix.sichuanfarm.business.cloudservice.injection.DaggerCloudServiceComponent;
import com.normetix.sichuanfarm.presenter.ServiceMessagePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceMessageManager implements ServiceMessageView {
    private static ServiceMessageManager instance;
    /**
     * Set by the Dagger members injector during construction; package-private so that injector can
     * assign it.
     */
    ServiceMessagePresenter presenter;

    private ServiceMessageCallback callback;
    private Map<Integer, String> messageMap;

    private ServiceMessageManager() {
        // Builds the Dagger component with this manager passed to CloudServiceModule, then injects
        // presenter. The top activity handed to BaseModule may be null here.
        DaggerCloudServiceComponent.builder()
                .appComponent(AppManager.getAppComponent())
                .cloudServiceModule(new CloudServiceModule(this))
                .baseModule(new BaseModule(AppManager.getTopActivity(), null))
                .build()
                .inject(this);
        messageMap = new HashMap<>();
    }

    /**
     * Prefers the foreground activity and falls back to the Application, so resource lookups still
     * work with no activity shown.
     */
    private Context getAppContext() {
        if (AppManager.getTopActivity() != null) {
            return AppManager.getTopActivity();
        } else {
            return AppManager.getAppComponent().getApplication();
        }
    }

    public static ServiceMessageManager getInstance() {
        if (instance == null) {
            synchronized (ServiceMessageManager.class) {
                if (instance == null) {
                    instance = new ServiceMessageManager();
                }
            }
        }
        return instance;
    }

    public void syncServiceMessages() {
        int version = ServiceMessageDBFactory.getCurrentVersionCode();
        // stored messages from another version are replaced by a fresh download
        if (version != ServiceMessageDBFactory.VERSIONCODE) {
            ServiceMessageDBFactory.deleteAllServiceMessages();
            // Success stores the downloaded list and then caches it. The error branch does
            // nothing, which leaves the table empty so getMessage returns its default.
            getInstance().loadMessages("CN", new ServiceMessageCallback() {
                @Override
                public void onSuccess(List<ServiceMessageModel> messages) {
                    ServiceMessageDBFactory.saveServiceMessages(messages);
                    cacheMessages(messages);
                }

                @Override
                public void onError(String message) {

                }
            });
        } else {
            List<ServiceMessageModel> messages = ServiceMessageDBFactory.getAllMessages();
            cacheMessages(messages);
        }
    }

    /**
     * Keeps only the latest callback. If a second call arrives before the first response, both
     * responses reach the second callback.
     */
    public void loadMessages(String localeCode, ServiceMessageCallback callback) {
        this.callback = callback;
        presenter.loadServiceMessages(localeCode);
    }

    @Override
    public void onMessagesError(String message) {
        // The presenter's message is discarded and replaced by the service_message_error resource,
        // or by an empty string when no Application is available.
        if (callback != null) {
            if (AppManager.getAppComponent().getApplication() != null) {
                message = getAppContext().getString(R.string.service_message_error);
            } else {
                message = "";
            }
            callback.onError(message);
        }
    }

    /**
     * Example: with code 1001 cached as "X", returns "X". With 1001 missing or cached as an empty
     * string, returns the service_message_error text, or "" when no Application exists.
     */
    public String getMessage(int code) {
        String defaultMessage;
        if (AppManager.getAppComponent().getApplication() != null) {
            defaultMessage = getAppContext().getString(R.string.service_message_error);
        } else {
            defaultMessage = "";
        }
        if (messageMap == null) {
            return defaultMessage;
        }
        String message = messageMap.get(code);
        if (TextUtils.isEmpty(message)) {
            return defaultMessage;
        }
        return message;
    }

    /**
     * A repeated code keeps the last message in list order, and nothing here ever removes entries.
     */
    public void cacheMessages(List<ServiceMessageModel> serviceMessages) {
        for (ServiceMessageModel serviceMessage : serviceMessages) {
            messageMap.put(serviceMessage.getCode(), serviceMessage.getMessage());
        }
    }

    @Override
    public void onMessagesLoaded(List<ServiceMessageModel> response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    public interface ServiceMessageCallback {
        void onSuccess(List<ServiceMessageModel> messages);
        void onError(String message);
    }
}
