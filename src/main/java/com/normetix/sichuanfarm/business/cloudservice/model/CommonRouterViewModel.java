/*
 * Parcelable holder for a routing target, an id, an extra value, a title and an image URL. The
 * fields start as empty strings, but an instance rebuilt from a parcel gets back exactly what was
 * written, including nulls.
 */
package com.normetix.sichuanfarm.business.cloudservice.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonRouterViewModel implements Parcelable {
    public String target = "";
    public String id = "";
    public String extraValue = "";
    public String title = "";
    public String imageUrl = "";

    public CommonRouterViewModel() {
    }

    /**
     * Reads must follow the exact order used in `writeToParcel`. Swapping two reads would silently
     * swap those string values.
     */
    protected CommonRouterViewModel(Parcel in) {
        target = in.readString();
        id = in.readString();
        extraValue = in.readString();
        title = in.readString();
        imageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(target);
        dest.writeString(id);
        dest.writeString(extraValue);
        dest.writeString(title);
        dest.writeString(imageUrl);
    }

    /**
     * Android uses this static `CREATOR` to rebuild instances and arrays when unparceling, so it
     * must stay public, static and named `CREATOR`.
     */
    public static final Creator<CommonRouterViewModel> CREATOR = new Creator<CommonRouterViewModel>() {
        @Override
        public CommonRouterViewModel createFromParcel(Parcel in) {
            return new CommonRouterViewModel(in);
        }

        @Override
        public CommonRouterViewModel[] newArray(int size) {
            return new CommonRouterViewModel[size];
        }
    };
}
