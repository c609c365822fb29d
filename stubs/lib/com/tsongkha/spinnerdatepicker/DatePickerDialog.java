// Stand-in for SpinnerDatePicker (com.tsongkha.spinnerdatepicker), a date dialog no registry here
// serves: a small working replacement over android.widget.DatePicker in spinner mode.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog around the spinners. OK hands the picked date to the listener; the month is zero-based,
 * as in Calendar.
 */
public class DatePickerDialog extends AlertDialog {
    DatePickerDialog(Context context, final DatePicker datePicker, final OnDateSetListener listener) {
        super(context);
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getText(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                datePicker.clearFocus();
                listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getText(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
