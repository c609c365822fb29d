/*
 * Spinner adapter over CommonResponse entries that treats row 0 as a hint: it is drawn grey in the
 * drop-down and cannot be selected. The closed spinner uses ArrayAdapter's default view from
 * textViewResourceId. Drop-down rows use a custom layout that shows each entry's name.
 */
package com.alronia.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.alronia.R;
import com.alronia.model.CommonResponse;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends ArrayAdapter<CommonResponse> {

    private Context context;
    private ArrayList<CommonResponse> values;

    public CustomSpinnerAdapter(Activity context, int textViewResourceId, ArrayList<CommonResponse> values) {
        super(context, textViewResourceId, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter renders the closed spinner with the resource passed to the constructor and
        // the item's toString, not getName.
        return super.getView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates a fresh view on every call and ignores convertView, so drop-down rows are never
        // recycled.
        View view = inflater.inflate(R.layout.layout_custom_spinner, parent, false);
        TextView label = view.findViewById(R.id.spinner_text);
        label.setText(values.get(position).getName());

        // Row 0 is grey; every other row is black. Colors are set on each new view, so no row
        // carries over another row's color.
        if (position == 0) {
            label.setTextColor(context.getResources().getColor(R.color.colorLightGrey));
        } else {
            //Set the selectable spinner item color
            label.setTextColor(context.getResources().getColor(android.R.color.black));
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        if (position == 0) {
            // Disable the first item from Spinner
            // First item will be use for hint
            return false;
        } else {
            return true;
        }
    }

}
