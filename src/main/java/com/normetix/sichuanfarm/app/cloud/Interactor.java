package com.normetix.sichuanfarm.app.cloud;

/**
 * description: Interactor接口
 */
public interface Interactor {
}
