/*
 * Holds five strings that Gson fills from a profile reply, and passes them between screens as a
 * Parcelable. writeToParcel and the Parcel constructor must list the fields in the same order. The
 * getters return the values exactly as the reply gave them, the fee included.
 */
package com.alronia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The user's concierge doctor as a profile reply lists it. Note the key "speciality", where
 * doctor records elsewhere say "specialty".
 */
public class ConciergeDr implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("first_name")
    private String first_name;

    @SerializedName("last_name")
    private String last_name;

    @SerializedName("speciality")
    private String speciality;

    /**
     * The fee stays the text the reply sent; nothing here parses or checks it as a number.
     */
    @SerializedName("concierge_fee")
    private String concierge_fee;

    /**
     * Reads in the order id, first_name, last_name, speciality, concierge_fee, which must match
     * writeToParcel below; a mismatch shifts every value into the wrong field.
     */
    protected ConciergeDr(Parcel in) {
        id = in.readString();
        first_name = in.readString();
        last_name = in.readString();
        speciality = in.readString();
        concierge_fee = in.readString();
    }

    public static final Creator<ConciergeDr> CREATOR = new Creator<ConciergeDr>() {
        @Override
        public ConciergeDr createFromParcel(Parcel in) {
            return new ConciergeDr(in);
        }

        @Override
        public ConciergeDr[] newArray(int size) {
            return new ConciergeDr[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads.
        dest.writeString(id);
        dest.writeString(first_name);
        dest.writeString(last_name);
        dest.writeString(speciality);
        dest.writeString(concierge_fee);
    }

    public String getId() {
        return id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getConcierge_fee() {
        return concierge_fee;
    }
}
