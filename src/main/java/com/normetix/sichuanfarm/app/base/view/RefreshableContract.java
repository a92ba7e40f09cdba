/*
 * Contract for views that can reload their content on demand.
 */
package com.normetix.sichuanfarm.app.base.view;

public interface RefreshableContract {
    void refresh();
}
