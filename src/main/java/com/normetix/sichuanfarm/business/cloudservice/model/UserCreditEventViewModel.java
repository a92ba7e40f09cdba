/*
 * Immutable description of a credit event: its event code, info type and info id. It can only be
 * created through `Builder.build()`, which checks the event code and fills a missing info id.
 */
package com.normetix.sichuanfarm.business.cloudservice.model;

import android.text.TextUtils;

import timber.log.Timber;

public class UserCreditEventViewModel {
    private String eventCode;
    private int infoType;
    private String infoId;

    /**
     * Private, so every instance goes through the checks in `Builder.build()`.
     */
    private UserCreditEventViewModel(String eventCode, int infoType, String infoId) {
        this.eventCode = eventCode;
        this.infoId = infoId;
        this.infoType = infoType;
    }

    public String getEventCode() {
        return eventCode;
    }

    public String getInfoId() {
        return infoId;
    }

    public int getInfoType() {
        return infoType;
    }

    public static class Builder {
        private String eventCode;
        private int infoType;
        private String infoId;

        /**
         * Starting values: an empty code, which `build()` rejects unless it is set, info type 0
         * and an empty info id.
         */
        public Builder() {
            this.eventCode = "";
            this.infoType = 0;
            this.infoId = "";
        }

        public Builder setEventCode(String eventCode) {
            this.eventCode = eventCode;
            return this;
        }

        public Builder setInfoId(String infoId) {
            this.infoId = infoId;
            return this;
        }

        public Builder setInfoType(int infoType) {
            this.infoType = infoType;
            return this;
        }

        /**
         * A null or empty `eventCode` throws. Every event except `CHECK_IN` and
         * `TURN_ON_NOTIFICATION` needs an `infoId`. When it is missing, the builder logs an error
         * and uses `"0"` instead of failing. For example, `setEventCode("SHARE")` with no `infoId`
         * builds with `infoId` `"0"`. The substitution is written back into the builder, so
         * reusing the same builder keeps `"0"`.
         */
        public UserCreditEventViewModel build() {
            if (TextUtils.isEmpty(eventCode)) {
                throw new IllegalStateException("eventCode required.");
            }
            if (!eventCode.equals(IUserCreditEnum.EVENT_CODE_CHECK_IN) && !eventCode.equals(IUserCreditEnum.EVENT_CODE_TURN_ON_NOTIFICATION)) {
                if (TextUtils.isEmpty(infoId)) {
                    Timber.e("Build UserCreditEventViewModel error: infoId required.");
                    infoId = "0";
                }
            }
            return new UserCreditEventViewModel(this.eventCode, this.infoType, this.infoId);
        }

    }
}
