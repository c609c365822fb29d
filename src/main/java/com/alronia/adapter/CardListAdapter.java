/*
 * Lists saved payment cards in a RecyclerView, one row per CommonResponse, with a default-card
 * marker, display number, holder name, expiry and a brand logo. Tapping a row passes the card id
 * to CardListActivity.setDefaultCard. The delete control asks for confirmation, then calls the
 * removeCard service with the stored token. On a success status it removes that entry from the
 * same list object the caller passed in and redraws. The row tap, the dialog and the snackbars all
 * go through the activity field, which only the three-argument constructor sets.
 */
package com.alronia.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alronia.R;
import com.alronia.activity.CardListActivity;
import com.alronia.model.CommonModel;
import com.alronia.model.CommonResponse;
import com.alronia.retrofit.ServicesConnection;
import com.alronia.sharedpreference.SharedPreferenceWriter;
import com.alronia.utility.CommonUtilities;
import com.alronia.utility.ParamEnum;

import java.util.List;

import retrofit2.Response;

public class CardListAdapter extends RecyclerView.Adapter<CardListAdapter.ViewHoler> {
    private Context context;
    private List<CommonResponse> list;
    private CardListActivity activity;
    private String TAG = "CardListAdapter";


    /**
     * Does not set activity, which the click handlers built in onBindViewHolder and the calls in
     * delteCard use.
     */
    public CardListAdapter(Context context, List<CommonResponse> list) {
        this.context = context;
        this.list = list;

    }

    public CardListAdapter(Context context, List<CommonResponse> list, CardListActivity activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.layout_card_list_item,parent,false);
        return new ViewHoler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHoler holer, final int position) {

        // The marker shows when is_default equals "0", ignoring case, and is hidden for any other
        // value. Both branches set visibility because recycled holders keep whatever state the
        // last row left.
        if(list.get(position).getIs_default().equalsIgnoreCase("0")){

            holer.img_default_card.setVisibility(View.VISIBLE);
        }else {

            holer.img_default_card.setVisibility(View.GONE);
        }


        holer.txt_card_number.setText(list.get(position).getCard_number_display());

        holer.txt_card_holder_name.setText(list.get(position).getCardholder_name());
        // card_expiry is read as four characters split into two pairs. For example, "ABCD" becomes
        // "<Expiry text> : AB/CD". A value shorter than four characters throws
        // StringIndexOutOfBoundsException.
        holer.txt_expiry_date.setText(context.getString(R.string.Expiry)+" : "+list.get(position).getCard_expiry().substring(0,2)+"/"+list.get(position).getCard_expiry().substring(2,4));

        // The listener captures the position at bind time. Removal calls notifyDataSetChanged,
        // which rebinds every row, so each captured index matches the list again.
        holer.rel_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                activity.setDefaultCard(list.get(position).getId());
            }
        });

        holer.rel_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle("Alert!");
                // Non-cancelable, so only Yes or No can close the dialog.
                dialog.setCancelable(false);
                dialog.setMessage(context.getString(R.string.are_you_sure_you_want_delte));
                dialog.setPositiveButton(context.getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Deletes using the card id and the index captured when the row was bound.
                        delteCard(list.get(position).getId(),position);
                    }
                });

                dialog.setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });


                dialog.show();
            }
        });

        // Picks the logo by a case-insensitive match on card_type, so "visa" also gets card_visa.
        // A null or unmatched type gets card_dummy, which also clears a logo left on a recycled
        // holder.
        if(list.get(position).getCard_type()!=null) {
            if (list.get(position).getCard_type().equalsIgnoreCase("VISA")) {

                holer.img_com_logo.setImageResource(R.drawable.card_visa);
            } else if (list.get(position).getCard_type().equalsIgnoreCase("MAESTRO")) {
                holer.img_com_logo.setImageResource(R.drawable.card_maestro);
            } else if (list.get(position).getCard_type().equalsIgnoreCase("AMERICAN_EXPRESS")) {

                holer.img_com_logo.setImageResource(R.drawable.card_american);
            } else if (list.get(position).getCard_type().equalsIgnoreCase("DINERS_CLUB")) {
                holer.img_com_logo.setImageResource(R.drawable.card_dinner);
            } else if (list.get(position).getCard_type().equalsIgnoreCase("DISCOVER")) {

                holer.img_com_logo.setImageResource(R.drawable.card_discover);
            } else if (list.get(position).getCard_type().equalsIgnoreCase("JBC")) {

                holer.img_com_logo.setImageResource(R.drawable.card_jcbs);
            } else if (list.get(position).getCard_type().equalsIgnoreCase("MASTERCARD")) {

                holer.img_com_logo.setImageResource(R.drawable.card_master);
            }else {
                holer.img_com_logo.setImageResource(R.drawable.card_dummy);

            }
        }else {
            holer.img_com_logo.setImageResource(R.drawable.card_dummy);
        }

    }

    @Override
    public int getItemCount() {
            // The list must be non-null; there is no null guard here.
            return list.size();
    }

    /**
     * Looks up each child view once, when the row layout is inflated, so binding does not search
     * the view tree again.
     */
    public  class ViewHoler extends RecyclerView.ViewHolder{

        ImageView img_com_logo, img_default_card;
        TextView txt_card_number, txt_card_holder_name, txt_expiry_date;
        RelativeLayout rel_delete,rel_card;


        public ViewHoler(@NonNull View itemView) {
            super(itemView);

            img_com_logo = itemView.findViewById(R.id.img_com_logo);
            img_default_card = itemView.findViewById(R.id.img_default_card);
            txt_expiry_date = itemView.findViewById(R.id.txt_expiry_date);
            txt_card_holder_name = itemView.findViewById(R.id.txt_card_holder_name);
            txt_card_number = itemView.findViewById(R.id.txt_card_number);
            rel_delete = itemView.findViewById(R.id.rel_delete);
            rel_card = itemView.findViewById(R.id.rel_card);

        }
    }

    /**
     * Without a network, only a no_internet snackbar is shown and no request is made. Otherwise it
     * sends the token saved under "token" in shared preferences together with the card id.
     */
    private void  delteCard(String id, final  int postion){

        if (CommonUtilities.isNetworkAvailable(context)) {
            try {
                retrofit2.Call call = ServicesConnection.getInstance().createService().removeCard(SharedPreferenceWriter.getInstance(context).getString("token"),id);
                ServicesConnection.getInstance().enqueueWithoutRetry(call, activity, true, new retrofit2.Callback<CommonModel>() {
                    @Override
                    public void onResponse(retrofit2.Call<CommonModel> call, Response<CommonModel> response) {
                        // Non-2xx responses fall through with no message and no list change.
                        if (response.isSuccessful()) {
                            CommonModel model = response.body();
                            // Success is decided by the body's status string matching
                            // ParamEnum.SUCCESS, ignoring case. Any other status shows the
                            // server's message.
                            if (model.getStatus().equalsIgnoreCase(ParamEnum.SUCCESS.theValue())) {
                                // Removes by the captured index. Because list is the caller's own
                                // object, the caller's list shrinks as well.
                                list.remove(postion);
                                notifyDataSetChanged();

                            }else
                                CommonUtilities.snackBar(activity, model.getMessage());

                        }
                    }

                    @Override
                    public void onFailure(retrofit2.Call<CommonModel> call, Throwable t) {

                    }
                });
            } catch (Exception e) {
                // Exceptions thrown while building or queueing the call are only printed.
                e.printStackTrace();
            }
        } else {
            CommonUtilities.snackBar(activity, context.getString(R.string.no_internet));
        }
    }
}
