package com.alronia.utility;

import com.alronia.retrofit.ServicesConnection;

/**
 * Fixed values the app shares: intent extra keys, values the server sends and takes, and the
 * pages of the app's server. A page's address follows the server setting each time it is read.
 */
public enum ParamEnum {

    SUCCESS("SUCCESS"),

    // Intent and broadcast extra keys.
    TYPE("type"),
    FROM("from"),
    NUMBER("number"),
    WEB_URL("web_url"),
    TITLE("title"),
    DR_DETAILS("dr_details"),
    ID("id"),
    IMAGE("image"),
    NAME("name"),
    CHECK_BOOKING("check_booking"),
    PROMO_CODE("promo_code"),
    IS_COME_FROM_CURRENT_BOOKING("is_come_from_current_booking"),
    BADGE_COUNT("badge_count"),
    DIGITAL_SIGN("digital_sign"),
    /**
     * These keys are upper-case, unlike the rest. The address picker's result carries its
     * coordinates under them.
     */
    LAT("LAT"),
    LONG("LONG"),

    // Values sent to and read from the server.
    ANDROID("android"),
    GOOGLE("google"),
    FACEBOOK("facebook"),
    NORMAL("normal"),
    MALE("male"),
    FEMALE("female"),
    ENGLISH("english"),
    HINDI("hindi"),
    SPANISH("spanish"),
    USER("user"),
    MEMBER("member"),
    /**
     * The value is "myself", not the constant's name.
     */
    MEMBER_ID("myself"),
    CURRENT("current"),
    ADDRESS("address"),
    OFFICE("office"),
    OTHER("other"),
    CALL("call"),
    HOME("home"),
    BOOK("book"),
    SCHEDULE("schedule"),
    UPCOMING("upcoming"),
    PENDING("pending"),
    PAST("past"),
    CHAT("chat"),

    // Pages of the app's server.
    CHAT_URL("chat", true),
    ABOUT_US("about_us", true),
    TERMS_AND_CONDITION("terms", true),
    TERMS_AND_CONDITION_IND("terms_ind", true),
    TERMS_AND_CONDITION_US("terms_us", true);

    private final String value;
    private final boolean serverPage;

    ParamEnum(String value) {
        // Constants given no flag are plain values, answered as written.
        this(value, false);
    }

    ParamEnum(String value, boolean serverPage) {
        this.value = value;
        this.serverPage = serverPage;
    }

    public String theValue() {
        // The base is read on each call, so a server setting changed at runtime, as the tests do,
        // applies at once. The page name is appended with no separator, so the base must end in
        // "/".
        return serverPage ? ServicesConnection.getServerUrl() + value : value;
    }
}
