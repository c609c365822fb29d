/*
 * Shows doctors in a RecyclerView, one layout_home_visit_items row per CommonResponse.
 * onBindViewHolder fills in the name, rating, speciality, experience, clinic, photo and mobile
 * number. Taps go to one of two listeners set after construction. Booking taps reach only the
 * home-visit listener and call taps only the call-list listener. Concierge and whole-row taps
 * prefer the home-visit listener and fall back to the call-list listener. Listeners receive the
 * position and the whole list, and update swaps in a new list and redraws every row.
 */
package com.alronia.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alronia.R;
import com.alronia.callbacks.OnCallListClickListener;
import com.alronia.callbacks.OnHomeVisitClickListener;
import com.alronia.model.CommonResponse;

import java.util.ArrayList;

public class DrListingAdapter extends RecyclerView.Adapter<DrListingAdapter.HomeVisitHolder> {

    private Context context;
    private ArrayList<CommonResponse> list;
    private OnHomeVisitClickListener onHomeVisitClickListener;
    private OnCallListClickListener onCallListClickListener;
    private String type;


    /**
     * The list is kept by reference, so changes the caller makes to it appear on the next bind;
     * listeners are attached later through the setters.
     */
    public DrListingAdapter(Context context,String type, ArrayList<CommonResponse> list) {
        this.context = context;
        this.type = type;
        this.list = list;
    }

    @Override
    public HomeVisitHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_home_visit_items, parent, false);
        return new HomeVisitHolder(view);
    }

    @Override
    public void onBindViewHolder(final HomeVisitHolder holder, final int position) {


        // A last name that is null or the literal text "null" in any case is left out, and only
        // the first name is shown.
        if(list.get(position).getLast_name()!=null&&!list.get(position).getLast_name().equalsIgnoreCase("null")){
            holder.tvDrName.setText(list.get(position).getFirst_name() + " "
                    + list.get(position).getLast_name());

        }else{

            holder.tvDrName.setText(list.get(position).getFirst_name() );
        }


        String rating =  list.get(position).getRating();


        // An empty or null rating clears the text and the star bar, which a recycled holder may
        // still show for an earlier doctor.
        if (rating != null && !rating.isEmpty()) {
            holder.tvDrRating.setText(rating);

        } else {
            holder.tvDrRating.setText("");
            holder.rbBookNow.setRating(0);
        }
        // Parsing runs only for a non-empty rating, which must be float text such as "4.5", since
        // parseFloat throws NumberFormatException otherwise.
        if (rating != null && !rating.isEmpty()){


            holder.rbBookNow.setRating(Float.parseFloat(rating));
        }

        // An empty or null speciality hides the line rather than showing the bare "Speciality : "
        // prefix, and a recycled row is made visible again when one exists.
        if (list.get(position).getSpecialty() != null && !list.get(position).getSpecialty().equalsIgnoreCase("")) {
            holder.tvSpeciality.setText("Speciality : " + list.get(position).getSpecialty());
            holder.tvSpeciality.setVisibility(View.VISIBLE);
        } else {
            holder.tvSpeciality.setVisibility(View.GONE);
        }

        String drExp = list.get(position).getExperience();
        String drExpMonth = list.get(position).getMonth();

        // Experience is formatted from separate year and month strings. With years "2" and months
        // "6" the text reads "2.6 Yrs"; the month is joined after a dot, not converted into a
        // fraction of a year. Values that form no text leave it empty.
        holder.tvDrExp.setText("");
        if ((drExp != null) && (drExpMonth != null)) {
            if (!drExp.equals("") && !drExpMonth.equals("")) {
                if (drExp.equals("1")) {
                    holder.tvDrExp.setText(context.getString(R.string.experience)
                            + " : " + drExp + "." + drExpMonth + " Yr");
                } else if (drExp.equals("0")) {
                    // When years is "0", the unit comes from the month: "0.1 Month" or "0.5
                    // Months". A month of "0" leaves the text empty.
                    if (drExpMonth.equals("1")) {
                        holder.tvDrExp.setText(context.getString(R.string.experience)
                                + " : " + drExp + "." + drExpMonth + " Month");
                    } else if (!drExpMonth.equals("0")) {
                        holder.tvDrExp.setText(context.getString(R.string.experience)
                                + " : " + drExp + "." + drExpMonth + " Months");
                    }
                } else {

                    holder.tvDrExp.setText(context.getString(R.string.experience)
                            + " : " + drExp + "." + drExpMonth + " Yrs");
                }
            } else if (!drExp.equals("") && drExpMonth.equals("")) {
                if (drExp.equals("1")) {
                    holder.tvDrExp.setText(context.getString(R.string.experience)
                            + " : " + drExp + " Yr");
                } else {
                    holder.tvDrExp.setText(context.getString(R.string.experience)
                            + " : " + drExp + " Yrs");
                }
            } else if (!drExpMonth.equals("") && drExp.equals("")) {
                if (drExpMonth.equals("1")) {
                    holder.tvDrExp.setText(context.getString(R.string.experience)
                            + " : " + drExpMonth + " Month");
                } else {
                    holder.tvDrExp.setText(context.getString(R.string.experience)
                            + " : " + drExpMonth + " Months");
                }
            }
        } else if (drExp != null) {
            if (drExp.equals("1")) {
                holder.tvDrExp.setText(context.getString(R.string.experience)
                        + " : " + drExp + " Yr");
            } else {
                holder.tvDrExp.setText(context.getString(R.string.experience)
                        + " : " + drExp + " Yrs");
            }
        }


        String clinicName = list.get(position).getClinic_name();
        // The clinic line is hidden for a null or empty name and shown again when a recycled row
        // gets one.
        if (clinicName != null&&!clinicName.equals("")){
            holder.tvClinicName.setVisibility(View.VISIBLE);
            holder.tvClinicName.setText(list.get(position).getClinic_name());
        }else {
            holder.tvClinicName.setVisibility(View.GONE);
        }


        // Glide shows the loader drawable while loading and user_image when the load fails;
        // loading into the reused ImageView also replaces any request still running for its
        // earlier row.
        Glide.with(context).load(list.get(position).getImage())
                .apply(RequestOptions.placeholderOf(R.drawable.loader)
                        .error(R.drawable.user_image))
                .into(holder.ivHomeVisit);


        // The stored number gets a "+1 " prefix for display, and the dial intent below builds its
        // tel: URI the same way.
        holder.tvMobile.setText("+1 "+list.get(position).getMobile());

        // A tap on the row outside the child views that have their own listeners acts like the
        // concierge tag: the home-visit listener first, else the call-list listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onHomeVisitClickListener != null) {
                    onHomeVisitClickListener.onBookAsConcierge(position,
                            list);
                } else if (onCallListClickListener != null) {
                    onCallListClickListener.onBookAsConcierge(position,
                            list);
                }
            }
        });

        holder.tvMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ACTION_DIAL opens the dialer with the number filled in and needs no call
                // permission; the user still places the call.
                Intent phonecall = new Intent(Intent.ACTION_DIAL);
                phonecall.setData(Uri.parse("tel: +1 " + list.get(position).getMobile()));
                context.startActivity(phonecall);

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list != null ? list.size() : 0;
    }

    public void setOnHomeVisitClickListener(OnHomeVisitClickListener onHomeVisitClickListener) {
        this.onHomeVisitClickListener = onHomeVisitClickListener;
    }

    public void setOnCallListClickListener(OnCallListClickListener onCallListClickListener) {
        this.onCallListClickListener = onCallListClickListener;
    }

    /**
     * Inner, not static, so onClick can read the adapter's list and both listeners.
     */
    public class HomeVisitHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvBookNow)
        TextView tvBookNow;
        @BindView(R.id.clCall)
        ConstraintLayout clCall;
        @BindView(R.id.clUnavailable)
        ConstraintLayout clUnavailable;
        @BindView(R.id.tvTimeUpcoming)
        TextView tvTimeUpcoming;
        @BindView(R.id.tvDrName)
        TextView tvDrName;
        @BindView(R.id.tvSpeciality)
        TextView tvSpeciality;
        @BindView(R.id.tvClinicName)
        TextView tvClinicName;
        @BindView(R.id.tvDrRating)
        TextView tvDrRating;
        @BindView(R.id.tvDrExp)
        TextView tvDrExp;
        @BindView(R.id.tvMobile)
        TextView tvMobile;
        @BindView(R.id.ivHomeVisit)
        ImageView ivHomeVisit;
        @BindView(R.id.tvConcigeTag)
        TextView tvConcigeTag;
        @BindView(R.id.rbBookNow)
        RatingBar rbBookNow;

        public HomeVisitHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields and attaches onClick to the four ids; this runs once per
            // holder, and later binds reuse the same views.
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.tvBookNow, R.id.tvSchedule, R.id.clCall, R.id.tvConcigeTag})
        public void onClick(View view) {
            // A row being removed has no adapter position (NO_POSITION): its taps are ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
            switch (view.getId()) {
                // Booking goes only to the home-visit listener, and only when available_status is
                // "on" in any case or is null; any other status, such as "off", ignores the tap.
                case R.id.tvBookNow:
                    if (onHomeVisitClickListener != null&&list.get(getAdapterPosition()).getAvailable_status()!=null) {
                        if(list.get(getAdapterPosition()).getAvailable_status()
                                .equalsIgnoreCase("on"))
                        onHomeVisitClickListener.onBookClick(getAdapterPosition(),
                                list);
                    }else if(onHomeVisitClickListener != null&&list.get(getAdapterPosition()).getAvailable_status()==null){
                        onHomeVisitClickListener.onBookClick(getAdapterPosition(),list);
                    }
                    break;
                // Same rule as booking, but for the call-list listener: a status of "on" or null
                // places the call, and any other status ignores it.
                case R.id.clCall:
                    if (onCallListClickListener != null&&list.get(getAdapterPosition()).getAvailable_status()!=null) {

                        if(list.get(getAdapterPosition()).getAvailable_status()
                                .equalsIgnoreCase("on")) {
                            onCallListClickListener.onCallClick(getAdapterPosition(),
                                    list);
                        }
                    }else if(onCallListClickListener != null&&list.get(getAdapterPosition()).getAvailable_status()==null){
                        onCallListClickListener.onCallClick(getAdapterPosition(),
                                list);
                    }
                    break;
                // The concierge tag reports to the home-visit listener when set, otherwise to the
                // call-list listener, whatever the availability status.
                case R.id.tvConcigeTag:
                    if (onHomeVisitClickListener != null) {
                        onHomeVisitClickListener.onBookAsConcierge(getAdapterPosition(),
                                list);
                    } else if (onCallListClickListener != null) {
                        onCallListClickListener.onBookAsConcierge(getAdapterPosition(),
                                list);
                    }
                    break;
            }
        }
    }

    /**
     * Replaces the list reference and rebinds every row; notifyDataSetChanged names no positions,
     * so no item animations run.
     */
    public void update(ArrayList<CommonResponse> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
