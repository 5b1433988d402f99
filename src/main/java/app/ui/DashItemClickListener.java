/*
 * Handles a tap on a dashboard tile by mapping the tile's type code to an action. Most codes build
 * an Intent for one screen, which is started at the end of onClick. Codes 5 and 6 open the same
 * screen and differ only in the TYPE extra. Codes 20 and 21 send users with no stored user_id to
 * the farmer-details form first. Codes 14 and 15 instead show a language picker or a logout
 * confirmation and return early, handing the follow-up to DashLanguageChoiceListener or
 * DashLogoutConfirmListener.
 */
package app.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.model.DashItem;

import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.WallPost.activity.WallHomeActivity;
import com.ixdatix.APMC_GONDAL.activity.ActionBarBaseActivity;
import com.ixdatix.APMC_GONDAL.activity.AdhikariListActivity;
import com.ixdatix.APMC_GONDAL.activity.ChairmanNivedanActivity;
import com.ixdatix.APMC_GONDAL.activity.CommissionAgentListActivity;
import com.ixdatix.APMC_GONDAL.activity.ContactUsActivity;
import com.ixdatix.APMC_GONDAL.activity.DisplayComplainActivity;
import com.ixdatix.APMC_GONDAL.activity.DisplayDailyIncomePriceActivity;
import com.ixdatix.APMC_GONDAL.activity.DisplayDirectorsActivity;
import com.ixdatix.APMC_GONDAL.activity.DisplayPakRegisterListActivity;
import com.ixdatix.APMC_GONDAL.activity.DisplayVepariActivity;
import com.ixdatix.APMC_GONDAL.activity.GalleryActivity;
import com.ixdatix.APMC_GONDAL.activity.InsertFarmerDetailActivity;
import com.ixdatix.APMC_GONDAL.activity.ProfileActivity;
import com.ixdatix.APMC_GONDAL.activity.SuvidhaListActivity;
import com.ixdatix.APMC_GONDAL.activity.TestActivity;
import com.ixdatix.APMC_GONDAL.activity.UsefulWebsiteActivity;
import com.ixdatix.APMC_GONDAL.activity.VideoGalleryActivity;

public final class DashItemClickListener implements View.OnClickListener {
    public final DashAdapter adapter;
    public final DashItem item;

    public DashItemClickListener(DashAdapter adapter, DashItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The drawer is closed only when the host is an ActionBarBaseActivity; any other host
        // skips straight to the action.
        if (adapter.activity instanceof ActionBarBaseActivity) {
            ((ActionBarBaseActivity) adapter.activity).closeDrawer();
        }
        // Every branch either assigns intent or returns, so the one startActivity call at the end
        // always has a value to use.
        Intent intent;
        // Codes are compared as strings ignoring case; a code with no branch here, such as "4",
        // reaches the final else and nothing happens.
        if (item.type.equalsIgnoreCase("1")) {
            intent = new Intent(adapter.activity, TestActivity.class);
        } else if (item.type.equalsIgnoreCase("2")) {
            intent = new Intent(adapter.activity, DisplayPakRegisterListActivity.class);
        } else if (item.type.equalsIgnoreCase("3")) {
            intent = new Intent(adapter.activity, WallHomeActivity.class);
        } else if (item.type.equalsIgnoreCase("5")) {
            // The TYPE extra alone tells code 5 apart from code 6, which opens the same activity
            // with "DAILY_INCOME".
            intent = new Intent(adapter.activity, DisplayDailyIncomePriceActivity.class).putExtra("TYPE", "DAILY_PRICE");
        } else if (item.type.equalsIgnoreCase("6")) {
            intent = new Intent(adapter.activity, DisplayDailyIncomePriceActivity.class).putExtra("TYPE", "DAILY_INCOME");
        } else if (item.type.equalsIgnoreCase("7")) {
            intent = new Intent(adapter.activity, CommissionAgentListActivity.class);
        } else if (item.type.equalsIgnoreCase("8")) {
            intent = new Intent(adapter.activity, SuvidhaListActivity.class);
        } else if (item.type.equalsIgnoreCase("9")) {
            intent = new Intent(adapter.activity, ChairmanNivedanActivity.class);
        } else if (item.type.equalsIgnoreCase("10")) {
            intent = new Intent(adapter.activity, GalleryActivity.class);
        } else if (item.type.equalsIgnoreCase("11")) {
            intent = new Intent(adapter.activity, VideoGalleryActivity.class);
        } else if (item.type.equalsIgnoreCase("12")) {
            intent = new Intent(adapter.activity, UsefulWebsiteActivity.class);
        } else if (item.type.equalsIgnoreCase("13")) {
            intent = new Intent(adapter.activity, ContactUsActivity.class);
        } else if (item.type.equalsIgnoreCase("14")) {
            // Code 14 shows a language picker and returns without starting an activity. The array
            // order must match the indexes DashLanguageChoiceListener reads: 0 is "en" and 1 is "gu".
            final String[] languages = {"English",
                    "ગુજરાતી"};
            final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
            builder.setTitle(adapter.activity.getResources().getString(R.string.select_language));
            // English (index 0) stays preselected unless the stored Language is "gu". For example,
            // a stored "gu" fails the "en" test, matches the inner test and sets checkedItem to 1,
            // while a missing value or any other string leaves it at 0.
            int checkedItem = 0;
            SharedPreferences languagePreferences = adapter.activity.getSharedPreferences("LanPreference", Context.MODE_PRIVATE);
            languagePreferences.edit();
            if (!languagePreferences.getString("Language", "en").equalsIgnoreCase("en")) {
                languagePreferences = adapter.activity.getSharedPreferences("LanPreference", Context.MODE_PRIVATE);
                languagePreferences.edit();
                if (languagePreferences.getString("Language", "en").equalsIgnoreCase("gu")) {
                    checkedItem = 1;
                }
            }
            // Cancel only dismisses the picker and leaves the stored language unchanged.
            builder.setNegativeButton("Cancel", new DialogDismissListener());
            // Picking a row passes its index to DashLanguageChoiceListener, which saves the
            // language and restarts the app at TestActivity.
            builder.setSingleChoiceItems(languages, checkedItem, new DashLanguageChoiceListener(this.adapter)).create();
            builder.show();
            return;
        } else if (item.type.equalsIgnoreCase("15")) {
            // Code 15 reuses the exit layout in a title-less dialog and replaces its texts with
            // the logout title and question; OK goes to DashLogoutConfirmListener and Cancel to
            // DashDialogCancelListener.
            final Dialog dialog = new Dialog(adapter.activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            View view = LayoutInflater.from(adapter.activity).inflate(R.layout.custom_exit, null);
            TextView tvOk = view.findViewById(R.id.tvOk);
            TextView tvCancel = view.findViewById(R.id.tvCancel);
            TextView tvTitle = view.findViewById(R.id.tvtitle);
            TextView tvMessage = view.findViewById(R.id.tvMessage);
            tvMessage.setText(adapter.activity.getResources().getString(R.string.are_you_sure_logout));
            tvTitle.setText(adapter.activity.getResources().getString(R.string.logout));
            tvOk.setOnClickListener(new DashLogoutConfirmListener(this.adapter, dialog));
            tvCancel.setOnClickListener(new DashDialogCancelListener(dialog));
            dialog.setContentView(view);
            // With cancelable off, the back key does not close the dialog, so only the two text
            // buttons end it.
            dialog.setCancelable(false);
            // The rounded drawable replaces the window's default background, so the custom layout
            // is drawn inside a shaped frame.
            dialog.getWindow().setBackgroundDrawable(adapter.activity.getResources().getDrawable(R.drawable.dialog_round));
            dialog.show();
            return;
        } else if (item.type.equalsIgnoreCase("16")) {
            intent = new Intent(adapter.activity, AdhikariListActivity.class);
        } else if (item.type.equalsIgnoreCase("17")) {
            intent = new Intent(adapter.activity, ProfileActivity.class);
        } else if (item.type.equalsIgnoreCase("18")) {
            intent = new Intent(adapter.activity, DisplayVepariActivity.class);
        } else if (item.type.equalsIgnoreCase("19")) {
            intent = new Intent(adapter.activity, DisplayDirectorsActivity.class);
        } else if (item.type.equalsIgnoreCase("20")) {
            // Codes 20 and 21 need a stored user_id; the "" default also covers a missing key. For
            // example, user_id "" opens InsertFarmerDetailActivity, while a non-empty value opens
            // DisplayComplainActivity with TYPE COMPLAIN.
            SharedPreferences pref = adapter.activity.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", Context.MODE_PRIVATE);
            pref.edit();
            if (pref.getString("user_id", "").equalsIgnoreCase("")) {
                intent = new Intent(adapter.activity, InsertFarmerDetailActivity.class);
            } else {
                pref = adapter.activity.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", Context.MODE_PRIVATE);
                pref.edit();
                if (pref.getString("user_id", "").length() <= 0) {
                    intent = new Intent(adapter.activity, InsertFarmerDetailActivity.class);
                } else {
                    intent = new Intent(adapter.activity, DisplayComplainActivity.class).putExtra("TYPE", "COMPLAIN");
                }
            }
        } else if (item.type.equalsIgnoreCase("21")) {
            SharedPreferences pref = adapter.activity.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", Context.MODE_PRIVATE);
            pref.edit();
            if (pref.getString("user_id", "").equalsIgnoreCase("")) {
                intent = new Intent(adapter.activity, InsertFarmerDetailActivity.class);
            } else {
                pref = adapter.activity.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", Context.MODE_PRIVATE);
                pref.edit();
                if (pref.getString("user_id", "").length() <= 0) {
                    intent = new Intent(adapter.activity, InsertFarmerDetailActivity.class);
                } else {
                    // Same gate and screen as code 20, but with TYPE set to REVIEW.
                    intent = new Intent(adapter.activity, DisplayComplainActivity.class).putExtra("TYPE", "REVIEW");
                }
            }
        } else {
            // An unmatched code returns before startActivity, so the tap only closes the drawer.
            return;
        }
        // Starting from the host activity without flags puts the chosen screen in the current
        // task, on top of the dashboard.
        adapter.activity.startActivity(intent);
    }
}
