package com.normetix.sichuanfarm.app.base.model;

/**
 * RxBus payload of rx_network_change: code 0 connected, 1 no network.
 */
public class NetworkEvent {
    private final int code;
    private final String message;

    public NetworkEvent(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
