/*
 * Shows a list of home-visit doctors that the user can sort by one of four address choices, search
 * by text, and book or schedule from. The sort dialog opens as soon as the view is built. Picking
 * a choice waits one second, stores it in selected, fetches the listing through
 * serviceHomeVisitListing and closes the dialog. Closing the dialog before any choice or refresh
 * pops this fragment through onDismiss. Each listing replaces the adapter rows and the unfiltered
 * copy in mainData, which the search field's watcher filters, and pull-to-refresh repeats the
 * stored sort choice.
 */
package com.alronia.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alronia.R;
import com.alronia.activity.BookNowActivity;
import com.alronia.activity.DrConciergeActivity;
import com.alronia.activity.MainActivity;
import com.alronia.adapter.CustomSpinnerAdapter;
import com.alronia.adapter.DrListingAdapter;
import com.alronia.callbacks.OnHomeVisitClickListener;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.ParamEnum;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives row button taps from DrListingAdapter, the toolbar filter tap from MainActivity
 * (registered in onResume) and the closing of the sort dialog.
 */
public class HomeVisitFrag extends Fragment implements OnHomeVisitClickListener, MainActivity.OnFilterClickListener, DialogInterface.OnDismissListener {

    @BindView(R.id.rvHomeVisit)
    RecyclerView rvHomeVisit;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvSearchHomeVisit)
    EditText tvSearchHomeVisit;
    @BindView(R.id.lottieAnimationView)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.swipRefefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private final static int ADDRESS_PICKER = 101;
    /**
     * Unfiltered rows of the last home-visit listing; search results are always computed from this
     * copy, so clearing the query restores every row. It is created in addOnTextChangeListener.
     */
    private ArrayList<CommonResponse> mainData;
    /**
     * checkBooking and promoCode are taken from the last successful listing and handed on by
     * onBookClick; before any listing they are empty and null.
     */
    private String checkBooking = "";
    private CommonResponse promoCode;
    /**
     * A new adapter is built for every listing rather than updating this one in place.
     */
    private DrListingAdapter drListingAdapter;
    /**
     * Doctor type id picked in the search dialog; it keeps its last value across dialogs and stays
     * empty if only the placeholder row is ever selected.
     */
    private String drTypeId = "";
    /**
     * Starts true, so closing the sort dialog leaves the screen; any sort choice or
     * pull-to-refresh sets it false, and nothing sets it back, so later dismissals keep the
     * screen.
     */
    private boolean isChecked = true;
    /**
     * Last sort value sent to the listing call; it is empty until a choice is made, so a refresh
     * before that sends an empty sort value.
     */
    private String selected ="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_visit, container, false);
        ButterKnife.bind(this, view);
        // The sort dialog opens before the watcher creates mainData; this order works because no
        // listing is requested until a choice's one-second delay has run out.
        showFilterDialog();
        addOnTextChangeListener();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing isChecked here means a later close of the sort dialog will not pop the
                // screen.
                isChecked = false;
                serviceHomeVisitListing(selected);
            }
        });
        return view;
    }

    /**
     * All three views are bound to this handler, but only ivBook acts, popping the back stack;
     * taps on the search container or field fall through the switch.
     */
    @OnClick({R.id.clSearchHomeVisit, R.id.tvSearchHomeVisit, R.id.ivBook})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBook:
                getFragmentManager().popBackStack();
                break;
        }
    }

    /*
     * Init RecyclerView
     * */
    private void setUpRecyclerView(ArrayList<CommonResponse> doctorListings) {
        rvHomeVisit.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passing this fragment as listener routes each row's buttons to onBookClick,
        // onBookAsConcierge and onScheduleClick.
        drListingAdapter = new DrListingAdapter(getContext(), HomeVisitFrag.class.getName(), doctorListings);
        drListingAdapter.setOnHomeVisitClickListener(this);
        rvHomeVisit.setAdapter(drListingAdapter);
        // mainData is refilled after the adapter takes the list; a null listing leaves it empty
        // instead of failing.
        mainData.clear();
        if (doctorListings != null)
            mainData.addAll(doctorListings);
    }

    private void addOnTextChangeListener() {
        mainData = new ArrayList<>();
        // One list is reused for every keystroke; it is cleared and refilled each time before
        // being passed to update.
        final ArrayList<CommonResponse> drList = new ArrayList<>();
        tvSearchHomeVisit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Until the first listing arrives there are no rows to filter.
                if (drListingAdapter == null) {
                    return;
                }
                // Non-blank text filters a copy of mainData; blank text hands back all of
                // mainData.
                if (tvSearchHomeVisit.getText().toString().trim().length() > 0) {
                    drList.clear();
                    drList.addAll(mainData);
                    List<CommonResponse> result = filter(tvSearchHomeVisit.getText().toString(), drList, true);
                    drList.clear();
                    drList.addAll(result);
                    drListingAdapter.update(drList);
                } else {
                    drList.clear();
                    drList.addAll(mainData);
                    drListingAdapter.update(drList);
                }
                tvSearchHomeVisit.requestFocus();
            }
        });
    }

    /**
     * Case-insensitive substring search that returns the matching rows in input order; a null
     * input gives an empty list.
     */
    private List<CommonResponse> filter(String newText, Iterable<CommonResponse> models, boolean allowNulls) {
        if (models == null)
            return new LinkedList<>();
        List<CommonResponse> filtered = new LinkedList<>();
        for (CommonResponse model : models) {
            // Matches on name, then specialty, then experience
            String text_Name;
            // Each field is tried in turn, and the first hit adds the row and skips the rest, so a
            // row is added once. For example, the query "ortho" against a row whose name lacks it
            // and whose specialty is "Orthopedics" is added at the specialty step, and its
            // experience is never read.
            try {
                text_Name = model.getName().toLowerCase();
                if (text_Name.contains(newText.toLowerCase())) {
                    filtered.add(model);
                    continue;
                }
                // A null specialty counts as empty text; a null name or experience throws instead,
                // and the catch prints it and leaves that row out.
                text_Name = model.getSpecialty() == null ? "" : model.getSpecialty().toLowerCase();
                if (text_Name.contains(newText.toLowerCase())) {
                    filtered.add(model);
                    continue;
                }
                text_Name = model.getExperience().toLowerCase();
                if (text_Name.contains(newText.toLowerCase())) {
                    filtered.add(model);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return filtered;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host activity to be MainActivity. The two setToolbar calls differ
        // only in the seventh visibility argument, which is made visible when a chat badge count
        // is stored, and that count is then written into tvMsgCount.
        if (SharedPreferenceWriter.getInstance(getActivity()).getString("chat_badge_count").equals("")) {
            ((MainActivity) getActivity()).setToolbar("", View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE);
        } else {
            ((MainActivity) getActivity()).setToolbar("", View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
            ((MainActivity) getActivity()).tvMsgCount.setText(SharedPreferenceWriter.getInstance(getActivity()).getString("chat_badge_count"));
        }
        ((MainActivity) getActivity()).setOnFilterClickListener(this);
    }


    /**
     * Full-screen dialog in which the spinner picks a doctor type and Search sends it to
     * serviceSearchDoctor; the dialog stays open until that call succeeds.
     */
    private void showSearchDialog(final ArrayList<CommonResponse> doctorTypeList) {
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_search);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        Button btnSearch = dialog.findViewById(R.id.btnSearch);
        final Spinner spnHomeSearch = dialog.findViewById(R.id.spnHomeSearch);
        final TextView tvDoctorType = dialog.findViewById(R.id.tvDoctorType);
        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the "Select" row placed first in the list, so choosing it changes
                // neither the label nor drTypeId.
                if (position == 0)
                    return;
                tvDoctorType.setText(doctorTypeList.get(position).getName());
                drTypeId = doctorTypeList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        };
        spnHomeSearch.setAdapter(new CustomSpinnerAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, doctorTypeList));
        spnHomeSearch.setOnItemSelectedListener(listener);

        tvDoctorType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label opens the spinner's choices.
                spnHomeSearch.performClick();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // drTypeId is still empty here if no type was ever picked.
                serviceSearchDoctor(dialog, drTypeId);
            }
        });
        dialog.show();
    }

    /**
     * Fetches home-visit rows for one sort value, sending the stored user id, language and token;
     * the callback updates the rows, the empty-state animation and the refresh spinner.
     */
    private void serviceHomeVisitListing(String sortBy) {
        // A sort choice is sent a second after its tap, when the screen may have been left.
        if (!isAdded()) return;
        if (CommonUtilities.isNetworkAvailable(getContext())) {
            try {
                Call<CommonModel> call = ServicesConnection.getInstance().createService().
                        homeVisitListing(SharedPreferenceWriter.getInstance(getActivity()).getString("user_id"),
                                SharedPreferenceWriter.getInstance(getActivity())
                                        .getString("language"), sortBy,
                                SharedPreferenceWriter.getInstance(getActivity()).getString("token"));
                ServicesConnection.getInstance().enqueueWithoutRetry(
                        call, getActivity(), true, new Callback<CommonModel>() {
                            @Override
                            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                                // The spinner is stopped on any response, and in onFailure.
                                swipeRefreshLayout.setRefreshing(false);
                                // A non-2xx response only stops the spinner; the rows on screen
                                // stay as they were.
                                if (response.isSuccessful()) {
                                    CommonModel commonModel = response.body();
                                    // The status text is compared with the SUCCESS value ignoring
                                    // case.
                                    if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                        // Stored on every success status, whether or not any rows
                                        // came back, for use by onBookClick.
                                        checkBooking = commonModel.getCheckBooking();
                                        promoCode = commonModel.getPromocode();
                                        if (commonModel.getHomeVisit() != null && !commonModel.getHomeVisit().isEmpty()) {
                                            setUpRecyclerView(commonModel.getHomeVisit());
                                            lottieAnimationView.setVisibility(View.GONE);
                                            tvNoData.setVisibility(View.GONE);
                                        } else {
                                            // An empty or null listing still goes through
                                            // setUpRecyclerView, so old rows and mainData are
                                            // cleared before the looping empty-box animation and
                                            // no-data text are shown.
                                            setUpRecyclerView(commonModel.getHomeVisit());
                                            lottieAnimationView.setVisibility(View.VISIBLE);
                                            lottieAnimationView.setAnimation("empty_box.json");
                                            lottieAnimationView.playAnimation();
                                            lottieAnimationView.loop(true);
                                            tvNoData.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        // A non-success status shows the server's message and
                                        // keeps the old rows.
                                        CommonUtilities.snackBar(getActivity(), commonModel.getMessage());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonModel> call, Throwable t) {
                                swipeRefreshLayout.setRefreshing(false);
                                CommonUtilities.snackBar(getActivity(), "Something went wrong!!");
                            }
                        });
            } catch (Exception e) {
                // Exceptions while building or enqueuing the call are only printed.
                e.printStackTrace();
            }
        } else {
            // Without a network no callback will run, so the spinner is stopped here.
            swipeRefreshLayout.setRefreshing(false);
            CommonUtilities.snackBar(getActivity(), getString(R.string.no_internet));
        }
    }

    private void serviceDoctorType() {
        if (CommonUtilities.isNetworkAvailable(getContext())) {
            try {
                Call<CommonModel> call = ServicesConnection.getInstance().createService().
                        doctorType(SharedPreferenceWriter.getInstance(getActivity()).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(
                        call, getActivity(), true, new Callback<CommonModel>() {
                            @Override
                            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                                if (response.isSuccessful()) {
                                    CommonModel commonModel = response.body();
                                    if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                        ArrayList<CommonResponse> doctorTypeList = commonModel.getDoctorType();
                                        CommonResponse drType = new CommonResponse();
                                        drType.setName("Select");
                                        doctorTypeList.add(0, drType);
                                        showSearchDialog(doctorTypeList);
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
                e.printStackTrace();
            }
        } else {
            CommonUtilities.snackBar(getActivity(), getString(R.string.no_internet));
        }
    }

    /**
     * Searches doctors of one type for home visits; on success it closes the dialog and replaces
     * the adapter rows, while mainData keeps the last home-visit listing, so later typing in the
     * search field filters that listing.
     */
    private void serviceSearchDoctor(final Dialog dialog, String doctorId) {
        if (CommonUtilities.isNetworkAvailable(getContext())) {
            try {
                Call<CommonModel> call = ServicesConnection.getInstance().createService().
                        searchDoctor(SharedPreferenceWriter.getInstance(getActivity()).getString("token")
                                , doctorId, ParamEnum.HOME.theValue(), SharedPreferenceWriter.getInstance(getActivity())
                                .getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(
                        call, getActivity(), true, new Callback<CommonModel>() {
                            @Override
                            public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                                if (response.isSuccessful()) {
                                    CommonModel commonModel = response.body();
                                    if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                        dialog.dismiss();
                                        ArrayList<CommonResponse> listings = commonModel.getDoctorListing();
                                        drListingAdapter.update(listings);
                                    } else {
                                        // On a non-success status the dialog stays open and the
                                        // server's message is shown.
                                        Toast.makeText(getContext(), commonModel.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<CommonModel> call, Throwable t) {
                                Toast.makeText(getContext(), getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBookClick(int pos, ArrayList<CommonResponse> objects) {
        Intent intent = new Intent(getContext(), BookNowActivity.class);
        intent.putExtra(ParamEnum.FROM.theValue(), ParamEnum.BOOK.theValue());
        intent.putExtra(ParamEnum.DR_DETAILS.theValue(), objects.get(pos));
        intent.putExtra(ParamEnum.CHECK_BOOKING.theValue(), checkBooking);
        intent.putExtra(ParamEnum.PROMO_CODE.theValue(), promoCode);
        startActivity(intent);
    }

    @Override
    public void onBookAsConcierge(int pos, ArrayList<CommonResponse> objects) {
        Intent intent = new Intent(getActivity(), DrConciergeActivity.class);
        // Concierge booking sends only the row, under its own literal key.
        intent.putExtra("Dr_detail_obj", objects.get(pos));
        startActivity(intent);
    }

    @Override
    public void onScheduleClick(int pos, ArrayList<CommonResponse> objects) {
        // Scheduling sends the row without checkBooking or promoCode.
        Intent intent = new Intent(getContext(), BookNowActivity.class);
        intent.putExtra(ParamEnum.FROM.theValue(), ParamEnum.SCHEDULE.theValue());
        intent.putExtra(ParamEnum.DR_DETAILS.theValue(), objects.get(pos));
        startActivity(intent);
    }

    @Override
    public void onFilterClick() {
        // A fresh Dialog is built on each filter tap.
        showFilterDialog();
    }

    /**
     * Reuses the language-picker layout as a sort dialog: its first two radio buttons are
     * relabelled as current and user address, and the office and other address buttons are shown.
     */
    private void showFilterDialog() {
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_language);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.setOnDismissListener(this);
        TextView tvHeader = dialog.findViewById(R.id.tvHeader);
        tvHeader.setText(getResources().getString(R.string.sort_by));
        ImageView ivCloseSplash = dialog.findViewById(R.id.ivCloseSplash);
        ivCloseSplash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final RadioButton rbEnglish = dialog.findViewById(R.id.rbEnglish);
        RadioButton rbOffice = dialog.findViewById(R.id.rbOffice);
        rbOffice.setVisibility(View.VISIBLE);
        // The office choice is enabled and drawn black only when an office address is stored as
        // non-empty text; otherwise it is grey and disabled. The other-address choice below
        // follows the same rule.
        if (SharedPreferenceWriter.getInstance(getActivity()).getString("office_address") != null
                && !SharedPreferenceWriter.getInstance(getActivity()).getString("office_address").isEmpty()) {
            rbOffice.setEnabled(true);
            rbOffice.setTextColor(Color.BLACK);
        } else {
            rbOffice.setEnabled(false);
            rbOffice.setTextColor(Color.GRAY);
        }
        RadioButton rbOthers = dialog.findViewById(R.id.rbOthers);
        rbOthers.setVisibility(View.VISIBLE);
        if (SharedPreferenceWriter.getInstance(getActivity()).getString("other_address") != null
                && !SharedPreferenceWriter.getInstance(getActivity()).getString("other_address").isEmpty()) {
            rbOthers.setEnabled(true);
            rbOthers.setTextColor(Color.BLACK);
        } else {
            rbOthers.setEnabled(false);
            rbOthers.setTextColor(Color.GRAY);
        }
        rbEnglish.setText(getResources().getString(R.string.current_address));
        final RadioButton rbHindi = dialog.findViewById(R.id.rbHindi);
        rbHindi.setText(getResources().getString(R.string.user_address));
        rbEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // new Handler() posts to the UI thread's looper; after 1 * 1000 ms the choice is
                // applied. isChecked is cleared before dismiss so that onDismiss does not pop the
                // screen, selected is kept for later refreshes, and then the listing is requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isChecked = false;
                        selected = ParamEnum.CURRENT.theValue();
                        serviceHomeVisitListing(ParamEnum.CURRENT.theValue());
                        dialog.dismiss();
                    }
                }, 1 * 1000);
            }
        });
        rbHindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same one-second sequence, sending the user-address value.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isChecked = false;
                        selected = ParamEnum.ADDRESS.theValue();
                        serviceHomeVisitListing(ParamEnum.ADDRESS.theValue());
                        dialog.dismiss();
                    }
                }, 1 * 1000);
            }
        });
        rbOffice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same one-second sequence, sending the office value; it can only be tapped
                // when an office address is stored.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isChecked = false;
                        selected = ParamEnum.OFFICE.theValue();
                        serviceHomeVisitListing(ParamEnum.OFFICE.theValue());
                        dialog.dismiss();
                    }
                }, 1 * 1000);
            }
        });
        rbOthers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same one-second sequence, sending the other-address value; it can only be
                // tapped when an other address is stored.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isChecked = false;
                        selected = ParamEnum.OTHER.theValue();
                        serviceHomeVisitListing(ParamEnum.OTHER.theValue());
                        dialog.dismiss();
                    }
                }, 1 * 1000);
            }
        });
        dialog.show();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        // Runs for every close of the sort dialog, including those made after a choice; it pops
        // this fragment only while no choice or refresh has cleared isChecked. The null check
        // covers a fragment that is no longer attached to a manager.
        if (getFragmentManager() != null) {
            if (isChecked) {
                getFragmentManager().popBackStack();
            }
        }
    }
}
