/*
 * Handles a click on a complaint or review row by asking DisplayComplainActivity to show its
 * delete dialog for that record's id. Nothing happens when the adapter's context is any other
 * activity.
 */
package app.ui;

import android.view.View;

import com.ixdatix.APMC_GONDAL.activity.DisplayComplainActivity;

import app.model.ComplainRecord;

public final class ComplainClickListener implements View.OnClickListener {

  public final ComplainAdapter adapter;
  public final ComplainRecord item;

  @Override
  public final void onClick(View view) {
    // The casts below only run after this check, so they cannot fail.
    if (adapter.context instanceof DisplayComplainActivity) {
      // COMPLAIN deletes by compId and REVIEW deletes by reviewId. Any other type does nothing.
      if (adapter.type.equalsIgnoreCase("COMPLAIN")) {
        ((DisplayComplainActivity)adapter.context).showDeleteDialog(item.compId, adapter.type);
      } else if (adapter.type.equalsIgnoreCase("REVIEW")) {
        ((DisplayComplainActivity)adapter.context).showDeleteDialog(item.reviewId, adapter.type);
      }
    }
  }

  public ComplainClickListener(ComplainAdapter adapter, ComplainRecord item) {
    this.adapter = adapter;
    this.item = item;
  }
}
