/*
 * Holds one payment card record that Gson fills from JSON through its SerializedName keys, and
 * lets that record pass between Android components as a Parcelable. All nine fields are Strings.
 * writeToParcel and the Parcel constructor therefore move them with writeString and readString in
 * one fixed sequence. The CREATOR connects that constructor to Android's unparceling.
 */
package com.alronia.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CardsBeen implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("user_id")
    private String user_id;

    @SerializedName("card_number")
    private String card_number;

    @SerializedName("cardholder_name")
    private String cardholder_name;

    @SerializedName("card_type")
    private String card_type;

    @SerializedName("cvv")
    private String cvv;

    @SerializedName("status")
    private String status;

    @SerializedName("created_at")
    private String created_at;

    /**
     * Kept as text rather than a boolean, so callers compare its string value themselves.
     */
    @SerializedName("is_default")
    private String is_default;


    /**
     * Gives Gson a no-arg constructor to instantiate before it sets fields by reflection.
     */
    public CardsBeen() {
    }

    public CardsBeen(String id, String user_id, String card_number, String cardholder_name, String card_type, String cvv, String status, String created_at, String is_default) {
        this.id = id;
        this.user_id = user_id;
        this.card_number = card_number;
        this.cardholder_name = cardholder_name;
        this.card_type = card_type;
        this.cvv = cvv;
        this.status = status;
        this.created_at = created_at;
        this.is_default = is_default;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A Parcel carries no field
     * names, so adding or reordering a field in only one of the two methods shifts every later
     * value into the wrong field.
     */
    protected CardsBeen(Parcel in) {
        id = in.readString();
        user_id = in.readString();
        card_number = in.readString();
        cardholder_name = in.readString();
        card_type = in.readString();
        cvv = in.readString();
        status = in.readString();
        created_at = in.readString();
        is_default = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild single objects and arrays
     * from a Parcel.
     */
    public static final Creator<CardsBeen> CREATOR = new Creator<CardsBeen>() {
        @Override
        public CardsBeen createFromParcel(Parcel in) {
            return new CardsBeen(in);
        }

        @Override
        public CardsBeen[] newArray(int size) {
            return new CardsBeen[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(user_id);
        dest.writeString(card_number);
        dest.writeString(cardholder_name);
        dest.writeString(card_type);
        dest.writeString(cvv);
        dest.writeString(status);
        dest.writeString(created_at);
        dest.writeString(is_default);
    }
}
