/*
 * Switches a profile screen between two panels and keeps the family list current: one panel holds
 * a child fragment with the user's details, the other a list of family members fetched from the
 * server. onCreateView binds the views, installs the child fragment once and opens the personal
 * panel. Tapping the family title shows the list and requests it, and onResume requests it again
 * only while that panel is visible. Adding a member goes through a shared dialog whose save
 * callback posts the member and, on a success status, closes the dialog and reloads the list.
 * Tapping a row opens that record's screen by its id.
 */
package com.alronia.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alronia.R;
import com.alronia.activity.FamilyHealthActivity;
import com.alronia.activity.MainActivity;
import com.alronia.adapter.FamilyAdapter;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.ParamEnum;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The profile, with two tabs: the user's own details (PersonalFrag) and the family members, where
 * a member opens FamilyHealthActivity and a new member can be added.
 */
public class MyProfileFrag extends Fragment implements View.OnClickListener, FamilyAdapter.OnFamilyMemberClickListener {

    /**
     * Tab titles; showFamily recolours both on every switch so the chosen one stands out.
     */
    private TextView tvPersonal, tvFamily;
    /**
     * The two panels, of which showFamily leaves exactly one VISIBLE; onResume reads llFamily's
     * visibility to decide whether to refetch.
     */
    private View flPersonal, llFamily;
    /**
     * Gets a brand-new FamilyAdapter on each successful list fetch instead of an updated one.
     */
    private RecyclerView rvFamily;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container itself.
        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        tvPersonal = view.findViewById(R.id.tvPersonal);
        tvFamily = view.findViewById(R.id.tvFamily);
        flPersonal = view.findViewById(R.id.flPersonal);
        llFamily = view.findViewById(R.id.llFamily);
        rvFamily = view.findViewById(R.id.rvFamily);
        // Set before any adapter arrives, since a RecyclerView with no layout manager shows no
        // rows.
        rvFamily.setLayoutManager(new LinearLayoutManager(getContext()));
        // All three clickable views share this fragment as listener, and onClick tells them apart
        // by id.
        tvPersonal.setOnClickListener(this);
        tvFamily.setOnClickListener(this);
        view.findViewById(R.id.btnAddFamilyMember).setOnClickListener(this);
        // The child fragment manager keeps PersonalFrag when this view is rebuilt from the back
        // stack.
        if (getChildFragmentManager().findFragmentById(R.id.flPersonal) == null) {
            getChildFragmentManager().beginTransaction().replace(R.id.flPersonal, new PersonalFrag()).commit();
        }
        // Also runs when the view is rebuilt from the back stack, so the screen reopens on the
        // personal panel and no list is requested until the family title is tapped.
        showFamily(false);
        return view;
    }

    /**
     * PersonalFrag, resumed after this, shows the edit icon again.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).setToolbar(getString(R.string.my_profile), View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
        // Reloads only the panel the user is looking at, so returning from another screen
        // refreshes a visible family list and costs nothing otherwise.
        if (llFamily.getVisibility() == View.VISIBLE) {
            serviceMemberList();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvPersonal:
                showFamily(false);
                break;
            case R.id.tvFamily:
                showFamily(true);
                // Requests the list on every tap of the title, even when it is already shown.
                serviceMemberList();
                break;
            case R.id.btnAddFamilyMember:
                // The dialog hands itself to onSave, so it stays open until serviceAddMember sees
                // the server accept the member.
                FamilyHealthActivity.showMemberDialog(getActivity(), null, new FamilyHealthActivity.OnMemberSaveListener() {
                    @Override
                    public void onSave(Dialog dialog, String name, String dob, String gender, String relationship) {
                        serviceAddMember(dialog, name, dob, gender, relationship);
                    }
                });
                break;
        }
    }

    /**
     * Shows one tab and marks its title as chosen.
     */
    private void showFamily(boolean family) {
        // Each boolean gives the opposite visibility to each panel, so both can never be shown
        // together.
        flPersonal.setVisibility(family ? View.GONE : View.VISIBLE);
        llFamily.setVisibility(family ? View.VISIBLE : View.GONE);
        // Chosen tab: colorPrimary background with white text; other tab: colorLightGrey
        // background with colorLightBlack text.
        tvPersonal.setBackgroundColor(ContextCompat.getColor(getContext(), family ? R.color.colorLightGrey : R.color.colorPrimary));
        tvPersonal.setTextColor(family ? ContextCompat.getColor(getContext(), R.color.colorLightBlack) : Color.WHITE);
        tvFamily.setBackgroundColor(ContextCompat.getColor(getContext(), family ? R.color.colorPrimary : R.color.colorLightGrey));
        tvFamily.setTextColor(family ? Color.WHITE : ContextCompat.getColor(getContext(), R.color.colorLightBlack));
    }

    @Override
    public void onItemClick(int position, ArrayList<CommonResponse> list) {
        // A negative position, such as -1, opens nothing.
        if (position >= 0) {
            Intent intent = new Intent(getActivity(), FamilyHealthActivity.class);
            // Only the tapped record's id travels to FamilyHealthActivity, under the ParamEnum.ID
            // key.
            intent.putExtra(ParamEnum.ID.theValue(), list.get(position).getId());
            startActivity(intent);
        }
    }

    private void serviceMemberList() {
        // Offline, no request is built and only the no_internet snackbar appears.
        if (CommonUtilities.isNetworkAvailable(getContext())) {
            try {
                // Token and language come from shared preferences on each call rather than being
                // kept in fields.
                Call<CommonModel> call = ServicesConnection.getInstance().createService().memberList(SharedPreferenceWriter.getInstance(getActivity()).getString("token"), SharedPreferenceWriter.getInstance(getActivity()).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, getActivity(), true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        // The answer may come after the user has left this screen.
                        if (response.isSuccessful() && isAdded()) {
                            CommonModel commonModel = response.body();
                            // The status is compared case-insensitively with the success value;
                            // any other status shows the server's message instead of touching the
                            // list.
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // Passing this fragment as listener routes row taps to
                                // onItemClick.
                                rvFamily.setAdapter(new FamilyAdapter(getContext(), MyProfileFrag.this, commonModel.getMemberList()));
                            } else {
                                CommonUtilities.snackBar(getActivity(), commonModel.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                    }
                });
            } catch (Exception e) {
                // An exception while building or enqueuing the call is only printed, leaving the
                // screen as it was.
                e.printStackTrace();
            }
        } else {
            CommonUtilities.snackBar(getActivity(), getString(R.string.no_internet));
        }
    }

    private void serviceAddMember(final Dialog dialog, String name, String dob, String gender, String relationship) {
        if (CommonUtilities.isNetworkAvailable(getContext())) {
            try {
                // Argument order here is relationship before gender, unlike the name, dob, gender,
                // relationship order onSave delivers them in.
                Call<CommonModel> call = ServicesConnection.getInstance().createService().addMember(SharedPreferenceWriter.getInstance(getActivity()).getString("token"), name, dob, relationship, gender, SharedPreferenceWriter.getInstance(getActivity()).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, getActivity(), true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful() && isAdded()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // Dismissed only on success, so a failed status keeps the dialog
                                // open with what was typed and toasts the server's message.
                                dialog.dismiss();
                                Toast.makeText(getActivity(), getString(R.string.added_family_member_successfully), Toast.LENGTH_SHORT).show();
                                // Refetches so the new member shows up in the list.
                                serviceMemberList();
                            } else {
                                Toast.makeText(getActivity(), commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            CommonUtilities.snackBar(getActivity(), getString(R.string.no_internet));
        }
    }
}
