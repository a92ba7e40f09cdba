/*
 * Contract for screens that expose their DI module, show toasts and a progress message, and finish
 * themselves.
 */
package com.normetix.sichuanfarm.app.base.view;

import com.normetix.sichuanfarm.app.base.injection.BaseModule;

public interface BaseView {
    BaseModule getBaseModule();

    void showToast(CharSequence text);

    void showLongToast(CharSequence text);

    void showProgressText(CharSequence text, boolean cancelable);

    void dismissProgressText();

    void viewFinish();
}
