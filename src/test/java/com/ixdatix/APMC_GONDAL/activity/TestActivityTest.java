/*
 * Exercises the dashboard: the tile grid, the drawer, the moving price strip, the login link and
 * the language switch. Which tiles and drawer rows appear depends on the saved session. A guest or
 * a farmer (type "f") gets Crop Registration, and a type "m" user does not. The titles helper
 * reads each list as the trimmed text of its laid-out rows, in order. Clicks are followed through
 * the intents they start. The drawer animation is stepped by frame, because Robolectric draws no
 * frames.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;
import com.ixdatix.APMC_GONDAL.WallPost.activity.WallHomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.model.DashItem;
import app.ui.DashAdapter;
import app.ui.DashItemClickListener;
import app.ui.DrawerAdapter;
import app.ui.DrawerItemClickListener;
import preferences.PreferenceHelper;

public class TestActivityTest extends AppTest {

    @Test
    @Config(qualifiers = "w100dp")
    public void guestSeesEveryTileAndTodaysPricesMovingAlong() {
        TestActivity dash = launch(TestActivity.class);
        // Sixteen tiles for a guest. Their order matters, because the other tests click tiles by
        // index.
        assertEquals(Arrays.asList("Daily Prices", "Daily Arrivals", "Commission Agents", "Important News",
                "Chairman's Message", "Directors", "Officers", "Facilities", "Photo Gallery", "Video Gallery",
                "Useful Websites", "Contact Us", "Complaints", "Reviews", "Traders", "Crop Registration"),
                titles(dash.dataView));
        assertEquals(View.GONE, dash.adView.getVisibility());

        // Six price cards; the first shows the crop name and then the numbers 1050 and 1320, each
        // followed by a newline.
        waitUntil(() -> dash.priceView.getAdapter() != null && dash.priceView.getAdapter().getItemCount() == 6);
        assertEquals("Groundnut\n1050\n1320\n", screenText(dash.priceView.getChildAt(0)));
        // Robolectric measures text as nearly empty, so a 100dp screen stands in for a phone the six
        // cards overflow; SmoothScrollRunnable moves the strip on every two seconds.
        waitUntil(() -> dash.priceView.computeHorizontalScrollOffset() > 0);
    }

    @Test
    public void eachTileOpensItsScreen() {
        TestActivity dash = launch(TestActivity.class);
        // Screens listed by tile index. For a guest, Complaints and Reviews both open
        // InsertFarmerDetailActivity, while a saved farmer's Complaints tile opens
        // DisplayComplainActivity.
        List<Class<?>> screens = Arrays.asList(DisplayDailyIncomePriceActivity.class,
                DisplayDailyIncomePriceActivity.class, CommissionAgentListActivity.class, WallHomeActivity.class,
                ChairmanNivedanActivity.class, DisplayDirectorsActivity.class, AdhikariListActivity.class,
                SuvidhaListActivity.class, GalleryActivity.class, VideoGalleryActivity.class,
                UsefulWebsiteActivity.class, ContactUsActivity.class, InsertFarmerDetailActivity.class,
                InsertFarmerDetailActivity.class, DisplayVepariActivity.class, DisplayPakRegisterListActivity.class);
        RecyclerView tiles = list(dash.dataView);
        // Each click must start exactly one activity, which is read right after that click.
        for (int i = 0; i < screens.size(); i++) {
            tiles.getChildAt(i).performClick();
            Intent started = nextStarted();
            assertEquals(screens.get(i).getName(), started.getComponent().getClassName());
            // The first two tiles share one activity and differ only in the TYPE extra.
            if (i < 2) {
                assertEquals(i == 0 ? "DAILY_PRICE" : "DAILY_INCOME", started.getStringExtra("TYPE"));
            }
        }
        // Nothing else may have been started after the sixteen clicks.
        assertNull(nextStarted());
    }

    @Test
    public void cropRegistrationIsForGuestsAndFarmersOnly() {
        PreferenceHelper session = new PreferenceHelper(RuntimeEnvironment.getApplication());
        // The last argument is the user type; "f" saves a farmer.
        session.saveFarmer("7", "Ramesh", "9876543210", "Gondal", "Gondal", "Rajkot", "", "", "", "f");
        TestActivity farmer = launch(TestActivity.class);
        // Index 15 is the last of sixteen tiles.
        assertEquals("Crop Registration", titles(farmer.dataView).get(15));
        assertTrue(titles(farmer.drawerList).contains("Crop Registration"));
        // Index 12 is Complaints. With a saved farmer, it opens the complaint list with TYPE
        // "COMPLAIN" instead of the details form.
        list(farmer.dataView).getChildAt(12).performClick();
        Intent complaints = nextStarted();
        assertEquals(DisplayComplainActivity.class.getName(), complaints.getComponent().getClassName());
        assertEquals("COMPLAIN", complaints.getStringExtra("TYPE"));

        // Type "m" with the trade fields filled in replaces the farmer session.
        session.saveFarmer("8", "Mahesh", "9876500000", "Gondal", "Gondal", "Rajkot", "", "12", "Mahesh Traders", "m");
        TestActivity trader = launch(TestActivity.class);
        // Fifteen tiles with Traders last, because Crop Registration is dropped for this type.
        assertEquals(15, titles(trader.dataView).size());
        assertEquals("Traders", titles(trader.dataView).get(14));
        assertFalse(titles(trader.drawerList).contains("Crop Registration"));
    }

    @Test
    public void drawerListsTheScreensAndOpensTheGallery() {
        TestActivity dash = launch(TestActivity.class);
        dash.menuIcon.performClick();
        // frame runs inside the condition so that each poll advances the drawer animation. It
        // always returns true, so only the drawer state decides.
        waitUntil(() -> frame(dash) && dash.drawerLayout.isDrawerOpen(GravityCompat.START));
        // Seventeen drawer rows, starting with Home, in an order different from the tiles.
        assertEquals(Arrays.asList("Home", "Daily Prices", "Daily Arrivals", "Commission Agents", "Traders",
                "Crop Registration", "Important News", "Chairman's Message", "Directors", "Facilities", "Officers",
                "Photo Gallery", "Video Gallery", "Useful Websites", "Contact Us", "Complaints", "Reviews"),
                titles(dash.drawerList));
        RecyclerView rows = list(dash.drawerList);
        int gray = dash.getResources().getColor(R.color.gray);
        // Row 0, Home, has the gray background, and the next row is white.
        assertEquals(gray, ((ColorDrawable) rows.getChildAt(0).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) rows.getChildAt(1).getBackground()).getColor());
        assertEquals("App Version : 1.0", dash.versionText.getText().toString());

        // Row 11 is Photo Gallery. Its click should start GalleryActivity and then close the
        // drawer.
        rows.getChildAt(11).performClick();
        assertEquals(GalleryActivity.class.getName(), nextStarted().getComponent().getClassName());
        waitUntil(() -> frame(dash) && !dash.drawerLayout.isDrawerVisible(GravityCompat.START));
    }

    @Test
    public void savedFarmerDetailsReplaceTheLoginLinkWithTheName() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity dash = controller.get();
        assertEquals(View.VISIBLE, dash.loginText.getVisibility());
        dash.loginText.performClick();
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("LOGIN", login.getStringExtra("TYPE"));

        // What InsertFarmerDetailActivity stores once the service has the farmer.
        new PreferenceHelper(dash).editor.putString("user_id", "7").putString("name", "Ramesh")
                .putBoolean("isFarmerDetail", true).commit();
        // Pausing and resuming makes the dashboard read the session again, so the saved name shows
        // without a relaunch.
        controller.pause().resume();
        assertEquals("Ramesh", dash.loginNameText.getText().toString());
        assertEquals(View.GONE, dash.loginText.getVisibility());
    }

    @Test
    public void languageSwitchesToGujaratiAndBack() {
        // The language choice lives in its own preferences file, separate from the session.
        SharedPreferences language = RuntimeEnvironment.getApplication()
                .getSharedPreferences("LanPreference", Context.MODE_PRIVATE);
        TestActivity dash = launch(TestActivity.class);
        // Code 14 is in no menu list; its tile handler is reached as a tile of that code would be.
        new DashItemClickListener((DashAdapter) dash.dataView.getAdapter(), new DashItem(0, "14", "")).onClick(null);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // English, item 0, is checked at first; choosing item 1 stores "gu".
        assertEquals(0, choice.getListView().getCheckedItemPosition());
        shadowOf(choice).clickOnItem(1);
        assertEquals("gu", language.getString("Language", null));
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        // The first switch shows a confirmation message; its positive button finishes the
        // dashboard and starts it again.
        assertEquals(dash.getString(R.string.change_language_message), shadowOf(message).getMessage().toString());
        message.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(dash::isFinishing);
        Intent restart = nextStarted();
        // The restart intent carries exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        // Launching with the restart intent gives a fresh dashboard that loads the Gujarati
        // strings.
        TestActivity gujarati = launch(TestActivity.class, restart);
        assertEquals("દૈનિક ભાવ", titles(gujarati.dataView).get(0));
        assertEquals("પાક નોંધણી", titles(gujarati.dataView).get(15));

        // The drawer's handler: no message the second time, the app restarts at once.
        new DrawerItemClickListener((DrawerAdapter) gujarati.drawerList.getAdapter(), new DashItem(0, "14", ""))
                .onClick(null);
        choice = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is checked now, because the stored language is "gu".
        assertEquals(1, choice.getListView().getCheckedItemPosition());
        shadowOf(choice).clickOnItem(0);
        assertEquals("en", language.getString("Language", null));
        // With no message this time, the dashboard finishes as soon as the choice is made.
        assertTrue(gujarati.isFinishing());
        TestActivity english = follow(TestActivity.class);
        assertEquals("Daily Prices", titles(english.dataView).get(0));
    }

    /** Runs the drawer's animation step as the display's next frame would (Robolectric draws none). */
    private static boolean frame(TestActivity dash) {
        // Advances the drawer's settling animation by one step; repeated calls carry the open or
        // close through to its end.
        dash.drawerLayout.computeScroll();
        return true;
    }

    private static List<String> titles(View view) {
        // Reads laid-out child views rather than the adapter, so only rows the RecyclerView has
        // bound are listed. trim drops the surrounding whitespace and newlines.
        RecyclerView rows = list(view);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(screenText(rows.getChildAt(i)).trim());
        }
        return titles;
    }
}
