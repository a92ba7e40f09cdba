/*
 * Base for presenters, holding a view, a main interactor, an optional interactor list, the current
 * user and a weakly held Context. PresenterBuilder collects these values, checks the required
 * ones, creates the presenter class by reflection and hands the values over through attach and
 * setInteractors. Reading the context falls back to the application from AppManager's component,
 * so the presenter does not keep an activity alive.
 */
package com.normetix.sichuanfarm.app.presenter;

import android.content.Context;

import com.normetix.sichuanfarm.app.base.model.UserInfoModel;
import com.normetix.sichuanfarm.app.base.view.BaseView;
import com.normetix.sichuanfarm.app.bootstrap.AppManager;
import com.normetix.sichuanfarm.app.cloud.Interactor;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * description: BasePresenter完成内存管理等泛用性功能
 */
public class BasePresenter<I extends Interactor, V extends BaseView> {

    protected V view;

    protected I interactor;

    protected UserInfoModel userInfo;
    protected List<Interactor> interactors;

    /**
     * Weak so the presenter does not keep an activity alive after it is destroyed.
     */
    protected WeakReference<Context> contextRef;

    protected BasePresenter() {

    }

    /**
     * attach must run first, because contextRef is set only there. Once the referenced context is
     * collected, the application context is returned instead.
     */
    protected Context getContext() {
        Context context = contextRef.get();
        if (context == null) {
            return AppManager.getAppComponent().getApplication();
        } else {
            return context;
        }
    }

    public void attach(Context context, V view, UserInfoModel userInfo, I interactor) {
        this.contextRef = new WeakReference<>(context);
        this.view = view;
        this.userInfo = userInfo;
        this.interactor = interactor;
    }

    public void setInteractors(List<Interactor> interactors) {
        this.interactors = interactors;
    }

    public static final class PresenterBuilder<I extends Interactor, V extends BaseView> {

        private Context context;

        private V view;

        private UserInfoModel userInfo;

        private I interactor;
        protected List<Interactor> interactors;

        public PresenterBuilder<I, V> setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Takes any BaseView and casts it to V without a check, so a view of the wrong type fails
         * only when the presenter uses it.
         */
        public PresenterBuilder<I, V> setView(BaseView view) {
            this.view = (V) view;
            return this;
        }

        public PresenterBuilder<I, V> setUserInfo(UserInfoModel userInfo) {
            this.userInfo = userInfo;
            return this;
        }

        public PresenterBuilder<I, V> setInteractor(I interactor) {
            this.interactor = interactor;
            return this;
        }

        @SuppressWarnings("unchecked")
        public <P extends BasePresenter<I, V>> P build(Class<P> cls) {
            // Checks run in this order, so the first missing value is the one reported; a missing
            // interactor throws IllegalArgumentException, while the other three throw
            // IllegalStateException.
            if (context == null) {
                throw new IllegalStateException("Current Context required.");
            }

            if (view == null) {
                throw new IllegalStateException("BaseView required.");
            }

            if (userInfo == null) {
                throw new IllegalStateException("Global User required.");
            }

            if (interactor == null) {
                throw new IllegalArgumentException("Interactor required.");
            }

            try {
                // newInstance needs an accessible no-argument constructor on cls; the base
                // constructor is protected, so subclasses must provide one that newInstance can
                // reach.
                P presenter = cls.newInstance();
                presenter.attach(context, view, userInfo, interactor);
                presenter.setInteractors(interactors);
                return presenter;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            // Reached only when reflection failed and the stack trace was printed, so callers get
            // null instead of an exception.
            return null;
        }
    }
}
