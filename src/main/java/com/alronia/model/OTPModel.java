package com.alronia.model;

import com.google.gson.annotations.SerializedName;

/**
 * The reply to sendOTP. data is the code the server sent, kept as a String so that it compares
 * equal to the digits typed into the PIN view.
 */
public class OTPModel {

    @SerializedName("status")
    private String status;

    /**
     * Defaults to "" so that a reply with no message key reads as empty, not null.
     */
    @SerializedName("message")
    private String message = "";

    @SerializedName("data")
    private String data;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
