/*
 * NormetixInfoHUD calls this with itself after removing its views, before sending the dismiss
 * broadcast.
 */
package com.normetix.sichuanfarm.app.common.view.hud;

public interface OnDismissListener {
    void onDismiss(NormetixInfoHUD infoHUD);
}
