/*
 * Builds a fresh crop-picker sheet on each tap and stores both the sheet and its adapter in the
 * activity. The search box then filters through that stored adapter, and the close icon cancels
 * the stored sheet.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.activity.DisplayVepariActivity;

import app.ui.ItemSearchAdapter;

/**
 * Opens the crop picker of DisplayVepariActivity: a bottom sheet listing pakList with a search
 * box; a picked row loads that crop's traders.
 */
public final class DisplayVepariSubjectListener implements View.OnClickListener {
    public final DisplayVepariActivity activity;

    public DisplayVepariSubjectListener(DisplayVepariActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Inflated with a null parent because the sheet supplies its own container in
        // setContentView.
        View sheetView = LayoutInflater.from(activity).inflate(R.layout.bottom_sheet_search, null);
        EditText searchInput = sheetView.findViewById(R.id.etSearch);
        ImageView closeButton = sheetView.findViewById(R.id.ivClose);
        RecyclerView listView = sheetView.findViewById(R.id.rvData);

        // Each tap replaces the activity's sheet, so the field always refers to the newest one.
        activity.bottomSheet = new BottomSheetDialog(activity);
        // The adapter is rebuilt over the full pakList on each opening, so earlier search text no
        // longer limits the list.
        activity.pakListAdapter = new ItemSearchAdapter(activity, activity.pakList);
        // Rows are laid out in a vertical list that is not reversed.
        listView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        listView.setAdapter(activity.pakListAdapter);

        // Every keystroke re-filters the crop list by the typed text.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Filtering runs in the background, and the rows change only once the results are
                // published.
                activity.pakListAdapter.getFilter().filter(charSequence.toString());
            }
        });
        // The close icon cancels the sheet without a choice.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel, unlike dismiss, also runs any cancel listener set on the sheet.
                activity.bottomSheet.cancel();
            }
        });

        // The content must be set before show so the sheet opens with the search layout.
        activity.bottomSheet.setContentView(sheetView);
        activity.bottomSheet.show();
    }
}
