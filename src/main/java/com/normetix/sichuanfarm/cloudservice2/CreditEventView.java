package com.normetix.sichuanfarm.cloudservice2;

/**
 * Declares nothing beyond BaseView2, and CreditEventPresenter never calls its view.
 */
public interface CreditEventView extends BaseView2 {
}
