/*
 * Routes a tap on a drawer row to its action, chosen by the DashItem type string compared without
 * case. The drawer is closed first when the host is an ActionBarBaseActivity. Most types build an
 * Intent that the final startActivity launches, while type 14 opens a language picker and type 15
 * a logout dialog, and both return before that call. Types 20 and 21 open the complaint screen
 * only when a user id is stored and otherwise open farmer detail entry.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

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

import app.model.DashItem;

public final class DrawerItemClickListener implements View.OnClickListener {
    public final DrawerAdapter adapter;
    public final DashItem item;

    public DrawerItemClickListener(DrawerAdapter drawerAdapter, DashItem dashItem) {
        this.adapter = drawerAdapter;
        this.item = dashItem;
    }

    @Override
    public void onClick(View v) {
        Activity activity = this.adapter.activity;
        // The adapter holds a plain Activity, so the cast is guarded; any other host skips the
        // drawer close.
        if (activity instanceof ActionBarBaseActivity) {
            ((ActionBarBaseActivity) activity).closeDrawer();
        }
        // Left unassigned by the two dialog branches and by the unknown-type branch, each of which
        // returns before it would be read.
        Intent intent;
        if (this.item.type.equalsIgnoreCase("1")) {
            // Type 1 opens TestActivity, the same activity that a language change and logout
            // restart into.
            intent = new Intent(this.adapter.activity, TestActivity.class);
        } else {
            final String type = this.item.type;
            if (type.equalsIgnoreCase("2")) {
                intent = new Intent(this.adapter.activity, DisplayPakRegisterListActivity.class);
            } else if (type.equalsIgnoreCase("3")) {
                intent = new Intent(this.adapter.activity, WallHomeActivity.class);
            } else if (type.equalsIgnoreCase("5")) {
                // Daily price and daily income share one screen. The TYPE extra, DAILY_PRICE here
                // and DAILY_INCOME for type 6, picks what it shows.
                intent = new Intent(this.adapter.activity, DisplayDailyIncomePriceActivity.class).putExtra("TYPE", "DAILY_PRICE");
            } else if (type.equalsIgnoreCase("6")) {
                intent = new Intent(this.adapter.activity, DisplayDailyIncomePriceActivity.class).putExtra("TYPE", "DAILY_INCOME");
            } else if (type.equalsIgnoreCase("7")) {
                intent = new Intent(this.adapter.activity, CommissionAgentListActivity.class);
            } else if (type.equalsIgnoreCase("8")) {
                intent = new Intent(this.adapter.activity, SuvidhaListActivity.class);
            } else if (type.equalsIgnoreCase("9")) {
                intent = new Intent(this.adapter.activity, ChairmanNivedanActivity.class);
            } else if (type.equalsIgnoreCase("10")) {
                intent = new Intent(this.adapter.activity, GalleryActivity.class);
            } else if (type.equalsIgnoreCase("11")) {
                intent = new Intent(this.adapter.activity, VideoGalleryActivity.class);
            } else if (type.equalsIgnoreCase("12")) {
                intent = new Intent(this.adapter.activity, UsefulWebsiteActivity.class);
            } else if (type.equalsIgnoreCase("13")) {
                intent = new Intent(this.adapter.activity, ContactUsActivity.class);
            } else if (type.equalsIgnoreCase("14")) {
                final DrawerAdapter adapter = this.adapter;
                // Language picker: preselects the stored language
                final String[] languages = {"English", "ગુજરાતી"};
                final AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity);
                builder.setTitle(adapter.activity.getResources().getString(R.string.select_language));
                // The language is read from LanPreference, the same file LanguageChoiceListener
                // writes, with en as the default when nothing is stored.
                SharedPreferences preferences = adapter.activity.getSharedPreferences("LanPreference", Context.MODE_PRIVATE);
                preferences.edit();
                int checkedItem;
                // Worked cases: a stored "en", or nothing stored, gives 0; "gu" gives 1; any other
                // stored code falls back to 0, so English is preselected.
                if (preferences.getString("Language", "en").equalsIgnoreCase("en")) {
                    checkedItem = 0;
                }
                else {
                    SharedPreferences languagePreferences = adapter.activity.getSharedPreferences("LanPreference", Context.MODE_PRIVATE);
                    languagePreferences.edit();
                    if (languagePreferences.getString("Language", "en").equalsIgnoreCase("gu")) {
                        checkedItem = 1;
                    }
                    else {
                        checkedItem = 0;
                    }
                }
                // Picking an entry calls LanguageChoiceListener at once, because the picker has no
                // confirm button.
                builder.setSingleChoiceItems(languages, checkedItem, new LanguageChoiceListener(adapter)).create();
                builder.setCancelable(true);
                builder.show();
                return;
            } else if (type.equalsIgnoreCase("15")) {
                final DrawerAdapter adapter = this.adapter;
                // Logout confirmation dialog
                final Dialog dialog = new Dialog(adapter.activity);
                // FEATURE_NO_TITLE must be requested before setContentView
                // or the call throws.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Title and message are set from string resources below, so they follow the
                // language chosen through type 14.
                final View layout = LayoutInflater.from(adapter.activity).inflate(R.layout.custom_exit, null);
                final TextView tvOk = layout.findViewById(R.id.tvOk);
                final TextView tvCancel = layout.findViewById(R.id.tvCancel);
                final TextView tvTitle = layout.findViewById(R.id.tvtitle);
                final TextView tvMessage = layout.findViewById(R.id.tvMessage);
                tvMessage.setText(adapter.activity.getResources().getString(R.string.are_you_sure_logout));
                tvTitle.setText(adapter.activity.getResources().getString(R.string.logout));
                // OK hands the dialog to LogoutConfirmListener, which cancels it before clearing
                // the stored user data. Cancel only closes it.
                tvOk.setOnClickListener(new LogoutConfirmListener(adapter, dialog));
                tvCancel.setOnClickListener(new DialogCancelListener(dialog));
                dialog.setContentView(layout);
                // Not cancelable, so back presses and outside taps leave it open; only the two
                // buttons close it.
                dialog.setCancelable(false);
                // The window background is replaced with dialog_round, which gives the dialog that
                // drawable's shape instead of the default frame.
                dialog.getWindow().setBackgroundDrawable(adapter.activity.getResources().getDrawable(R.drawable.dialog_round));
                dialog.show();
                return;
            } else if (type.equalsIgnoreCase("16")) {
                intent = new Intent(this.adapter.activity, AdhikariListActivity.class);
            } else if (type.equalsIgnoreCase("17")) {
                intent = new Intent(this.adapter.activity, ProfileActivity.class);
            } else if (type.equalsIgnoreCase("18")) {
                intent = new Intent(this.adapter.activity, DisplayVepariActivity.class);
            } else if (type.equalsIgnoreCase("19")) {
                intent = new Intent(this.adapter.activity, DisplayDirectorsActivity.class);
            } else if (type.equalsIgnoreCase("20")) {
                // The same file is read a second time only when the first read finds a non-empty
                // user_id, so userPreferences stays null when no id is stored.
                SharedPreferences preferences = this.adapter.activity.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", Context.MODE_PRIVATE);
                preferences.edit();
                SharedPreferences userPreferences = null;
                if (!preferences.getString("user_id", "").equalsIgnoreCase("")) {
                    userPreferences = this.adapter.activity.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", Context.MODE_PRIVATE);
                    userPreferences.edit();
                }
                // Example: no stored user_id leaves userPreferences null and opens
                // InsertFarmerDetailActivity, while a stored id such as "42" opens
                // DisplayComplainActivity with TYPE COMPLAIN.
                if (userPreferences == null || userPreferences.getString("user_id", "").length() <= 0) {
                    intent = new Intent(this.adapter.activity, InsertFarmerDetailActivity.class);
                } else {
                    intent = new Intent(this.adapter.activity, DisplayComplainActivity.class).putExtra("TYPE", "COMPLAIN");
                }
            } else if (type.equalsIgnoreCase("21")) {
                // Same user_id check as type 20, but a user with a stored id reaches the REVIEW
                // view of the same screen.
                SharedPreferences preferences = this.adapter.activity.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", Context.MODE_PRIVATE);
                preferences.edit();
                SharedPreferences userPreferences = null;
                if (!preferences.getString("user_id", "").equalsIgnoreCase("")) {
                    userPreferences = this.adapter.activity.getSharedPreferences("com.ixdatix.APMC_GONDALPreference", Context.MODE_PRIVATE);
                    userPreferences.edit();
                }
                if (userPreferences == null || userPreferences.getString("user_id", "").length() <= 0) {
                    intent = new Intent(this.adapter.activity, InsertFarmerDetailActivity.class);
                } else {
                    intent = new Intent(this.adapter.activity, DisplayComplainActivity.class).putExtra("TYPE", "REVIEW");
                }
            } else {
                // Types not listed, such as 4 or anything above 21, return here so startActivity
                // never runs with an unset intent.
                return;
            }
        }
        // Reached only by types that assigned an intent. Each one starts on top of the current
        // activity with no extra flags.
        this.adapter.activity.startActivity(intent);
    }
}
