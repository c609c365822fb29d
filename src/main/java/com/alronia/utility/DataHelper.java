package com.alronia.utility;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Fills spinners with fixed choices and lets the user pick a date into a text field.
 */
public class DataHelper {

    private static DataHelper instance;

    public static DataHelper getInstance() {
        if (instance == null) {
            instance = new DataHelper();
        }
        return instance;
    }

    /**
     * Static, so it needs no instance.
     */
    public static void setSpinner(Activity activity, Spinner spinner, String[] items) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Opens a date picker on today and writes the picked date into target as "MM/dd/yyyy", the
     * form the app sends dates in.
     */
    public void showDatePickerDialog(Activity activity, final TextView target) {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months count from 0, so month 2 with day 5 gives "03/05/" followed by
                // the year.
                target.setText(String.format(Locale.ENGLISH, "%02d/%02d/%04d", month + 1, dayOfMonth, year));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
