/*
 * Holds the text a HUD shows; extendInfo stays empty when the one-argument constructor is used.
 */
package com.normetix.sichuanfarm.app.common.view.hud;

public class NormetixHUDInfoViewModel {
    public String message = "";
    public String extendInfo = "";

    public NormetixHUDInfoViewModel(String message) {
        this.message = message;
    }

    public NormetixHUDInfoViewModel(String message, String extendInfo) {
        this.message = message;
        this.extendInfo = extendInfo;
    }
}
