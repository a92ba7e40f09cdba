package com.normetix.sichuanfarm.app.common.view.jdselector;

/**
 * One item that a Selector offers.
 */
public interface ISelectAble {
    String getName();

    int getId();

    Object getArg();

    String getStatus();
}
