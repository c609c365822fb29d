/*
 * Lists family members by name and relationship in a RecyclerView. A tap on a row is reported to
 * the listener given at construction, along with the row's position and the whole list. removeItem
 * and restoreItem change that shared list in place and notify only the affected position, so a
 * removed item can be put back at its old index. getData returns the same list object.
 */
package com.alronia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronia.R;
import com.alronia.model.CommonResponse;

import java.util.ArrayList;

public class FamilyAdapter extends RecyclerView.Adapter<FamilyAdapter.FamilyHolder> {

    private Context context;
    private ArrayList<CommonResponse> list;
    private OnFamilyMemberClickListener onFamilyMemberClickListener;


    public FamilyAdapter(Context context, OnFamilyMemberClickListener onFamilyMemberClickListener,
                         ArrayList<CommonResponse> list) {
        this.context = context;
        this.onFamilyMemberClickListener = onFamilyMemberClickListener;
        this.list = list;
    }

    @Override
    public FamilyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_family_items, parent, false);
        return new FamilyHolder(view);
    }

    @Override
    public void onBindViewHolder(FamilyHolder holder, int position) {
        holder.tvFamilyName.setText(list.get(position).getName());
        holder.tvRelationName.setText(list.get(position).getRelationship());
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    public class FamilyHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clFamilyMember)
        ConstraintLayout clFamilyMember;
        @BindView(R.id.tvFamilyName)
        TextView tvFamilyName;
        @BindView(R.id.tvRelationName)
        TextView tvRelationName;

        public FamilyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.clFamilyMember)
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.clFamilyMember:
                    // The position is read at tap time, so it matches the list after any earlier
                    // removeItem or restoreItem.
                    onFamilyMemberClickListener.onItemClick(getAdapterPosition(),
                            list);
                    break;
            }
        }
    }
    /**
     * position must be in 0..size-1; the items after it move down one index, and only that row is
     * animated out.
     */
    public void removeItem(int position) {
        list.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * position may be 0..size; restoring at the index removeItem used puts the item back where it
     * was, e.g. removing index 2 and then restoring at 2.
     */
    public void restoreItem(CommonResponse item, int position) {
        list.add(position, item);
        notifyItemInserted(position);
    }

    public interface OnFamilyMemberClickListener {
        void onItemClick(int position,
                         ArrayList<CommonResponse> list);
    }

    public ArrayList<CommonResponse> getData() {
        return list;
    }
}
