/*
 * Lists pak items by name in a RecyclerView and handles a tap differently for each hosting
 * activity. In PakRegisrationForm, the tapped item's id, name, maximum purchase and jatho type go
 * to applySelection. In DisplayVepariActivity, the tap closes the bottom sheet, shows the pak name
 * and a loading shimmer, and starts a network request for that pak's merchants. Filtering uses one
 * ItemSearchFilter, created on first request.
 */
package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.DisplayVepariActivity;
import com.ixdatix.APMC_GONDAL.activity.PakRegisrationForm;

import java.util.ArrayList;
import java.util.HashMap;

import app.filter.ItemSearchFilter;
import app.model.PakItem;
import network.NetworkTask;

public final class ItemSearchAdapter extends RecyclerView.Adapter implements Filterable {

  /**
   * Set to "PAAK" by the only constructor. It decides which branch a tap takes.
   */
  public final String type;

  public final Activity activity;

  /**
   * The list is public and non-final, so other code can replace the list being shown.
   */
  public ArrayList<PakItem> items;

  public ItemSearchFilter filter;

  public ItemSearchAdapter(AppCompatActivity activity, ArrayList<PakItem> items) {
    this.activity = activity;
    this.items = items;
    this.type = "PAAK";
  }

  @Override
  public final int getItemCount() {
    return (this.items != null && this.items.size() > 0) ? this.items.size() : 0;
  }

  @Override
  public final ItemSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ins, parent, false);
    return new ItemSearchViewHolder(view);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ItemSearchViewHolder viewHolder = (ItemSearchViewHolder) holder;

    // Shows the item's name, trimmed.
    viewHolder.nameText.setText((items.get(position).name).trim());
  }

  public final class ItemSearchViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;

    public ItemSearchViewHolder(View itemView) {
      super(itemView);
      this.nameText = itemView.findViewById(R.id.textView);
      // The listener is set once per holder and reads getAdapterPosition at click time, so it
      // follows whichever item the recycled holder now shows.
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View v) {

          // The activity's class decides which screen's fields are touched. An activity of any
          // other type ignores the tap.
          if (activity instanceof PakRegisrationForm) {
            if (type.equalsIgnoreCase("PAAK")) {
              ((PakRegisrationForm)activity).applySelection(
                    (items.get(getAdapterPosition())).id,
                    (items.get(getAdapterPosition())).name,
                    (items.get(getAdapterPosition())).maxPurchase,
                    (items.get(getAdapterPosition())).jathoType,
                    type);
            } else if (type.equalsIgnoreCase("MERCHANT")) {
              ((PakRegisrationForm)activity).applySelection(
                      (items.get(getAdapterPosition())).id,
                      (items.get(getAdapterPosition())).name,
                      "",
                      "",
                    type);
            }
          } else if (activity instanceof DisplayVepariActivity) {
              // This branch writes straight into the activity's public views and bottom sheet, so
              // those fields must be set up before the list can be tapped.
              DisplayVepariActivity vepariActivity = (DisplayVepariActivity) activity;
              String pakId = (items.get(getAdapterPosition())).id;
              String pakName = (items.get(getAdapterPosition())).name;
              vepariActivity.bottomSheet.dismiss();
              vepariActivity.tvReset.setVisibility(View.VISIBLE);
              if (type.equalsIgnoreCase("PAAK")) {
                  vepariActivity.tvPaakName.setText(pakName);
                  // The shimmer is shown and the main layout hidden while the merchant request
                  // below is in flight.
                  vepariActivity.shimmerLayout.startShimmer();
                  vepariActivity.shimmerLayout.setVisibility(View.VISIBLE);
                  vepariActivity.mainLayout.setVisibility(View.GONE);
                  // loads the merchants of the selected pak
                  HashMap map = new HashMap<>();
                  // These keys tell NetworkTask which namespace and function to call. 117 is
                  // the request code the activity gets back.
                  map.put("NAMESPACEKEY", "http://tempuri.org/");
                  map.put("FUNCTIONSKEY", "display_vepari");
                  map.put("pak_id", pakId);
                  // The task object is not stored anywhere, so its work starts from the
                  // constructor call.
                  new NetworkTask(vepariActivity.self, map, 117, false, vepariActivity);
              }
          }

        }
      });
    }
  }

  @Override
  public final Filter getFilter() {
    // The filter is built on the first call from the list held then, and later calls reuse it.
    if (this.filter == null)
      this.filter = new ItemSearchFilter(items, this);
    return this.filter;
  }
}
