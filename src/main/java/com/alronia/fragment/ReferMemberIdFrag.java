/*
 * Shows the user's referral member id and lets them share it. The id is read once from preferences
 * under "member_code" when the view is created. Tapping the invite view builds a plain-text
 * message from the displayed id and opens the system share chooser. Each resume sets the host
 * MainActivity's toolbar title to the share-referral-code string.
 */
package com.alronia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ShareCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronia.R;
import com.alronia.activity.MainActivity;
import com.alronia.sharedpreference.SharedPreferenceWriter;

public class ReferMemberIdFrag extends Fragment {
    @BindView(R.id.tvMemberId)
    TextView tvMemberId;

    /**
     * Public no-argument constructor, which Android needs in order to recreate the fragment.
     */
    public ReferMemberIdFrag() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refer_member_id, container, false);
        ButterKnife.bind(this, view);
        // Must follow the bind call, because tvMemberId is null before it.
        tvMemberId.setText(SharedPreferenceWriter.getInstance(getContext()).getString("member_code"));

        return view;
    }

    @OnClick({R.id.tvInvite})
    public void onClick(View view) {
        if (view.getId() == R.id.tvInvite) {
            shareIntent();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        ((MainActivity) getActivity()).setToolbar(getString(R.string.share_referral_code), View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
    }

    private void shareIntent() {
        // The message uses the text currently shown in tvMemberId, so it shares exactly the id
        // displayed on screen.
        ShareCompat.IntentBuilder.from(getActivity())
                .setText("Register on DrNow with my referral member id " + tvMemberId.getText().toString() + " while signing up. Visit respective link to get the app." +
                        "\n\nPlay store link: https://play.google.com/store/apps/details?id=com.alronia\n" +
                        "\nApp store link: https://invite.example/?link=http://referral.example/?referralCode%3DID&efr=1")
                .setType("text/plain")
                .setChooserTitle("Share with Users")
                .startChooser();
    }
}
