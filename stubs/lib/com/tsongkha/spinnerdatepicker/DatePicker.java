// Stand-in for SpinnerDatePicker (com.tsongkha.spinnerdatepicker), a date dialog no registry here
// serves: a small working replacement over android.widget.DatePicker in spinner mode.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * Day, month and year spinners.
 */
public class DatePicker extends android.widget.DatePicker {
    public DatePicker(Context context) {
        // Widget.DatePicker is the framework's spinner-mode style.
        super(context, null, 0, android.R.style.Widget_DatePicker);
        setCalendarViewShown(false);
    }

    /**
     * Hides the day spinner, for dates that need only a month and a year.
     */
    void hideDaySpinner() {
        View day = findViewById(Resources.getSystem().getIdentifier("day", "id", "android"));
        if (day != null) {
            day.setVisibility(View.GONE);
        }
    }
}
