/*
 * Shows a list of local files as circular image thumbnails in a RecyclerView. Each row's delete
 * icon passes its File to a CommonOnClickListener through onCloseClick. Removing items is left to
 * that listener, which can pass a new list to updateList to redraw.
 */
package com.alronia.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alronia.R;
import com.alronia.callbacks.CommonOnClickListener;
import com.alronia.utility.CircleImageView;

import java.io.File;
import java.util.ArrayList;

public class DocumentRecordsAdapter extends RecyclerView.Adapter<DocumentRecordsAdapter.DocuViewHolder> {

    private Context context;
    private ArrayList<File> docList;
    private CommonOnClickListener onClickListener;

    public DocumentRecordsAdapter(Context context, ArrayList<File> docList, CommonOnClickListener onClickListener) {
        this.context = context;
        this.docList = docList;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public DocuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_hospital_record_dialog_items, parent, false);
        return new DocuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DocuViewHolder holder, int position) {
        holder.ivHospitalRecordsDialog.setImageURI(Uri.fromFile(docList.get(position).getAbsoluteFile()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return docList != null ? docList.size() : 0;
    }

    public class DocuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivHospitalRecordsDialog)
        CircleImageView ivHospitalRecordsDialog;

        public DocuViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.ivDeleteRecord)
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ivDeleteRecord:
                    // Reads the row's position at click time rather than at bind time, so the file
                    // handed over matches the current list.
                    onClickListener.onCloseClick(docList.get(getAdapterPosition()));
                    break;
            }
        }
    }

    /**
     * Swaps in the new list reference and redraws every row; it does not copy the list.
     */
    public void updateList(ArrayList<File> docList) {
        this.docList = docList;
        notifyDataSetChanged();
    }
}
