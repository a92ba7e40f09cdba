package com.normetix.sichuanfarm.app.bootstrap;

/**
 * 应用启动预设内容回调
 */
public interface AppSetupCallback {

    /**
     * 获取配置值的回调
     *
     * @return 配置值
     */
    String getConfigValue();

    /**
     * 获取配置标志的回调
     *
     * @return 配置标志
     */
    Boolean getConfigFlag();

    /**
     * 启动预设的回调
     */
    void onSetup();

}
