// Stand-in for Pinview (com.goodiebag.pinview), a PIN entry widget no registry here serves: a
// small working replacement.
package com.goodiebag.pinview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.Arrays;

/**
 * A field for a code of digits, typed like any other field. Its length limit, if any, is the
 * usual android:maxLength.
 */
public class Pinview extends EditText {
    /**
     * A single EditText here; the library's Pinview lays out one box per digit.
     */
    public Pinview(Context context) {
        this(context, null);
    }

    public Pinview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] filters = Arrays.copyOf(getFilters(), getFilters().length + 1);
        filters[filters.length - 1] = DigitsKeyListener.getInstance("0123456789");
        setFilters(filters);
    }

    /**
     * The digits typed so far.
     */
    public String getValue() {
        return getText().toString();
    }
}
