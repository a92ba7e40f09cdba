/*
 * Parcelable settings for a web view screen: URL, title, login and ticket needs, orientation,
 * rendering core, bar and share-button visibility, class and course data, bottom safe area and
 * toolbar color. Instances are created through `Maker`, which supplies defaults and requires a
 * URL, or rebuilt from a parcel. After construction, only the bottom-area flag and the toolbar
 * color can change.
 */
package com.normetix.sichuanfarm.business.cloudservice.model;

import android.content.pm.ActivityInfo;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class WebViewParams implements Parcelable {

    // WebView
    @Deprecated
    public static int CORE_TENCENT_X5 = 1;
    /**
     * Default rendering core in both this class and `Maker`.
     */
    public static int CORE_NATIVE = 2;

    // 基础数据
    private String url = "";
    private String title = "";
    // 是否需要登录
    private Boolean needPassport;

    /**
     * Both constructors overwrite every field, so the field initializers in this class never take
     * effect. The effective defaults are the ones in `Maker`, for example portrait orientation
     * rather than 0.
     */
    private int screenOrientation;
    // 渲染核心
    private int webViewCore = CORE_NATIVE;
    // 显示控制
    private Boolean showStatusBar = true;
    private Boolean showShareBtn = true;
    private Boolean showToolBar = false;
    private Boolean needTicket = false;

    private Boolean needEduTicket = false;
    private int classId = 0;
    private int courseId = 0;
    private String target = "";

    private boolean needBottomSaveArea = false;

    private int toolbarColor = 0;

    /**
     * Copies every `Maker` field one to one. A new setting needs a line here, in `Maker`, and in
     * both parcel methods.
     */
    private WebViewParams(Maker builder) {
        this.url = builder.url;
        this.title = builder.title;
        this.needPassport = builder.needPassport;
        this.screenOrientation = builder.screenOrientation;
        this.webViewCore = builder.webViewCore;
        this.showStatusBar = builder.showStatusBar;
        this.showShareBtn = builder.showShareBtn;
        this.showToolBar = builder.showToolBar;
        this.needTicket = builder.needTicket;
        this.needEduTicket = builder.needEduTicket;
        this.classId = builder.classId;
        this.courseId = builder.courseId;
        this.target = builder.target;
        this.needBottomSaveArea = builder.needBottomSaveArea;
        this.toolbarColor = builder.toolbarColor;
    }


    /**
     * Reads must mirror `writeToParcel` exactly. Note that `webViewCore` is read before
     * `screenOrientation`, unlike the field order, so changing only one side would swap those two
     * ints.
     */
    protected WebViewParams(Parcel in) {
        url = in.readString();
        title = in.readString();
        // `readValue` keeps the nullable `Boolean`, so a null set through `Maker` survives the
        // round trip as null.
        needPassport = (Boolean) in.readValue(Boolean.class.getClassLoader());
        webViewCore = in.readInt();
        screenOrientation = in.readInt();
        showStatusBar = (Boolean) in.readValue(Boolean.class.getClassLoader());
        showShareBtn = (Boolean) in.readValue(Boolean.class.getClassLoader());
        showToolBar = (Boolean) in.readValue(Boolean.class.getClassLoader());
        needTicket = (Boolean) in.readValue(Boolean.class.getClassLoader());
        needEduTicket = (Boolean) in.readValue(Boolean.class.getClassLoader());
        classId = in.readInt();
        courseId = in.readInt();
        target = in.readString();
        // The primitive flag travels as one byte: 1 for true, 0 for false. Any non-zero byte reads
        // back as true.
        needBottomSaveArea = in.readByte() != 0;
        toolbarColor = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeValue(needPassport);
        dest.writeInt(webViewCore);
        dest.writeInt(screenOrientation);
        dest.writeValue(showStatusBar);
        dest.writeValue(showShareBtn);
        dest.writeValue(showToolBar);
        dest.writeValue(needTicket);
        dest.writeValue(needEduTicket);
        dest.writeInt(classId);
        dest.writeInt(courseId);
        dest.writeString(target);
        dest.writeByte((byte) (needBottomSaveArea ? 1 : 0));
        dest.writeInt(toolbarColor);
    }

    /**
     * Android uses this static `CREATOR` to rebuild instances and arrays when unparceling.
     */
    public static final Creator<WebViewParams> CREATOR = new Creator<WebViewParams>() {
        @Override
        public WebViewParams createFromParcel(Parcel in) {
            return new WebViewParams(in);
        }

        @Override
        public WebViewParams[] newArray(int size) {
            return new WebViewParams[size];
        }
    };

    public int getClassId() {
        return classId;
    }

    public int getCourseId() {
        return courseId;
    }

    public Boolean getNeedEduTicket() {
        return needEduTicket;
    }

    /**
     * The Boolean getters return boxed values. If null was passed to the matching `Maker` setter,
     * unboxing the result at the call site throws a `NullPointerException`.
     */
    public Boolean getNeedPassport() {
        return needPassport;
    }

    public Boolean getNeedTicket() {
        return needTicket;
    }

    public int getScreenOrientation() {
        return screenOrientation;
    }

    public Boolean getShowShareBtn() {
        return showShareBtn;
    }

    public Boolean getShowStatusBar() {
        return showStatusBar;
    }

    public Boolean getShowToolBar() {
        return showToolBar;
    }

    public String getTarget() {
        return target;
    }

    public String getTitle() {
        return title;
    }

    public int getToolbarColor() {
        return toolbarColor;
    }

    public String getUrl() {
        return url;
    }

    public int getWebViewCore() {
        return webViewCore;
    }

    public boolean isNeedBottomSaveArea() {
        return needBottomSaveArea;
    }

    public void setNeedBottomSaveArea(boolean needBottomSaveArea) {
        this.needBottomSaveArea = needBottomSaveArea;
    }

    public void setToolbarColor(int toolbarColor) {
        this.toolbarColor = toolbarColor;
    }

    // 使用Builder创建对象
    public static class Maker {
        /**
         * Holds the working defaults: no passport, portrait orientation, native core, status bar
         * and share button shown, toolbar hidden, no tickets, zero ids and color.
         */
        private String url = "";
        private String title = "";
        private Boolean needPassport = false;
        private int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        private int webViewCore = CORE_NATIVE;
        private Boolean showStatusBar = true;
        private Boolean showShareBtn = true;
        private Boolean showToolBar = false;
        private Boolean needTicket = false;
        private Boolean needEduTicket = false;
        private int classId = 0;
        private int courseId = 0;
        private String target = "";
        private boolean needBottomSaveArea = false;
        private int toolbarColor = 0;

        /**
         * Sets the class id, course id and target together, since these three are only read as a
         * set for live class pages.
         */
        public Maker setClassLiveData(int classId, int courseId, String target) {
            this.classId = classId;
            this.courseId = courseId;
            this.target = target;
            return this;
        }

        public Maker setNeedBottomSaveArea(boolean needBottomSaveArea) {
            this.needBottomSaveArea = needBottomSaveArea;
            return this;
        }

        public Maker setNeedEduTicket(Boolean needEduTicket) {
            this.needEduTicket = needEduTicket;
            return this;
        }

        public Maker setNeedPassport(Boolean needPassport) {
            this.needPassport = needPassport;
            return this;
        }

        public Maker setNeedTicket(Boolean needTicket) {
            this.needTicket = needTicket;
            return this;
        }

        public Maker setScreenOrientation(int screenOrientation) {
            this.screenOrientation = screenOrientation;
            return this;
        }

        public Maker setShowShareBtn(Boolean showShareBtn) {
            this.showShareBtn = showShareBtn;
            return this;
        }

        public Maker setShowStatusBar(Boolean showStatusBar) {
            this.showStatusBar = showStatusBar;
            return this;
        }

        public Maker setShowToolBar(Boolean showToolBar) {
            this.showToolBar = showToolBar;
            return this;
        }

        public Maker setTitle(String title) {
            this.title = title;
            return this;
        }

        public Maker setToolbarColor(int toolbarColor) {
            this.toolbarColor = toolbarColor;
            return this;
        }

        public Maker setUrl(String url) {
            this.url = url;
            return this;
        }

        public Maker setWebViewCore(int webViewCore) {
            this.webViewCore = webViewCore;
            return this;
        }

        /**
         * A null or empty URL throws `IllegalStateException`, so `new
         * Maker().setTitle("x").make()` fails. No other setting is checked.
         */
        public WebViewParams make() {
            if (TextUtils.isEmpty(url)) {
                throw new IllegalStateException("url required.");
            }
            return new WebViewParams(this);
        }

    }
}
