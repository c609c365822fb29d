/*
 * Connects AddressPicker's views to its fields and its click handler. The constructor looks up the
 * toolbar, title and address field by id and assigns them, then routes clicks on ivCurrentLocation
 * and tvSaveLocation to target.onClick through debouncing listeners. It keeps both clicked views
 * so that unbind can remove their listeners, and unbind clears every field; a second call throws
 * IllegalStateException.
 */
package com.alronia.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronia.R;

public class AddressPicker_ViewBinding implements Unbinder {
    private AddressPicker target;
    private View view7f0901bc;
    private View view7f09039c;

    public AddressPicker_ViewBinding(AddressPicker target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public AddressPicker_ViewBinding(final AddressPicker target, View source) {
        this.target = target;
        // Fails with an error naming the field if the view is missing or of another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.edtEnterAddress = Utils.findRequiredViewAsType(source, R.id.edtEnterAddress, "field 'edtEnterAddress'", AutoCompleteTextView.class);
        View view = Utils.findRequiredView(source, R.id.ivCurrentLocation, "method 'onClick'");
        this.view7f0901bc = view;
        // ButterKnife's debouncing listener ignores a click that comes right after another, so a
        // double tap does not save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.tvSaveLocation, "method 'onClick'");
        this.view7f09039c = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddressPicker target = this.target;
        // A null target means unbind has already run.
        if (target != null) {
            this.target = null;
            target.toolbar = null;
            target.tvTitle = null;
            target.edtEnterAddress = null;
            this.view7f0901bc.setOnClickListener(null);
            this.view7f0901bc = null;
            this.view7f09039c.setOnClickListener(null);
            this.view7f09039c = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
