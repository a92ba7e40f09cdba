/*
 * Status codes for a HUD message (info 0, success 1, error -1), with a source-only IntDef so lint
 * limits annotated ints to these three values.
 */
package com.normetix.sichuanfarm.app.base.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IHUDStatus {
    int STATUS_INFO = 0;
    int STATUS_SUCCESS = 1;
    int STATUS_ERROR = -1;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATUS_INFO, STATUS_SUCCESS, STATUS_ERROR})
    @interface HUDStatus {
    }
}
