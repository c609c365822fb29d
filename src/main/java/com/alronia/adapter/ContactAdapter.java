/*
 * Shows contact entries in a RecyclerView, each with an icon chosen from its type, a number-type
 * label and the contact value. Tapping a row sends mail when the type is "mail", and otherwise
 * dials the mobile value. The holder's views are filled by ButterKnife through the generated
 * ContactAdapter$ContactViewHolder_ViewBinding.
 */
package com.alronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alronia.R;
import com.alronia.model.CommonResponse;
import com.alronia.utility.CommonUtilities;

import java.util.ArrayList;

public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ContactViewHolder> {

    private Context context;
    private ArrayList<CommonResponse> contactus;

    public ContactAdapter(Context context, ArrayList<CommonResponse> contactus) {
        this.context = context;
        this.contactus = contactus;
    }

    @NonNull
    @Override
    public ContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_contact_us, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactViewHolder holder, final int position) {

        // With no type, the row shows no icon, as a new row does.
        if(contactus.get(position).getType()!=null&&!contactus.get(position).getType().isEmpty()&&!contactus.get(position).getType().equalsIgnoreCase("")) {

            // Only "mail", ignoring case, gets the mail icon; any other non-empty type gets the
            // phone icon.
            if (contactus.get(position).getType().equalsIgnoreCase("mail")) {
                holder.ivContactUs.setImageResource(R.drawable.mail_icon);
            } else
                holder.ivContactUs.setImageResource(R.drawable.call_phone);
        } else
            holder.ivContactUs.setImageDrawable(null);
        holder.tvContactType.setText(contactus.get(position).getNumber_type());
        holder.tvContact.setText(contactus.get(position).getMobile());

        holder.llContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

        // Nothing happens on tap unless CommonUtilities.isValidString accepts the mobile value.
        // For mail rows, that same mobile field is passed as the address.
        if(CommonUtilities.isValidString(contactus.get(position).getMobile())) {
            if (contactus.get(position).getType() != null && !contactus.get(position).getType().isEmpty() && contactus.get(position).getType().equalsIgnoreCase("mail")) {
                CommonUtilities.sendMail(contactus.get(position).getMobile(), context);
            }else {
                CommonUtilities.callToNumber(contactus.get(position).getMobile(), context);

            }
        }
            }
        });

    }

    @Override
    public int getItemCount() {

        // A null list counts as zero rows instead of throwing.
        return contactus != null ? contactus.size() : 0;
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvPlaceName)
        TextView tvPlaceName;
        @BindView(R.id.ivContactUs)
        ImageView ivContactUs;
        @BindView(R.id.tvContactType)
        TextView tvContactType;
        @BindView(R.id.tvContact)
        TextView tvContact;
        @BindView(R.id.llContact)
        LinearLayout llContact;
        @BindView(R.id.tvContactNumber)
        TextView tvContactNumber;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields; without this call they stay null and onBindViewHolder
            // would throw.
            ButterKnife.bind(this, itemView);


        }
    }

}
