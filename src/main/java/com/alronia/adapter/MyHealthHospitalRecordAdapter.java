/*
 * Loads each image of a list into its own cell of the strip with Glide, showing a loader while it
 * loads and a user image if the load fails. The adapter holds only the context and list given to
 * it, so it shows the list as it stands at each bind.
 */
package com.alronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.alronia.R;
import com.alronia.model.CommonResponseBean;

import java.util.ArrayList;

/**
 * Shows the images of one medical record in a strip; a record without images shows none.
 */
public class MyHealthHospitalRecordAdapter extends RecyclerView.Adapter<MyHealthHospitalRecordAdapter.ViewHolder> {
    private Context context;
    private ArrayList<CommonResponseBean> images;

    public MyHealthHospitalRecordAdapter(Context context, ArrayList<CommonResponseBean> images) {
        this.context = context;
        this.images = images;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_record_image_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Loading into the holder's view replaces any earlier request on that view, so a recycled
        // view does not end up with the image of its former position.
        Glide.with(context).load(images.get(position).getImage())
                .apply(RequestOptions.placeholderOf(R.drawable.loader).error(R.drawable.user_image))
                .into(holder.ivRecordImage);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return images == null ? 0 : images.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivRecordImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivRecordImage = itemView.findViewById(R.id.ivRecordImage);
        }
    }
}
