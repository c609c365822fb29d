/*
 * Shows a bookings screen with three tabs, Upcoming, Past and Pending, inside one container. The
 * three child fragments are created once when the view is built and reused. Pending is shown
 * first. If a saved "Notification" preference says "past", it is cleared and the Past tab opens
 * instead. Each tab click goes through the generated binding to onClick. That swaps the container
 * content and restyles all three labels so only the chosen one is white on red. onResume sets the
 * host MainActivity's toolbar each time the screen returns.
 */
package com.alronia.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronia.R;
import com.alronia.activity.MainActivity;
import com.alronia.sharedpreference.SharedPreferenceWriter;

public class MyBookingFrag extends Fragment {

    @BindView(R.id.tvUpcoming)
    TextView tvUpcoming;
    @BindView(R.id.tvPast)
    TextView tvPast;
    @BindView(R.id.tvPending)
    TextView tvPending;

    /**
     * Built once per view creation in initFragments, so switching tabs reattaches the same
     * instances instead of making new ones.
     */
    UpcomingFrag upcomingFrag;
    PastFrag pastFrag;
    PendingFrag pendingFrag;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_my_booking, container, false);
        // Must run before any add*Frag call, because those methods write to the bound labels and
        // would hit nulls otherwise.
        ButterKnife.bind(this, view);
        initFragments();
        // Only swaps in the Pending fragment; the labels are not restyled here.
        getChildFragmentManager().beginTransaction().replace(R.id.frameMyPayment, pendingFrag).commit();
        // One-shot redirect: the value is reset to "" before switching, so a later recreation of
        // the view falls back to Pending. The match ignores case, so "PAST" also counts.
        if (SharedPreferenceWriter.getInstance(getActivity()).getString("Notification") != null &&
                SharedPreferenceWriter.getInstance(getActivity()).getString("Notification").equalsIgnoreCase("past")) {
            SharedPreferenceWriter.getInstance(getActivity()).writeStringValue("Notification", "");
            addPastFrag();
        }
        return view;
    }

    @OnClick({R.id.tvUpcoming, R.id.tvPast, R.id.tvPending})
    public void onClick(View view) {
        // Ids other than the three tabs fall through with no effect.
        switch (view.getId()) {
            case R.id.tvUpcoming:
                addUpcomingFrag();
                break;
            case R.id.tvPast:
                addPastFrag();
                break;
            case R.id.tvPending:
                addPendingFrag();
                break;
        }
    }

    private void initFragments() {
        upcomingFrag = new UpcomingFrag();
        pastFrag = new PastFrag();
        pendingFrag = new PendingFrag();
    }

    /**
     * Each add* method follows the same pattern: replace the container, then set the chosen label
     * to white text on a red background and the other two to black text on white. The background
     * drawables differ by tab position.
     */
    private void addPendingFrag() {
        getChildFragmentManager().beginTransaction().replace(R.id.frameMyPayment, pendingFrag).commit();
        tvPending.setTextColor(Color.WHITE);
        tvPending.setBackground(getResources().getDrawable(R.drawable.bg_red_with_two_round_corner));
        tvUpcoming.setTextColor(Color.BLACK);
        tvUpcoming.setBackgroundColor(Color.WHITE);
        tvPast.setTextColor(Color.BLACK);
        tvPast.setBackground(getResources().getDrawable(R.drawable.bg_white_with_two_corner_round));
    }

    private void addUpcomingFrag() {
        getChildFragmentManager().beginTransaction().replace(R.id.frameMyPayment, upcomingFrag).commit();
        tvUpcoming.setTextColor(Color.WHITE);
        tvUpcoming.setBackgroundColor(getResources().getColor(R.color.colorRed));
        tvPast.setTextColor(Color.BLACK);
        tvPast.setBackground(getResources().getDrawable(R.drawable.bg_white_with_two_corner_round));
        tvPending.setTextColor(Color.BLACK);
        tvPending.setBackground(getResources().getDrawable(R.drawable.bg_left_side_white));
    }

    private void addPastFrag() {
        getChildFragmentManager().beginTransaction().replace(R.id.frameMyPayment, pastFrag).commit();
        tvPast.setTextColor(Color.WHITE);
        tvPast.setBackground(getResources().getDrawable(R.drawable.bg_right_side_red));
        tvUpcoming.setTextColor(Color.BLACK);
        tvUpcoming.setBackgroundColor(Color.WHITE);
        tvPending.setTextColor(Color.BLACK);
        tvPending.setBackground(getResources().getDrawable(R.drawable.bg_left_side_white));
    }

    @Override
    public void onResume() {
        // Assumes the host is a MainActivity; the cast fails for any other activity. Only the
        // fifth visibility argument is VISIBLE.
        super.onResume();
        ((MainActivity) getActivity()).setToolbar(getString(R.string.my_booking), View.GONE, View.GONE, View.GONE,
                View.VISIBLE, View.GONE, View.GONE, View.GONE);
    }
}
