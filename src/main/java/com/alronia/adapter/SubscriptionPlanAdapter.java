/*
 * Keeps the chosen plan in the activity's public subscriptionPlanId field rather than in the
 * adapter. Each bind checks a row's radio button when its plan id equals that field, and a tap
 * writes the field and rebinds every row. The field is thus both the record of the choice and what
 * the rows show.
 */
package com.alronia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alronia.R;
import com.alronia.activity.CardPaymentActivity;
import com.alronia.model.CommonResponse;

import java.util.ArrayList;

/**
 * The subscription plans of CardPaymentActivity, each with its name, price and description. A tap
 * on a plan chooses it: its id becomes the activity's subscriptionPlanId and its row is marked.
 */
public class SubscriptionPlanAdapter extends RecyclerView.Adapter<SubscriptionPlanAdapter.PlanViewHolder> {

    private CardPaymentActivity activity;
    private ArrayList<CommonResponse> list;

    public SubscriptionPlanAdapter(CardPaymentActivity activity, ArrayList<CommonResponse> list) {
        this.activity = activity;
        this.list = list;
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_subscription_plan_item, parent, false);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {
        final CommonResponse plan = list.get(position);
        holder.rbPlan.setText(plan.getName());
        // A plan with a null id is never checked, even when subscriptionPlanId is null; with the
        // field at "3" and ids "2" and "3", only the second row is checked.
        holder.rbPlan.setChecked(plan.getId() != null && plan.getId().equals(activity.subscriptionPlanId));
        // The currency string and the price are joined with no space between them.
        holder.tvPlanPrice.setText(activity.getString(R.string.currency) + plan.getPrice());
        holder.tvPlanDescription.setText(plan.getDescription());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.subscriptionPlanId = plan.getId();
                // Rebinds all rows, so the row checked before is cleared by the equality test
                // above without being tracked here.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {
        RadioButton rbPlan;
        TextView tvPlanPrice, tvPlanDescription;

        public PlanViewHolder(@NonNull View itemView) {
            super(itemView);
            rbPlan = itemView.findViewById(R.id.rbPlan);
            tvPlanPrice = itemView.findViewById(R.id.tvPlanPrice);
            tvPlanDescription = itemView.findViewById(R.id.tvPlanDescription);
        }
    }
}
