/*
 * Extends the cloud-service view with callbacks delivering either a user-ticket result string or
 * an error message.
 */
package com.normetix.sichuanfarm.business.cloudservice.view;

import com.normetix.sichuanfarm.cloudservice2.CloudServiceView;

public interface IWebViewContract extends CloudServiceView {

    void getUserTicketResult(String result);

    void getUserTicketError(String msg);

}
