package com.normetix.sichuanfarm.app.base.model;

/**
 * RxBus payload of rx_login_state_change and rx_login_cancel: state 0 logged in (or cancelled),
 * 1 logged out.
 */
public class LoginEvent {
    private final int state;
    private final String message;

    public LoginEvent(int state, String message) {
        this.state = state;
        this.message = message;
    }

    public int getState() {
        return state;
    }
}
