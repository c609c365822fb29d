/*
 * Lists doctors for on-call visits fetched from the concierge listing service with the device's
 * GPS coordinates, and lets the user narrow the shown rows by typed text or a doctor-type search.
 * The listing response goes through serviceCallVisit into setUpRecyclerView, which builds a fresh
 * adapter and copies the rows into mainData. The text watcher filters a copy of mainData and
 * pushes it to the adapter. checkBooking and promoCode are kept from the latest successful listing
 * and passed on when a row is booked. addOnTextChangeListener must run before any listing arrives,
 * because it creates mainData, which setUpRecyclerView clears.
 */
package com.alronia.fragment;

import android.app.Dialog;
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
import com.alronia.callbacks.OnCallListClickListener;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.GPSTracker;
import com.alronia.utility.ParamEnum;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the adapter's row-click listener and as the host activity's filter-button listener. It
 * registers for the filter button on every onResume.
 */
public class OnCallFrag extends Fragment implements OnCallListClickListener, MainActivity.OnFilterClickListener {

    @BindView(R.id.rvOnCall)
    RecyclerView rvOnCall;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.lottieAnimationView)
    LottieAnimationView lottieAnimationView;
    @BindView(R.id.tvSearchHomeVisit)
    EditText tvSearchHomeVisit;
    @BindView(R.id.swipeRefershLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Stays null until the first successful listing; each later listing replaces it with a new
     * instance.
     */
    DrListingAdapter adapter;
    /**
     * checkBooking is overwritten by every successful listing and forwarded by onCallClick.
     * drTypeId is set only by the search dialog's spinner and stays empty until a real type is
     * picked.
     */
    private String checkBooking = "", drTypeId = "";
    /**
     * Read once in onCreateView; a pull-to-refresh reuses these same coordinates rather than
     * asking GPSTracker again.
     */
    public double lat = 0, lng = 0;
    /**
     * Full, unfiltered rows of the last listing, kept apart from the adapter's own list so an
     * emptied search box can restore them.
     */
    private ArrayList<CommonResponse> mainData;
    private CommonResponse promoCode;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_on_call, container, false);
        ButterKnife.bind(this, view);

        // Must precede the first listing call, since it creates mainData and setUpRecyclerView
        // clears it.
        addOnTextChangeListener();
        GPSTracker gpsTracker = new GPSTracker(getContext());
        lat = gpsTracker.getLatitude();
        lng = gpsTracker.getLongitude();
        serviceCallVisit(ParamEnum.CURRENT.theValue());

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A blank or whitespace-only box refetches from the server; any other text only
                // re-filters the rows already held, with no network call.
                if (tvSearchHomeVisit.getText().toString().trim().equalsIgnoreCase("")) {
                    serviceCallVisit(ParamEnum.CURRENT.theValue());
                } else {
                    // Re-setting the same text re-runs the local filter
                    String text = tvSearchHomeVisit.getText().toString();
                    // Clearing first forces afterTextChanged to fire even though the final text
                    // equals the old text; the second call applies the filter.
                    tvSearchHomeVisit.setText("");
                    tvSearchHomeVisit.setText(text);
                    tvSearchHomeVisit.setSelection(text.length());
                    // No request was started on this branch, so nothing else would stop the
                    // refresh spinner.
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        return view;

    }

    /**
     * Three views are bound to this handler, but only ivBookOnCall acts; clicks on the other two
     * match no case and do nothing.
     */
    @OnClick({R.id.clOnCallSearch, R.id.ivBookOnCall, R.id.tvSearchHomeVisit})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ivBookOnCall:
                // Pops this fragment off the back stack before asking the host activity for
                // getDoctorDetail(true).
                getFragmentManager().popBackStack();
                ((MainActivity) getActivity()).getDoctorDetail(true);
                break;
        }
    }

    /**
     * Every call creates a new layout manager and adapter and re-registers this fragment for row
     * clicks. The adapter gets the response list itself, while mainData receives a separate copy.
     */
    private void setUpRecyclerView(ArrayList<CommonResponse> commonResponse) {
        rvOnCall.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DrListingAdapter(getContext(), OnCallFrag.class.getName(), commonResponse);
        adapter.setOnCallListClickListener(this);
        rvOnCall.setAdapter(adapter);

        // Clearing first keeps repeated refreshes from stacking rows; a null response leaves
        // mainData empty.
        mainData.clear();
        if (commonResponse != null)
            mainData.addAll(commonResponse);
    }

    private void addOnTextChangeListener() {
        mainData = new ArrayList<>();
        // Scratch list reused by every text change and handed to adapter.update, so it is refilled
        // each time rather than reallocated.
        final ArrayList<CommonResponse> dupData = new ArrayList<>();

        tvSearchHomeVisit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Until the first listing arrives there are no rows to filter.
                if (adapter == null) {
                    return;
                }

                // Trimmed text decides whether to filter, but the untrimmed text is what gets
                // matched. For example, "ann " does not match a first name of "Anna", because
                // "anna" does not contain "ann ".
                if (tvSearchHomeVisit.getText().toString().trim().length() > 0) {
                    dupData.clear();
                    dupData.addAll(mainData);
                    List<CommonResponse> list;

                    list = filter(tvSearchHomeVisit.getText().toString(), dupData, true);
                    // filter returns a new LinkedList; its rows are copied back into dupData so
                    // the adapter always gets the same ArrayList instance.
                    dupData.clear();
                    dupData.addAll(list);
                    adapter.update(dupData);

                } else {
                    // An empty box shows every row of the last listing again, including after a
                    // doctor-type search replaced the adapter's rows.
                    dupData.clear();
                    dupData.addAll(mainData);
                    adapter.update(dupData);
                }
                // Keeps the search field focused after the adapter redraws the list.
                tvSearchHomeVisit.requestFocus();
            }
        });
    }

    /**
     * Case-insensitive substring match, tried on first name, then specialty, then experience. The
     * else-if chain adds each row at most once. For example, filter "card" misses first name
     * "John" but matches specialty "Cardiology", so that row is added once. A null iterable gives
     * an empty list.
     */
    private List<CommonResponse> filter(String filter, Iterable<CommonResponse> iterable, boolean onlyOfFirstLetter) {
        if (iterable == null) {
            return new LinkedList<>();
        }
        List<CommonResponse> filteredList = new LinkedList<>();

        for (CommonResponse listModel : iterable) {
            // A null first name, or a null experience reached after the other checks miss, throws
            // here; the row is logged and left out instead of stopping the loop.
            try {
                if (listModel.getFirst_name().toLowerCase().contains(filter.toLowerCase())) {
                    //name
                    filteredList.add(listModel);
                } else if (listModel.getSpecialty() != null && listModel.getSpecialty().toLowerCase().contains(filter.toLowerCase())) {
                    //specialty
                    filteredList.add(listModel);
                } else if (listModel.getExperience().toLowerCase().contains(filter.toLowerCase())) {
                    //experience
                    filteredList.add(listModel);
                }

            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        return filteredList;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The two toolbar setups differ only in the sixth visibility flag, which is shown only
        // while a non-empty chat badge count is stored.
        if (SharedPreferenceWriter.getInstance(getActivity()).getString("chat_badge_count").equals("")) {
            ((MainActivity) getActivity()).setToolbar("", View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
        } else  {
            ((MainActivity) getActivity()).setToolbar("", View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
        }

        ((MainActivity) getActivity()).tvMsgCount.setText(SharedPreferenceWriter.getInstance(getActivity()).getString("chat_badge_count"));

        ((MainActivity) getActivity()).setOnFilterClickListener(this);


    }

    /**
     * Full-screen dialog whose spinner lists doctorTypeList; index 0 is the "Select" placeholder
     * that serviceDoctorType inserts.
     */
    private void showSearchDialog(final ArrayList<CommonResponse> doctorTypeList) {

        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_search);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ImageView ivClose = dialog.findViewById(R.id.ivClose);
        Button btnSearch = dialog.findViewById(R.id.btnSearch);
        final Spinner spnHomeSearch = dialog.findViewById(R.id.spnHomeSearch);
        final TextView tvDoctorType = dialog.findViewById(R.id.tvDoctorType);

        AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder, so choosing it leaves both the label and drTypeId
                // unchanged.
                if (position == 0) {
                    return;
                }
                tvDoctorType.setText(doctorTypeList.get(position).getName());
                // Spinner positions equal list indices because the placeholder occupies index 0 of
                // the same list given to the adapter.
                drTypeId = doctorTypeList.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        };

        CustomSpinnerAdapter dataAdapter = new CustomSpinnerAdapter(getActivity(), android.R.layout.
                simple_spinner_dropdown_item, doctorTypeList);
        spnHomeSearch.setAdapter(dataAdapter);
        spnHomeSearch.setOnItemSelectedListener(listener);

        tvDoctorType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label opens the spinner's dropdown, so the label works as the
                // visible picker.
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

                // The request itself sends drTypeId set by the spinner, not this label text.
                String selectDrType = tvDoctorType.getText().toString();
                serviceSearchDoctor(dialog, selectDrType);

            }
        });

        dialog.show();

    }

    /**
     * With no network, it stops the refresh spinner and shows a snackbar without calling the
     * service. The request sends the stored user_id, language and token plus lat and lng.
     */
    private void serviceCallVisit(String status) {

        if (CommonUtilities.isNetworkAvailable(getContext())) {
            try {
                Call<CommonModel> call = ServicesConnection.getInstance().createService().callConciergeListing(
                        SharedPreferenceWriter.getInstance(getActivity()).getString("user_id"),
                        SharedPreferenceWriter.getInstance(getActivity()).getString("language"),
                        SharedPreferenceWriter.getInstance(getActivity()).getString("token"),
                        lat,
                        lng);

                ServicesConnection.getInstance().enqueueWithoutRetry(call, getActivity(), true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        // The spinner is stopped on every response, whether it succeeded or not,
                        // and in onFailure.
                        swipeRefreshLayout.setRefreshing(false);
                        // On a non-2xx response, only the spinner stop above happens; the list and
                        // the empty-state views keep their previous state.
                        if (response.isSuccessful()) {
                            CommonModel model = response.body();
                            if (model.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                checkBooking = model.getCheckBooking();
                                promoCode = model.getPromocode();
                                // A null or empty list still goes through setUpRecyclerView, so
                                // old rows are replaced by none and mainData ends up empty. The
                                // empty-box animation and no-data text are then shown.
                                if (model.getConciergeList()==null || model.getConciergeList().isEmpty()){
                                    setUpRecyclerView(model.getConciergeList());
                                    lottieAnimationView.setVisibility(View.VISIBLE);
                                    lottieAnimationView.setAnimation("empty_box.json");
                                    lottieAnimationView.playAnimation();
                                    lottieAnimationView.loop(true);
                                    tvNoData.setVisibility(View.VISIBLE);
                                } else {
                                    setUpRecyclerView(model.getConciergeList());
                                    lottieAnimationView.setVisibility(View.GONE);
                                    tvNoData.setVisibility(View.GONE);
                                }
                            } else {
                                // A server-reported failure shows its message and leaves the
                                // current list, checkBooking and promoCode unchanged.
                                CommonUtilities.snackBar(getActivity(), model.getMessage());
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
                // An exception while building or enqueuing the call is only logged.
                e.printStackTrace();
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
            CommonUtilities.snackBar(getActivity(), getString(R.string.no_internet));
        }
    }

    /**
     * Fetches doctor types in the stored language and, on success, opens the search dialog with
     * them.
     */
    private void serviceDoctorType() {
        if (CommonUtilities.isNetworkAvailable(getContext())) {
            try {
                Call<CommonModel> call = ServicesConnection.getInstance().createService().doctorType(SharedPreferenceWriter.getInstance(getActivity()).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, getActivity(), true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel model = response.body();
                            if (model.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                ArrayList<CommonResponse> doctorTypeList = model.getDoctorType();
                                CommonResponse select = new CommonResponse();
                                select.setName("Select");
                                // Inserting the placeholder at index 0 shifts every real type up
                                // by one. The placeholder has a name but no id, which is why
                                // position 0 is ignored in the spinner listener.
                                doctorTypeList.add(0, select);
                                showSearchDialog(doctorTypeList);
                            } else {
                                CommonUtilities.snackBar(getActivity(), model.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        CommonUtilities.snackBar(getActivity(), "Something went wrong!!");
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
     * Sends the token, drTypeId, the CALL value and the language. Failures show a Toast and leave
     * the dialog open.
     */
    private void serviceSearchDoctor(final Dialog dialog, String selectDrType) {
        if (CommonUtilities.isNetworkAvailable(getContext())) {
            try {
                Call<CommonModel> call = ServicesConnection.getInstance().createService().searchDoctor(SharedPreferenceWriter.getInstance(getActivity()).getString("token"),
                        drTypeId, ParamEnum.CALL.theValue(),SharedPreferenceWriter.getInstance(getActivity()).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, getActivity(), true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {

                            CommonModel model = response.body();
                            if (model.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {

                                // Only a successful search closes the dialog and replaces the
                                // adapter's rows. mainData is not touched, so clearing the search
                                // text afterwards brings back the last full listing.
                                dialog.dismiss();
                                ArrayList<CommonResponse> drList = model.getDoctorListing();
                                adapter.update(drList);

                            } else {
                                Toast.makeText(getContext(), model.getMessage(), Toast.LENGTH_SHORT).show();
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

    /**
     * Opens booking with FROM set to CALL, the chosen row, and checkBooking and promoCode from the
     * most recent successful listing. position indexes the data list the adapter hands in.
     */
    @Override
    public void onCallClick(int position, ArrayList<CommonResponse> data) {

        Intent intent = new Intent(getContext(), BookNowActivity.class);
        intent.putExtra(ParamEnum.FROM.theValue(), ParamEnum.CALL.theValue());
        intent.putExtra(ParamEnum.DR_DETAILS.theValue(), data.get(position));
        intent.putExtra(ParamEnum.CHECK_BOOKING.theValue(), checkBooking);
        intent.putExtra(ParamEnum.PROMO_CODE.theValue(), promoCode);
        startActivity(intent);

    }

    @Override
    public void onBookAsConcierge(int position, ArrayList<CommonResponse> data) {
        // Passes the chosen row to the concierge screen under the "Dr_detail_obj" key.
        Intent intent = new Intent(getActivity(), DrConciergeActivity.class);
        intent.putExtra("Dr_detail_obj", data.get(position));
        startActivity(intent);
    }

    /**
     * Reuses the language dialog layout: it retitles the header to sort_by and relabels the two
     * radio buttons as current address and user address.
     */
    @Override
    public void onFilterClick() {

        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_language);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView header = dialog.findViewById(R.id.tvHeader);
        header.setText(getResources().getString(R.string.sort_by));
        ImageView ivCloseSplash = dialog.findViewById(R.id.ivCloseSplash);
        ivCloseSplash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final RadioButton rbEnglish = dialog.findViewById(R.id.rbEnglish);
        rbEnglish.setText(getResources().getString(R.string.current_address));
        final RadioButton rbHindi = dialog.findViewById(R.id.rbHindi);
        rbHindi.setText(getResources().getString(R.string.user_address));

        rbEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice waits 1000 ms on the main thread's Handler, then reloads the listing
                // with its own ParamEnum value and closes the dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        serviceCallVisit(ParamEnum.CURRENT.theValue());
                        dialog.dismiss();
                    }
                }, 1000);
            }
        });
        rbHindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        serviceCallVisit(ParamEnum.ADDRESS.theValue());
                        dialog.dismiss();
                    }
                }, 1000);
            }
        });

        dialog.show();

    }
}
