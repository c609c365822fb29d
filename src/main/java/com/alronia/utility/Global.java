package com.alronia.utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shows the server's dates ("yyyy-MM-dd HH:mm:ss", or "yyyy-MM-dd" alone) the way the app writes
 * dates, "MM/dd/yyyy", and their time as "hh:mm a". A value in another form is shown as it is.
 */
public class Global {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";
    private static final String DISPLAY_DATE = "MM/dd/yyyy";

    public static String getDisplayOnlyDate(String date) {
        return convert(date, "yyyy-MM-dd", DISPLAY_DATE);
    }

    public static String getDisplayDate(String dateTime) {
        return convert(dateTime, SERVER_FORMAT, DISPLAY_DATE);
    }

    public static String getTimeFormat(String dateTime) {
        return convert(dateTime, SERVER_FORMAT, "hh:mm a");
    }

    private static String convert(String value, String from, String to) {
        try {
            // New formatters are made on each call, as SimpleDateFormat is not thread-safe.
            // Locale.ENGLISH keeps AM/PM and digits in English after LocaleHelper changes the
            // default; 14:30:00 shows as "02:30 PM".
            return new SimpleDateFormat(to, Locale.ENGLISH).format(new SimpleDateFormat(from, Locale.ENGLISH).parse(value));
        } catch (ParseException e) {
            // A value lands here only when its start doesn't match the pattern. Parsing ignores
            // any text after a match.
            return value;
        }
    }
}
