/*
 * Fills the ContactViewHolder's six annotated fields from the row view by id and nulls them on
 * unbind. ContactAdapter's holder constructor reaches this class through ButterKnife.bind.
 */
package com.alronia.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alronia.R;

public class ContactAdapter$ContactViewHolder_ViewBinding implements Unbinder {
  private ContactAdapter.ContactViewHolder target;

  public ContactAdapter$ContactViewHolder_ViewBinding(ContactAdapter.ContactViewHolder target,
      View source) {
    // Every lookup is required: a missing id or a wrong view type throws here, while the row is
    // being created.
    this.target = target;

    target.tvContactNumber = Utils.findRequiredViewAsType(source, R.id.tvContactNumber, "field 'tvContactNumber'", TextView.class);
    target.tvPlaceName = Utils.findRequiredViewAsType(source, R.id.tvPlaceName, "field 'tvPlaceName'", TextView.class);
    target.ivContactUs = Utils.findRequiredViewAsType(source, R.id.ivContactUs, "field 'ivContactUs'", ImageView.class);
    target.tvContactType = Utils.findRequiredViewAsType(source, R.id.tvContactType, "field 'tvContactType'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
    target.llContact = Utils.findRequiredViewAsType(source, R.id.llContact, "field 'llContact'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ContactAdapter.ContactViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail with the exception above, so the
    // fields are nulled only once.
    this.target = null;

    target.tvContactNumber = null;
    target.tvPlaceName = null;
    target.ivContactUs = null;
    target.tvContactType = null;
    target.tvContact = null;
    target.llContact = null;
  }
}
