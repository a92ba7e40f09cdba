/*
 * Response model for a personal certification query. It adds to the shared base response a single
 * content object that carries the user's profile, the personal and organization authentication
 * statuses, the organization's location, a rejection reason and a list of photo entries. The class
 * exposes only getters, and no setters are declared on either class, so the values must come from
 * outside the shown methods, such as a reflection-based parser.
 */
package com.normetix.sichuanfarm.business.user.model.response;

import com.normetix.sichuanfarm.app.base.model.BaseRespModel;

import java.util.List;

public class CertifyQueryRespModel extends BaseRespModel {

    /**
     * Stays null until something outside this class fills it, so callers of getContent should
     * handle null.
     */
    private PersonalCertifyQueryContent content;

    public PersonalCertifyQueryContent getContent() {
        return content;
    }

    /**
     * A static nested class, so it can be created without an outer CertifyQueryRespModel instance.
     */
    public static class PersonalCertifyQueryContent {

        private String authType;
        private String avatarUrl;
        private String identityNum;
        private String introduction;
        private String leftModifiedTime;
        private String nickname;
        private String organizationAuthStatus;
        private String organizationCity;
        private String organizationName;
        private String organizationProvince;
        private String organizationRegion;
        private String personalAuthStatus;
        /**
         * Ordered list of CertifyPhoneItemModel entries; each entry carries its own sequence value
         * next to its position in the list.
         */
        private List<CertifyPhoneItemModel> photoIds;
        private String rejectedReason;
        private String userBirth;
        private String userFrom;
        private String userGender;
        /**
         * A primitive int, unlike the other fields, so it reads 0 rather than null when no value
         * was supplied.
         */
        private int userId;
        private String userName;

        public String getAuthType() {
            return authType;
        }

        /**
         * The getter's spelling differs in case from the field avatarUrl; any mapping that follows
         * bean property names sees the property avatarURL.
         */
        public String getAvatarURL() {
            return avatarUrl;
        }

        public String getIdentityNum() {
            return identityNum;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getLeftModifiedTime() {
            return leftModifiedTime;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOrganizationAuthStatus() {
            return organizationAuthStatus;
        }

        public String getOrganizationCity() {
            return organizationCity;
        }

        public String getOrganizationName() {
            return organizationName;
        }

        public String getOrganizationProvince() {
            return organizationProvince;
        }

        public String getOrganizationRegion() {
            return organizationRegion;
        }

        public String getPersonalAuthStatus() {
            return personalAuthStatus;
        }

        /**
         * Returns the list itself and not a copy, so changes made by a caller show up in this
         * object.
         */
        public List<CertifyPhoneItemModel> getPhotoIDS() {
            return photoIds;
        }

        public String getRejectedReason() {
            return rejectedReason;
        }

        public String getUserBirth() {
            return userBirth;
        }

        public String getUserFrom() {
            return userFrom;
        }

        public String getUserGender() {
            return userGender;
        }

        /**
         * Returns 0 when no id was supplied, because the field is a primitive.
         */
        public int getUserID() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

    }
}
