/*
 * Holds one user's personal certification form, with every text field starting empty rather than
 * null so views can show it as is, and the status starting as not certified.
 */
package com.normetix.sichuanfarm.business.user.model;

public class PersonalCertifyViewModel {
    public int userId = 0;
    public String avatarUrl = "";
    public String nickName = "";
    public String idCardFrontUrl = "";
    public String idCardBackUrl = "";
    public String idCardFrontMediaId = "";
    public String idCardBackMediaId = "";
    public String summary = "";
    public String phoneNumber = "";
    public String address = "";
    public String identityNumber = "";
    public String birthDate = "";
    public String userName = "";
    public String userGender = "";
    /**
     * Starts at 5, and nothing in this class lowers it.
     */
    public int leftModifyTimes = 5;
    public String certifyStatus = IShortVideo.CERTIFY_STATUS_NOT_CERTIFIED;
    public String rejectReason = "";

}
