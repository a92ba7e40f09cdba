/*
 * Carries a login result, the user id, success flag, message and error code, and lets it pass
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must write
 * and read the fields in the same order, because a Parcel stores no field names and a mismatch
 * would shift every later value.
 */
package com.normetix.sichuanfarm.business.user.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LoginViewModel implements Parcelable {
    private int userId;
    /**
     * Boxed so it can be null, which it is until setLoginSuccess is called or when a parcel
     * carried null.
     */
    private Boolean isLoginSuccess;
    private String responseMessage;
    private int errorCode;

    public LoginViewModel() {

    }

    public static LoginViewModel getInstance() {

        return new LoginViewModel();
    }

    protected LoginViewModel(Parcel in) {
        userId = in.readInt();
        // readValue pairs with writeValue so a null success flag survives the round trip, which a
        // plain boolean write could not hold.
        isLoginSuccess = (Boolean) in.readValue(Boolean.class.getClassLoader());
        responseMessage = in.readString();
        errorCode = in.readInt();
    }

    public static final Creator<LoginViewModel> CREATOR = new Creator<LoginViewModel>() {
        @Override
        public LoginViewModel createFromParcel(Parcel in) {
            return new LoginViewModel(in);
        }

        @Override
        public LoginViewModel[] newArray(int size) {
            return new LoginViewModel[size];
        }
    };

    public Boolean getLoginSuccess() {
        return isLoginSuccess;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getUserId() {
        return userId;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    public void setLoginSuccess(Boolean isLoginSuccess) {
        this.isLoginSuccess = isLoginSuccess;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setResponseMessage(String responseMessage) {
        this.responseMessage = responseMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(userId);
        dest.writeValue(isLoginSuccess);
        dest.writeString(responseMessage);
        dest.writeInt(errorCode);
    }
}
