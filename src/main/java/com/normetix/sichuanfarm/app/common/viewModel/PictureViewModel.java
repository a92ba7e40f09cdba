/*
 * Holds one picture's URL, caption, on-screen bounds and whether it is the starting picture, and
 * can be passed between components as a Parcelable.
 */
package com.normetix.sichuanfarm.app.common.viewModel;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("WeakerAccess")
public class PictureViewModel implements Parcelable {
    public String imageUrl = "";
    public String description = "";
    public Rect bounds;
    public boolean isInitialIndex = false;

    public PictureViewModel() {

    }

    /**
     * Fields are read in the same order writeToParcel writes them (URL, description, bounds,
     * flag), so a change to one method needs the same change to the other.
     */
    protected PictureViewModel(Parcel in) {
        imageUrl = in.readString();
        description = in.readString();
        bounds = in.readParcelable(Rect.class.getClassLoader());
        // The flag travels as a byte: 1 for true, 0 for false, and any nonzero byte reads back as
        // true.
        isInitialIndex = in.readByte() != 0;
    }

    public static final Creator<PictureViewModel> CREATOR = new Creator<PictureViewModel>() {
        @Override
        public PictureViewModel createFromParcel(Parcel in) {
            return new PictureViewModel(in);
        }

        @Override
        public PictureViewModel[] newArray(int size) {
            return new PictureViewModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(description);
        dest.writeParcelable(bounds, flags);
        dest.writeByte((byte) (isInitialIndex ? 1 : 0));
    }
}
