/*
 * Holds the signed-in user's profile in memory and moves it between forms. The no-argument
 * constructor sets defaults, copyValue overwrites one instance from another, clearUserInfo resets
 * it to the logged-out state, and the Parcel constructor with writeToParcel carries it between
 * Android components. isGuest links it to UserInfoManager: when the in-memory id is not positive,
 * it reloads the cached copy before answering. Some getters turn null strings into "" and
 * getLocation creates a LocationModel on first use. Other getters, such as getNickName, can still
 * return null.
 */
package com.normetix.sichuanfarm.app.base.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.normetix.sichuanfarm.app.bootstrap.AppManager;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Parcelable is used for Intent and Bundle transfer. UserInfoManager's cache does not use either
 * interface; it stores a string and reads it back with Gson.
 */
public class UserInfoModel implements Parcelable, Serializable {
    /**
     * The constructor starts every instance as AUTH_TYPE_MOBILE (-1). Neither copyValue nor
     * clearUserInfo changes authType.
     */
    public static final int AUTH_TYPE_MOBILE = -1;
    public static final int AUTH_TYPE_QQ = 23;
    public static final int AUTH_TYPE_WX = 24;

    /**
     * Android rebuilds instances through this creator, which calls the Parcel constructor.
     * newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<UserInfoModel> CREATOR = new Parcelable.Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel source) {
            return new UserInfoModel(source);
        }

        @Override
        public UserInfoModel[] newArray(int size) {
            return new UserInfoModel[size];
        }
    };

    /**
     * Zero or below means no logged-in user: isGuest tests userId <= 0, and clearUserInfo sets it
     * to 0.
     */
    private int userId;
    private String wxOpenId;
    private String openId;
    private String nickName;
    private String loginPhone;
    private String password;
    private String avatarUrl;
    /**
     * Stays null until getLocation is first called, which then creates an empty LocationModel.
     */
    private LocationModel location;

    /**
     * Unlike location, this field and declareLocation are returned as they are and may be null.
     */
    private LocationModel industryLocation = null;
    private String address;
    private String zipCode;
    private String userPhone;
    private String identityNumber;
    private int identityType;
    private int gender;
    private String birthday;
    private String email;
    private String userName;
    private boolean isProFarmer;
    private int yunClassId;
    private int classId;
    private String userClassName;
    private String adminUserLevel;
    private LocationModel declareLocation;
    private String expertServiceProvince;
    private String expertServiceCity;
    private String expertServiceRegion;
    private int adminUserId;
    private int adminUserType;

    private int subscribeCount;
    private int beFollowedCount;
    private int postArticleCount;
    private String userCountry;

    private int authType;

    /**
     * String extras. isExpert reads the "expertUserID" entry from here. The constructor creates
     * the map empty, and clearUserInfo empties it in place.
     */
    private HashMap<String, String> extendInfoMap;
    private boolean hasSetUserInterest;

    /**
     * These four names are not written to the parcel, copied by copyValue or reset by
     * clearUserInfo. After unparceling they hold the "" defaults set by this().
     */
    private String userDeviceCountryName;
    private String userDeviceProvinceName;
    private String userDeviceCityName;
    private String userDeviceCountyName;

    /**
     * Gson calls this no-argument constructor before filling fields, so any field missing from the
     * cached JSON keeps the value set here. Fields not set here, such as nickName or password,
     * start as null.
     */
    public UserInfoModel() {
        authType = AUTH_TYPE_MOBILE;

        this.subscribeCount = 0;
        this.beFollowedCount = 0;
        this.postArticleCount = 0;
        this.userCountry = "";
        this.extendInfoMap = new HashMap<>();

        this.isProFarmer = false;
        this.hasSetUserInterest = false;

        this.classId = 0;
        this.yunClassId = 0;
        this.userClassName = "";
        this.adminUserLevel = "";
        declareLocation = null;

        this.adminUserId = 0;
        this.adminUserType = 0;

        this.userDeviceCountryName = "";
        this.userDeviceProvinceName = "";
        this.userDeviceCityName = "";
        this.userDeviceCountyName = "";

        this.expertServiceProvince = "";
        this.expertServiceCity = "";
        this.expertServiceRegion = "";
    }

    /**
     * UserInfoManager returns one of these defaults-only instances when no cached profile exists.
     */
    public static UserInfoModel newInstance() {
        return new UserInfoModel();
    }

    /**
     * Overwrites this instance field by field from source, so other code holding a reference to
     * this object sees the new profile. The location models and the extras map are assigned by
     * reference, not cloned. authType, email and the device names keep their current values.
     */
    public void copyValue(UserInfoModel source) {
        this.setUserId(source.getUserId());
        this.nickName = source.getNickName();
        this.loginPhone = source.getLoginPhone();
        // A null or empty password in source leaves the current password in place. For example, a
        // reloaded profile without a password keeps the one already held.
        if (!TextUtils.isEmpty(source.getPassword())) {
            this.password = source.getPassword();
        }
        // getLocation creates source's LocationModel if it is missing. So this.location is
        // non-null afterwards and is the same object as source's.
        this.location = source.getLocation();
        this.avatarUrl = source.getAvatarUrl();
        this.openId = source.getOpenId();
        this.wxOpenId = source.getWxOpenId();
        this.industryLocation = source.getIndustryLocation();
        this.address = source.getAddress();
        this.zipCode = source.getZipCode();
        this.userPhone = source.getUserPhone();
        this.identityNumber = source.getIdentityNumber();
        this.identityType = source.getIdentityType();
        // Both instances now share one map, so a later clearUserInfo on either one empties it for
        // both.
        this.extendInfoMap = source.getExtendInfo();
        this.userName = source.getUserName();
        this.isProFarmer = source.isProFarmer;
        this.hasSetUserInterest = source.hasSetUserInterest;

        this.yunClassId = source.getYunClassId();
        this.classId = source.getClassId();
        this.userClassName = source.getUserClassName();
        this.adminUserLevel = source.getAdminUserLevel();
        this.declareLocation = source.getDeclareLocation();

        // These getters return "" for null, so copyValue never copies null into the expert-service
        // fields or userCountry.
        this.expertServiceProvince = source.getExpertServiceProvince();
        this.expertServiceCity = source.getExpertServiceCity();
        this.expertServiceRegion = source.getExpertServiceRegion();

        this.birthday = source.getBirthday();

        this.adminUserId = source.getAdminUserId();
        this.adminUserType = source.getAdminUserType();

        this.subscribeCount = source.getSubscribeCount();
        this.beFollowedCount = source.getBeFollowedCount();
        this.postArticleCount = source.getPostArticleCount();
        this.userCountry = source.getUserCountry();
        this.gender = source.getGender();
    }

    /**
     * Resets the profile in place: strings become "" and ids and counters become 0, so isGuest
     * will consult the cache on its next call. location, authType, email and the device names are
     * left unchanged.
     */
    public void clearUserInfo() {
        this.setUserId(0);
        this.nickName = "";
        this.loginPhone = "";
        this.password = "";
        this.birthday = "";
        this.avatarUrl = "";
        this.openId = "";
        this.wxOpenId = "";
        this.industryLocation = null;
        this.address = "";
        this.zipCode = "";
        this.userPhone = "";
        this.identityNumber = "";
        this.identityType = 0;
        // Empties the existing map rather than replacing it. If copyValue shared this map, the
        // other instance loses its entries too. If setExtendInfo stored null, this line throws
        // NullPointerException.
        this.extendInfoMap.clear();

        this.isProFarmer = false;
        this.hasSetUserInterest = false;

        this.yunClassId = 0;
        this.classId = 0;
        this.userClassName = "";
        this.adminUserLevel = "";
        this.declareLocation = null;

        this.expertServiceProvince = "";
        this.expertServiceCity = "";
        this.expertServiceRegion = "";

        this.adminUserId = 0;
        this.adminUserType = 0;

        this.subscribeCount = 0;
        this.beFollowedCount = 0;
        this.postArticleCount = 0;
        this.userCountry = "";
        this.gender = 0;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Creates and keeps an empty LocationModel on the first call. Callers always get a non-null
     * object, and edits to it stay in this profile.
     */
    public LocationModel getLocation() {
        if (this.location == null) {
            this.location = new LocationModel();
        }
        return this.location;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLoginPhone() {
        return loginPhone;
    }

    public void setLoginPhone(String loginPhone) {
        this.loginPhone = loginPhone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getOpenId() {
        return openId;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public LocationModel getIndustryLocation() {
        return industryLocation;
    }

    public void setIndustryLocation(LocationModel industryLocation) {
        this.industryLocation = industryLocation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    /**
     * Marked deprecated, but copyValue still reads it and the parcel still carries userPhone.
     */
    @Deprecated
    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public String getIdentityNumber() {
        return identityNumber;
    }

    public void setIdentityNumber(String identityNumber) {
        this.identityNumber = identityNumber;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public HashMap<String, String> getExtendInfo() {
        return extendInfoMap;
    }

    public void setExtendInfo(HashMap<String, String> extendInfo) {
        this.extendInfoMap = extendInfo;
    }

    /**
     * Returns true only when the extras contain "expertUserID" with a positive integer. For
     * example, "15" gives true, while "0", "" or a missing key gives false. Integer.valueOf throws
     * NumberFormatException for text such as "abc", and a null map throws NullPointerException at
     * size().
     */
    public boolean isExpert() {
        if (this.extendInfoMap.size() > 0) {
            String expertUserID = this.extendInfoMap.get("expertUserID");
            return !TextUtils.isEmpty(expertUserID) && Integer.valueOf(expertUserID)>0;
        }
        return false;
    }

    public void setLocation(LocationModel location) {
        this.location = location;
    }

    /**
     * Returns a Boolean object. When userId is 0 or below, it first loads the profile saved by
     * UserInfoManager, copies it into this object, and then checks again. For example, an
     * in-memory id of 0 with a cached id of 42 copies the cached profile and returns false. An
     * empty cache yields a defaults-only model with id 0, so it returns true. The cache read,
     * decryption and Gson parse all run on the caller's thread.
     */
    public Boolean isGuest() {
        if (this.getUserId() <= 0) {
            this.copyValue(UserInfoManager.getUserInfoFromCache(AppManager.getAppComponent().getApplication()));
        }
        return this.getUserId() <= 0;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean isProFarmer() {
        return isProFarmer;
    }

    public void setProFarmer(boolean proFarmer) {
        isProFarmer = proFarmer;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getUserClassName() {
        return userClassName;
    }

    public void setUserClassName(String userClassName) {
        this.userClassName = userClassName;
    }

    public String getAdminUserLevel() {
        return adminUserLevel;
    }

    public void setAdminUserLevel(String adminUserLevel) {
        this.adminUserLevel = adminUserLevel;
    }

    public boolean isHasSetUserInterest() {
        return hasSetUserInterest;
    }

    public void setHasSetUserInterest(boolean isHasSetUserInterest) {
        this.hasSetUserInterest = isHasSetUserInterest;
    }

    public int getYunClassId() {
        return yunClassId;
    }

    public void setYunClassId(int yunClassId) {
        this.yunClassId = yunClassId;
    }

    public LocationModel getDeclareLocation() {
        return declareLocation;
    }

    public void setDeclareLocation(LocationModel declareLocation) {
        this.declareLocation = declareLocation;
    }

    public String getExpertServiceProvince() {
        return this.expertServiceProvince == null ? "" : expertServiceProvince;
    }

    public void setExpertServiceProvince(String expertServiceProvince) {
        this.expertServiceProvince = expertServiceProvince;
    }

    public String getExpertServiceCity() {
        return this.expertServiceCity == null ? "" : expertServiceCity;
    }

    public void setExpertServiceCity(String expertServiceCity) {
        this.expertServiceCity = expertServiceCity;
    }

    public String getExpertServiceRegion() {
        return this.expertServiceRegion == null ? "" : expertServiceRegion;
    }

    public void setExpertServiceRegion(String expertServiceRegion) {
        this.expertServiceRegion = expertServiceRegion;
    }

    public int getAdminUserId() {
        return adminUserId;
    }

    public void setAdminUserId(int adminUserId) {
        this.adminUserId = adminUserId;
    }

    public int getAdminUserType() {
        return adminUserType;
    }

    public void setAdminUserType(int adminUserType) {
        this.adminUserType = adminUserType;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public int getBeFollowedCount() {
        return beFollowedCount;
    }

    public void setBeFollowedCount(int beFollowedCount) {
        this.beFollowedCount = beFollowedCount;
    }

    public int getPostArticleCount() {
        return postArticleCount;
    }

    public void setPostArticleCount(int postArticleCount) {
        this.postArticleCount = postArticleCount;
    }

    public String getUserCountry() {
        return userCountry == null ? "" : userCountry;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getUserDeviceCountryName() {
        return userDeviceCountryName == null ? "" : userDeviceCountryName;
    }

    public void setUserDeviceCountryName(String userDeviceCountryName) {
        this.userDeviceCountryName = userDeviceCountryName;
    }

    public String getUserDeviceProvinceName() {
        return userDeviceProvinceName == null ? "" : userDeviceProvinceName;
    }

    public void setUserDeviceProvinceName(String userDeviceProvinceName) {
        this.userDeviceProvinceName = userDeviceProvinceName;
    }

    public String getUserDeviceCityName() {
        return userDeviceCityName == null ? "" : userDeviceCityName;
    }

    public void setUserDeviceCityName(String userDeviceCityName) {
        this.userDeviceCityName = userDeviceCityName;
    }

    public String getUserDeviceCountyName() {
        return userDeviceCountyName == null ? "" : userDeviceCountyName;
    }

    public void setUserDeviceCountyName(String userDeviceCountyName) {
        this.userDeviceCountyName = userDeviceCountyName;
    }

    /**
     * A value of 0 means the parcel carries no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Calls this() first so that fields missing from the parcel keep their defaults. It then reads
     * values in exactly the order writeToParcel writes them. Adding, removing or reordering a
     * field on one side without the other shifts every later read and corrupts the values.
     */
    protected UserInfoModel(Parcel in) {
        this();
        this.authType = in.readInt();
        this.userId = in.readInt();
        this.loginPhone = in.readString();
        this.password = in.readString();
        this.openId = in.readString();
        this.wxOpenId = in.readString();
        this.userName = in.readString();
        this.nickName = in.readString();
        this.avatarUrl = in.readString();
        // readParcelable needs LocationModel's class loader to rebuild the object. A null written
        // out comes back as null, so location can be null here until getLocation is called.
        this.location = in.readParcelable(LocationModel.class.getClassLoader());
        this.industryLocation = in.readParcelable(LocationModel.class.getClassLoader());
        this.address = in.readString();
        this.zipCode = in.readString();
        this.gender = in.readInt();
        this.birthday = in.readString();
        this.email = in.readString();
        this.userPhone = in.readString();
        this.identityType = in.readInt();
        this.identityNumber = in.readString();
        // This is an unchecked cast of the Serializable written by writeSerializable. A map
        // written as null comes back null, and isExpert and clearUserInfo would then throw.
        this.extendInfoMap = (HashMap<String, String>) in.readSerializable();
        // Booleans travel as one byte, 1 for true and 0 for false. Any non-zero byte reads as
        // true.
        this.isProFarmer = in.readByte() != 0;
        this.hasSetUserInterest = in.readByte() != 0;
        this.yunClassId = in.readInt();
        this.classId = in.readInt();
        this.userClassName = in.readString();
        this.adminUserLevel = in.readString();
        this.declareLocation = in.readParcelable(LocationModel.class.getClassLoader());
        this.expertServiceProvince = in.readString();
        this.expertServiceCity = in.readString();
        this.expertServiceRegion = in.readString();
        this.adminUserId = in.readInt();
        this.adminUserType = in.readInt();
        this.subscribeCount = in.readInt();
        this.beFollowedCount = in.readInt();
        this.postArticleCount = in.readInt();
        this.userCountry = in.readString();
    }

    /**
     * This sequence defines the parcel layout that the Parcel constructor reads, so the two must
     * change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.authType);
        dest.writeInt(this.userId);
        dest.writeString(this.loginPhone);
        dest.writeString(this.password);
        dest.writeString(this.openId);
        dest.writeString(this.wxOpenId);
        dest.writeString(this.userName);
        dest.writeString(this.nickName);
        dest.writeString(this.avatarUrl);
        // Writes the field directly rather than calling getLocation, so a location that was never
        // requested is written as null.
        dest.writeParcelable(this.location, flags);
        dest.writeParcelable(this.industryLocation, flags);
        dest.writeString(this.address);
        dest.writeString(this.zipCode);
        dest.writeInt(this.gender);
        dest.writeString(this.birthday);
        dest.writeString(this.email);
        dest.writeString(this.userPhone);
        dest.writeInt(this.identityType);
        dest.writeString(this.identityNumber);
        dest.writeSerializable(this.extendInfoMap);
        dest.writeByte(this.isProFarmer ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasSetUserInterest ? (byte) 1 : (byte) 0);
        dest.writeInt(this.yunClassId);
        dest.writeInt(this.classId);
        dest.writeString(this.userClassName);
        dest.writeString(this.adminUserLevel);
        dest.writeParcelable(this.declareLocation, flags);
        dest.writeString(this.expertServiceProvince);
        dest.writeString(this.expertServiceCity);
        dest.writeString(this.expertServiceRegion);
        dest.writeInt(this.adminUserId);
        dest.writeInt(this.adminUserType);
        dest.writeInt(this.subscribeCount);
        dest.writeInt(this.beFollowedCount);
        dest.writeInt(this.postArticleCount);
        dest.writeString(this.userCountry);
    }

}
