package com.normetix.sichuanfarm.cloudservice2;

/**
 * Declares nothing beyond CloudServiceView, and CreditEventPresenter never calls its view.
 */
public interface CreditEventView extends CloudServiceView {
}
