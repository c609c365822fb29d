/*
 * Lists the user's upcoming bookings in a RecyclerView, loading them from the server when the view
 * is created and again on every swipe-to-refresh. currentBooking sends the stored token and
 * language; a success status replaces the list and builds a fresh adapter, while a failed status
 * or a network failure clears the rows and shows the empty placeholder. Each path stops the
 * refresh spinner, and an HTTP error response changes nothing else. Because loading starts in
 * onCreateView, re-attaching this fragment, as ConciergeFrag.update does, triggers a new request.
 */
package com.alronia.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alronia.R;
import com.alronia.adapter.CurrentBookingAdapter;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.ParamEnum;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentBookingFrag extends Fragment {

    private SwipeRefreshLayout swipeRefershLayout;
    private RecyclerView recyclerView;
    private ImageView imgEmty;
    private TextView txtEmty;
    /**
     * Created in init before the first request, because every callback path calls clear() on it.
     */
    private List<CommonResponse> list;
    private String TAG = CurrentBookingFrag.class.getSimpleName();
    /**
     * Null until the first success response, which is why the failure paths check it before
     * notifying.
     */
    CurrentBookingAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_current_booking, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefershLayout = view.findViewById(R.id.swipeRefershLayout);
        txtEmty = view.findViewById(R.id.txtEmty);
        imgEmty = view.findViewById(R.id.imgEmty);
        init();
        return view;
    }

    private void init() {
        list = new ArrayList<>();
        // A swipe reruns the same request; the spinner is turned off inside the callbacks or the
        // no-network branch.
        swipeRefershLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentBooking();
            }
        });
        currentBooking();
    }

    //region currentBooking
    private void currentBooking() {
        if (CommonUtilities.isNetworkAvailable(getActivity())) {
            try {

                Call<CommonModel> call = ServicesConnection.getInstance().
                        createService().
                        currentBookingList(SharedPreferenceWriter.getInstance(getActivity()).getString("token"),
                                SharedPreferenceWriter.getInstance(getActivity()).getString("language"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, getActivity(), true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        // Stopped first so it ends on every response, including unsuccessful HTTP
                        // codes, which skip the rest.
                        swipeRefershLayout.setRefreshing(false);
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {

                                list.clear();
                                // The old list is emptied before the field is pointed at the
                                // server's list; a null booking list becomes an empty list so
                                // size() below is safe.
                                list = commonModel.getUpcomingBooking() != null ? commonModel.getUpcomingBooking() : new ArrayList<>();
                                // A new adapter and layout manager are built on each success, so
                                // the adapter always holds the same list object this field now
                                // refers to.
                                adapter = new CurrentBookingAdapter(getActivity(), list);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                recyclerView.setLayoutManager(mLayoutManager);
                                recyclerView.setAdapter(adapter);

                                // For example, 3 bookings hide the image and text, and 0 bookings
                                // show them over the empty list.
                                if (list.size() > 0) {
                                    imgEmty.setVisibility(View.GONE);
                                    txtEmty.setVisibility(View.GONE);
                                } else {
                                    imgEmty.setVisibility(View.VISIBLE);
                                    txtEmty.setVisibility(View.VISIBLE);
                                }
                                adapter.notifyDataSetChanged();

                            } else {
                                // Clearing works because the adapter holds this same list object,
                                // so notifying empties the visible rows; before any success there
                                // is no adapter to notify.
                                list.clear();
                                imgEmty.setVisibility(View.VISIBLE);
                                txtEmty.setVisibility(View.VISIBLE);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<CommonModel> call, Throwable t) {
                        // A network or parse failure is handled like a failed status: rows are
                        // cleared and the placeholder shown.
                        swipeRefershLayout.setRefreshing(false);
                        list.clear();
                        imgEmty.setVisibility(View.VISIBLE);
                        txtEmty.setVisibility(View.VISIBLE);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            } catch (Exception e) {
                Log.e(TAG, "currentBooking() : ERROR : " + e.getMessage());
            }
        } else {
            // Without connectivity no request is made, so the spinner is stopped here and the
            // current rows stay as they were.
            swipeRefershLayout.setRefreshing(false);
            CommonUtilities.snackBar(getActivity(), getString(R.string.no_internet));
        }
    }
    //endregion
}
