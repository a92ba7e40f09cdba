/*
 * Carries a ticket URL and an error message, both empty by default.
 */
package com.normetix.sichuanfarm.business.cloudservice.model;

public class UserTicketViewModel {
    public String ticketUrl = "";
    public String errorMessage = "";
}
