/*
 * Keeps whatever typeface the layout attributes set and adds the bold style on top, once the super
 * constructor has read those attributes.
 */
package com.alronia.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView for titles, in bold.
 */
public class SourceSansProBoldTextView extends AppCompatTextView {

    public SourceSansProBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(getTypeface(), Typeface.BOLD);
    }
}
