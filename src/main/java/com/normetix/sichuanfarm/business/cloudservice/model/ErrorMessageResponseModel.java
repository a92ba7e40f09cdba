/*
 * Response type built on `BaseRespModel` whose `content` is a list of error message entries. Each
 * entry holds an app code, a language, a numeric message code, the message text and a message
 * number.
 */
package com.normetix.sichuanfarm.business.cloudservice.model;

import com.normetix.sichuanfarm.app.base.model.BaseRespModel;

import java.util.List;

public class ErrorMessageResponseModel extends BaseRespModel {
    private List<ErrorMessageModel> content;

    /**
     * Returns the stored list as is, so it is null when no content was assigned. Callers must
     * check before iterating.
     */
    public List<ErrorMessageModel> getContent() {
        return content;
    }

    /**
     * Declared static so entries can be created without an outer response instance. Its int fields
     * read 0 until set.
     */
    public static class ErrorMessageModel {
        private String appCode;
        private String language;
        private int messageCode;
        private String messageContent;
        private int messageNumber;

        public String getAppCode() {
            return appCode;
        }

        public String getLanguage() {
            return language;
        }

        public int getMessageCode() {
            return messageCode;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public int getMessageNumber() {
            return messageNumber;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setMessageCode(int messageCode) {
            this.messageCode = messageCode;
        }

        public void setMessageContent(String messageContent) {
            this.messageContent = messageContent;
        }

        public void setMessageNumber(int messageNumber) {
            this.messageNumber = messageNumber;
        }
    }


}
