/*
 * Loads two images, whose URLs come from the launching intent, into the layout's image views with
 * Glide. Each shows the loader drawable while it loads and the user image if its load fails.
 */
package com.alronia.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alronia.R;
import com.alronia.sinch.BaseActivity;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.ParamEnum;

/**
 * Shows a prescription's image (extra IMAGE) and the prescribing doctor's sign (extra
 * DIGITAL_SIGN), both image URLs.
 */
public class PrescriptionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription);
        // The views are held in locals because onCreate is the only place that uses them.
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = findViewById(R.id.tvTitle);
        ImageView ivPrescription = findViewById(R.id.ivPrescription);
        ImageView ivDigitalSign = findViewById(R.id.ivDigitalSign);
        CommonUtilities.setToolbar(this, toolbar, tvTitle, getString(R.string.prescription));

        // Glide.with(this) ties both requests to this activity's lifecycle, so they are paused and
        // cleared with it.
        Glide.with(this).load(getIntent().getStringExtra(ParamEnum.IMAGE.theValue()))
                .apply(RequestOptions.placeholderOf(R.drawable.loader).error(R.drawable.user_image))
                .into(ivPrescription);
        Glide.with(this).load(getIntent().getStringExtra(ParamEnum.DIGITAL_SIGN.theValue()))
                .apply(RequestOptions.placeholderOf(R.drawable.loader).error(R.drawable.user_image))
                .into(ivDigitalSign);
    }
}
