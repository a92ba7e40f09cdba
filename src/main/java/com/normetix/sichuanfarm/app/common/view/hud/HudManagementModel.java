/*
 * Holds one HUD entry queued by HudManagementTool: the text to show, an extra text, a display
 * style, a type value handed to the HUD, a priority, an insertion index and a timestamp. Entries
 * can only be made through Builder, which copies every field and refuses an empty message. The
 * fields stay public and writable, and HudManagementTool overwrites showTime when the entry is
 * actually shown.
 */
package com.normetix.sichuanfarm.app.common.view.hud;

import android.text.TextUtils;

public class HudManagementModel {
    /**
     * The constructor overwrites each of these initial values with the Builder's value. The
     * Builder uses the same defaults.
     */
    public String message = "";
    public int showType = 1;
    public int hudType = 0;
    public int priority = 3;
    public int index = -1;
    public String extendMessage = "";
    public long showTime = 0;

    /**
     * Private, so Builder.build is the only way to create an entry.
     */
    private HudManagementModel(Builder builder) {
        this.message = builder.message;
        this.extendMessage = builder.extendMessage;
        this.showType = builder.showType;
        this.hudType = builder.hudType;
        this.priority = builder.priority;
        this.index = builder.index;
        this.showTime = builder.showTime;
    }

    @Override
    public String toString() {
        return "message = " + this.message
                + "\nextendMessage = " + this.extendMessage
                + "\nshowType = " + this.showType
                + "\nhudType = " + this.hudType
                + "\npriority = " + this.priority
                + "\nshowTime = " + this.showTime
                + "\nindex = " + this.index;
    }

    public static class Builder {
        private String message = "";
        private int showType = 1;
        private int hudType = 0;
        private int priority = 3;
        private int index = -1;
        private String extendMessage = "";
        public long showTime = 0;

        public HudManagementModel build() {
            // TextUtils.isEmpty is true for both null and the empty string, so either one throws.
            // No other field is checked.
            if (TextUtils.isEmpty(message)) {
                throw new IllegalArgumentException("message is required.");
            }
            return new HudManagementModel(this);
        }

        public Builder setExtendMessage(String extendMessage) {
            this.extendMessage = extendMessage;
            return this;
        }

        public Builder setHudType(int hudType) {
            this.hudType = hudType;
            return this;
        }

        public Builder setIndex(int index) {
            this.index = index;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setShowTime(long showTime) {
            this.showTime = showTime;
            return this;
        }

        public Builder setShowType(int showType) {
            this.showType = showType;
            return this;
        }
    }
}
