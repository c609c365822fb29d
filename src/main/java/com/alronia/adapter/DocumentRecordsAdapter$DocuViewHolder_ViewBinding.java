/*
 * Connects DocuViewHolder's image field and delete click to the row view by id, and undoes both on
 * unbind. Delete clicks are forwarded to the holder's onClick.
 */
package com.alronia.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alronia.R;
import com.alronia.utility.CircleImageView;

public class DocumentRecordsAdapter$DocuViewHolder_ViewBinding implements Unbinder {
  private DocumentRecordsAdapter.DocuViewHolder target;

  /**
   * Kept so unbind can detach the click listener it added.
   */
  private View deleteRecordView;

  public DocumentRecordsAdapter$DocuViewHolder_ViewBinding(DocumentRecordsAdapter.DocuViewHolder target,
      View source) {
    this.target = target;

    target.ivHospitalRecordsDialog = Utils.findRequiredViewAsType(source, R.id.ivHospitalRecordsDialog, "field 'ivHospitalRecordsDialog'", CircleImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivDeleteRecord, "method 'onClick'");
    deleteRecordView = view;
    // DebouncingOnClickListener drops further clicks posted before the next frame, so a fast
    // double tap triggers one delete.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DocumentRecordsAdapter.DocuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHospitalRecordsDialog = null;

    // Removes the listener so the view no longer references the cleared holder.
    deleteRecordView.setOnClickListener(null);
    deleteRecordView = null;
  }
}
