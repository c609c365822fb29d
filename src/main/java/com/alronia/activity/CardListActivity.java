/*
 * Shows the user's saved cards in a vertical RecyclerView and keeps the list current by reloading
 * it from the server in onResume. serviceCardList fetches the list with the stored token and
 * replaces both cardList and the adapter. setDefaultCard sends the chosen card id and, on success,
 * calls serviceCardList again so the list reflects the server's state. cardList is the only shared
 * state: the add button reads it to decide whether the new card should be the default. Both calls
 * skip the request and show a snackbar when no network is available.
 */
package com.alronia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alronia.R;
import com.alronia.adapter.CardListAdapter;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.sinch.BaseActivity;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.ParamEnum;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The saved cards (drawer "payment"): a tap on a card makes it the default, its delete button
 * removes it, and the add button opens CardPaymentActivity to add one.
 */
public class CardListActivity extends BaseActivity {

    private RecyclerView rvCardList;
    /**
     * Starts empty and is always replaced whole after a successful load, never appended to; until
     * the first response arrives it stays empty.
     */
    private ArrayList<CommonResponse> cardList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_list);
        CommonUtilities.setToolbar(this, findViewById(R.id.toolbar), findViewById(R.id.tvTitle), getString(R.string.payments));
        rvCardList = findViewById(R.id.rvCardList);
        rvCardList.setLayoutManager(new LinearLayoutManager(this));
        // cardList is read at tap time: with no cards loaded, including before the first load
        // answers, defaultCard is true; with two cards loaded it is false.
        findViewById(R.id.btnAddCard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CardListActivity.this, CardPaymentActivity.class);
                intent.putExtra("addCard", true);
                // The first card becomes the default one.
                intent.putExtra("defaultCard", cardList.isEmpty());
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads on every return, so a card added in CardPaymentActivity shows at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        serviceCardList();
    }

    private void serviceCardList() {
        // When offline, no request is made and the list on screen stays as it was.
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                Call<CommonModel> call = ServicesConnection.getInstance().createService().getCardList(SharedPreferenceWriter.getInstance(this).getString("token"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        // Non-2xx responses are ignored, leaving the previous list and adapter in
                        // place.
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            // With no card the server answers a failure with its message.
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // The cards arrive through getDataDoctorList; replacing the list
                                // rather than merging it makes removed cards disappear.
                                cardList = commonModel.getDataDoctorList();
                            } else {
                                // A fresh empty list keeps the adapter from showing cards from an
                                // earlier load.
                                cardList = new ArrayList<>();
                                CommonUtilities.snackBar(CardListActivity.this, commonModel.getMessage());
                            }
                            // A new adapter is set on every load instead of notifying the old one
                            // of changes.
                            rvCardList.setAdapter(new CardListAdapter(CardListActivity.this, cardList, CardListActivity.this));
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
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }

    /**
     * Makes the card with this id the default one, then shows the list again with its mark moved.
     */
    public void setDefaultCard(String id) {
        if (CommonUtilities.isNetworkAvailable(this)) {
            try {
                // The stored language and token are sent along with the card id.
                Call<CommonModel> call = ServicesConnection.getInstance().createService().addDefaultCard(SharedPreferenceWriter.getInstance(this).getString("language"), id, SharedPreferenceWriter.getInstance(this).getString("token"));
                ServicesConnection.getInstance().enqueueWithoutRetry(call, this, true, new Callback<CommonModel>() {
                    @Override
                    public void onResponse(Call<CommonModel> call, Response<CommonModel> response) {
                        if (response.isSuccessful()) {
                            CommonModel commonModel = response.body();
                            if (commonModel.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // Reloading instead of editing cardList locally keeps the default
                                // mark exactly where the server holds it.
                                serviceCardList();
                            } else {
                                CommonUtilities.snackBar(CardListActivity.this, commonModel.getMessage());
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
            CommonUtilities.snackBar(this, getString(R.string.no_internet));
        }
    }
}
