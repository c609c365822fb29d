/*
 * Holds two strings that Gson fills from the "name" and "image" keys, and carries them between
 * screens as a Parcelable.
 */
package com.alronia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A small nested record: an image of a medical record (its URL), or the company a user's group
 * belongs to (its name).
 */
public class CommonResponseBean implements Parcelable {

    @SerializedName("name")
    private String name;

    @SerializedName("image")
    private String image;

    /**
     * Reads the fields in the same order writeToParcel writes them; if either order changes, name
     * and image come back swapped.
     */
    protected CommonResponseBean(Parcel in) {
        name = in.readString();
        image = in.readString();
    }

    /**
     * Android uses this field to rebuild the object from a Parcel, so it must keep this name and
     * stay public static.
     */
    public static final Creator<CommonResponseBean> CREATOR = new Creator<CommonResponseBean>() {
        @Override
        public CommonResponseBean createFromParcel(Parcel in) {
            return new CommonResponseBean(in);
        }

        @Override
        public CommonResponseBean[] newArray(int size) {
            return new CommonResponseBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(image);
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
