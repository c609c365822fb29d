/*
 * Turns each prescription of a list into a row with the doctor name and date, and hands taps on
 * its three links to one listener with the matching fields: image and digital sign, order id, or
 * invoice. The list and listener are fixed at construction, and there is no update method, so
 * showing another list takes a new adapter.
 */
package com.alronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alronia.R;
import com.alronia.model.CommonResponse;

import java.util.ArrayList;

/**
 * Lists the user's prescriptions on My Health: the doctor and the date, with links to the
 * prescription, to ask for its delivery and to its invoice. A null list shows no rows.
 */
public class MyHealthAdapter extends RecyclerView.Adapter<MyHealthAdapter.ViewHolder> {
    private Context context;
    private ArrayList<CommonResponse> list;
    private OnMyHealthItemClickListener onMyHealthItemClickListener;

    /**
     * The listener must not be null, because each link tap calls it without a check.
     */
    public MyHealthAdapter(Context context, ArrayList<CommonResponse> list, OnMyHealthItemClickListener onMyHealthItemClickListener) {
        this.context = context;
        this.list = list;
        this.onMyHealthItemClickListener = onMyHealthItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_my_health_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the three click listeners capture this row's prescription; a recycled holder
        // gets new listeners on its next bind, which replace these.
        final CommonResponse prescription = list.get(position);
        holder.tvDrName.setText(prescription.getDoctor_name());
        holder.tvDate.setText(prescription.getDate());
        holder.tvPrescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the image with the digital sign, as the listener's image and doctorSign
                // parameters.
                onMyHealthItemClickListener.onPrescriptionClick(prescription.getImage(), prescription.getDigital_sign());
            }
        });
        holder.tvDelivery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the order id is passed; the listener must look up anything else it needs.
                onMyHealthItemClickListener.onWantDeliveryClick(prescription.getOrder_id());
            }
        });
        holder.tvInvoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The invoice value arrives at the listener as invoiceUrl.
                onMyHealthItemClickListener.onInvoice(prescription.getInvoice());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called on it.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvDrName, tvDate, tvPrescription, tvDelivery, tvInvoice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDrName = itemView.findViewById(R.id.tvDrName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvPrescription = itemView.findViewById(R.id.tvPrescription);
            tvDelivery = itemView.findViewById(R.id.tvDelivery);
            tvInvoice = itemView.findViewById(R.id.tvInvoice);
        }
    }

    /**
     * Told about the taps on a prescription's links.
     */
    public interface OnMyHealthItemClickListener {
        void onPrescriptionClick(String image, String doctorSign);

        void onWantDeliveryClick(String orderId);

        void onInvoice(String invoiceUrl);
    }
}
