/*
 * On each connectivity broadcast, checks the active network and posts a NetworkEvent under
 * RX_NETWORK_CHANGE on the default RxBus. The event carries code 0 when connected and 1 otherwise,
 * and the same message is then logged through Timber.
 */
package com.normetix.sichuanfarm.app.base.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.normetix.sichuanfarm.app.common.RxBus;
import com.normetix.sichuanfarm.app.common.RxBusEventTag;

import timber.log.Timber;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A missing active network (null) is handled the same way as one that exists but is not
        // connected.
        if (activeNetwork != null && activeNetwork.isConnected()) {
            RxBus.getDefault().post(RxBusEventTag.RX_NETWORK_CHANGE, new NetworkEvent(0, "已连接到网络"));

            // Timber.tag applies only to the next log call, so it has to stay directly before
            // Timber.i.
            Timber.tag("ConnectionChange >>>");
            Timber.i("已连接到网络");
        } else {
            RxBus.getDefault().post(RxBusEventTag.RX_NETWORK_CHANGE, new NetworkEvent(1, "无网络连接"));

            Timber.tag("ConnectionChange >>>");
            Timber.i("无网络连接");
        }
    }
}
