/*
 * Event tag strings shared by the code that posts to and subscribes on the RxBus. Subscribers
 * match on the string value, so the value, not the constant name, must stay identical on both
 * sides, and two tags with the same value would reach each other's subscribers.
 */
package com.normetix.sichuanfarm.app.common;

public interface RxBusEventTag {
    /**
     * Interface fields are implicitly public static final, and these are compile-time constants,
     * so their values are copied into every class that uses them; changing a value needs all users
     * rebuilt.
     */
    String RX_USER_INFO_CHANGE = "rx_user_info_change";
    String RX_LOGIN_CANCEL = "rx_login_cancel";
    String ONE_KEY_MODIFY_USER_PASSWORD = "one_key_modify_user_password"; //一键登录修改密码成功
    String ONE_KEY_MODIFY_TO_UPDATE_PWD = "one_key_modify_to_update_pwd"; //一键登录的token过期，调用的获取手机号是旧手机号，重新获取数据
    String RX_LOGIN_STATE_CHANGE = "rx_login_state_change";
    String RX_PHONE_CALL_STATE = "rx_phone_call_state";
    String RX_LOCATION_INFO = "rx_location_info";
    String RX_LOCATION_SELECTED = "rx_location_selected";
    String RX_ACTION_COMMIT = "rx_action_commit";
    String RX_BUS_HELLO = "HELLO NJB";
    String VERIFICATION_CODE_SEND = "send_verification_code";
    String VERIFICATION_CODE_VERIFY = "verify_verification_code";
    String RESET_PWD_SUCCESS_AND_FINISH = "reset_pwd_success_and_finish";
    String SEARCH_COMMIT = "search_commit";
    String SEARCH_TEXT_CHANGE = "search_text_change";
    String RX_GET_LOCATION_SUCCESS = "rx_get_location_success";
    String RX_NETWORK_CHANGE="rx_network_change";
    String RX_ACTION_CANCEL = "rx_acton_cancel";

    /**
     * Each tag below also needs a value distinct from every other tag in this interface, since the
     * value alone routes the event.
     */
    String GO_SEARCH_PAGE = "go_search_page";
    String FARM_INTRODUCTION_EDIT_FINISH = "farm_introduction_edit_finish";
    String SAVE_FARM_LOCATION = "save_farm_location";
    String SAVE_FARM_SUCCESS = "save_farm_success";

    String CLOUD_SERVICE_UPLOAD_PARAMS_FAILED = "cloud_service_upload_params_failed";//向云端传输数据失败
    String ONE_KEY_GET_VERIFY_TOKEN = "one_key_get_verify_token";//一键登录,授权页获取授权码信息成功
    String ONE_KEY_GET_MOBILE = "one_key_get_mobile";//一键登录,本机号码校验获取Token成功
    String ONE_KEY_INIT_FAILED = "one_key_init_failed";//一键登录, SDK 初始化失败

    String APP_UPDATE_ACTION = "app_update_action"; // app 有更新
    String USER_INFO_QUERY_SUCCESS = "user_info_query_success";
    String USER_INFO_QUERY_FAILED = "user_info_query_failed";

    String ADD_GOODS_SUCCESS = "add_goods_success";


}
