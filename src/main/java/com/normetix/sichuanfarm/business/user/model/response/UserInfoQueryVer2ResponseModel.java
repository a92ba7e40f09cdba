/*
 * Wraps the user profile a response returns in one nested content object. The outer getter returns
 * null when no content was set, so callers must check it before reading any profile field. Inside,
 * strings left unset read as null and the two int fields read as 0, which cannot be told apart
 * from a real 0.
 */
package com.normetix.sichuanfarm.business.user.model.response;

import com.normetix.sichuanfarm.app.base.model.BaseRespModel;

/**
 * Answer to user2.info.query.
 */
public class UserInfoQueryVer2ResponseModel extends BaseRespModel {
    private UserInfoQueryVer2Content content;

    public UserInfoQueryVer2Content getContent() {
        return content;
    }

    /**
     * Static nested class, so it can be built without an outer instance; it holds only the profile
     * fields and their getters.
     */
    public static class UserInfoQueryVer2Content {
        private String userMobile;
        private String userName;
        private String userNickName;
        private String country;
        private String province;
        private String city;
        private String region;
        /**
         * Plain int whose values carry no meaning defined in this class.
         */
        private int userGender;
        private String userBirthday;
        private String userAvatar;
        private String userEmail;
        private String address;
        private String zipCode;
        private String userPhone;
        /**
         * Plain int like userGender; the identity number that goes with it is kept as a string.
         */
        private int identityType;
        private String identityNumber;

        public String getUserMobile() {
            return userMobile;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserNickName() {
            return userNickName;
        }

        public String getCountry() {
            return country;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getRegion() {
            return region;
        }

        public int getUserGender() {
            return userGender;
        }

        public String getUserBirthday() {
            return userBirthday;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserEmail() {
            return userEmail;
        }

        public String getAddress() {
            return address;
        }

        public String getZipCode() {
            return zipCode;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public int getIdentityType() {
            return identityType;
        }

        public String getIdentityNumber() {
            return identityNumber;
        }
    }
}
