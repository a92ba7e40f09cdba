/*
 * Response wrapper for one user's identity record: declaration status and its description,
 * identity photos and number, a status, user ID and name, all as public fields.
 */
package com.normetix.sichuanfarm.business.main.model.response;

import com.normetix.sichuanfarm.app.base.model.BaseRespModel;

public class UserAuthorizationRespModel extends BaseRespModel {
    private UserAuthorization content;

    public UserAuthorization getContent() {
        return content;
    }

    public void setContent(UserAuthorization content) {
        this.content = content;
    }

    /**
     * Fields have only Java defaults, so an unset string is null and an unset userId is 0.
     */
    public static class UserAuthorization {
        public String declareStatus;
        public String declareStatusDesc;
        public String identityBackPhoto;
        public String identityFrontPhoto;
        public String identityNumber;
        public String status;
        public int userId;
        public String userName;
    }

}
