/*
 * Tests the screen that, depending on the TYPE extra, lists daily prices or daily arrivals across
 * three tabs, each tab backed by its own DailyPriceFragment that fills its list in the background.
 * Each test opens the screen through open() and then polls with waitUntil until a fragment's
 * adapter or layout reaches the expected state, because loading finishes after launch returns.
 * pick() drives a fragment's date picker to reload its list. download() drives the language choice
 * behind the PDF link, and started() waits for the next launched intent. rows() flattens the shown
 * rows into pipe-joined strings so a whole row compares in one assertion.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.dailyprice.DailyPriceFragment;
import app.filesharing.MediaUtils;
import service.ServiceStandIn;

public class DisplayDailyIncomePriceActivityTest extends AppTest {

    @Test
    public void dailyPricesShowLowAndHighRatesInEachTab() {
        DisplayDailyIncomePriceActivity screen = open("DAILY_PRICE");
        assertEquals("Daily Prices", screen.titleView.getText().toString());
        // The price variant shows the download link; the arrivals test further down checks that it
        // is hidden there.
        assertEquals(View.VISIBLE, screen.downloadLayout.getVisibility());
        assertEquals("Crops\nVegetables\nFruits\n", screenText(screen.tabLayout));
        DailyPriceFragment crops = screen.paakFragment;
        waitUntil(() -> crops.adapter != null);
        assertEquals(ServiceStandIn.DATE.format(LocalDate.now()), crops.dateText.getText().toString());
        List<String> rows = rows(crops);
        // There are six child views, and the first one carries the column header joined with the
        // first entry, as the next assertion shows.
        assertEquals(6, rows.size());
        assertEquals("Crops|Average Price|Low Price|High Price|Groundnut|૧૨૧૦|૧૦૫૦|૧૩૨૦", rows.get(0));
        assertEquals("Cotton|૧૪૯૦|૧૩૮૦|૧૫૬૫", rows.get(1));

        // Selecting the second tab must also move the pager, and the vegetable fragment loads on
        // its own, so its adapter is awaited separately.
        screen.tabLayout.getTabAt(1).select();
        assertEquals(1, screen.viewPager.getCurrentItem());
        waitUntil(() -> screen.vegetableFragment.adapter != null);
        rows = rows(screen.vegetableFragment);
        assertEquals(5, rows.size());
        assertEquals("Vegetables|Average Price|Low Price|High Price|Tomato|૩૦૦|૨૦૦|૪૦૦", rows.get(0));

        screen.backButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void arrivalsShowQuintalsAndBagsForCropsAndKgForFruits() {
        DisplayDailyIncomePriceActivity screen = open("DAILY_INCOME");
        assertEquals("Daily Arrivals", screen.titleView.getText().toString());
        assertEquals(View.GONE, screen.downloadLayout.getVisibility());
        // Both fragments are awaited because crops and fruits are filled by separate loads, and
        // the two use different column headings.
        waitUntil(() -> screen.paakFragment.adapter != null && screen.fruitFragment.adapter != null);
        assertEquals("Crops|Arrival (Quintal)|Bags (Guni)|Groundnut|૪૨૦૦|૧૨૦૦૦", rows(screen.paakFragment).get(0));
        assertEquals("Fruits|Packages (Dagina)|Kg|Banana|૬૦|૧૨૦૦", rows(screen.fruitFragment).get(0));
    }

    @Test
    public void aPickedDateReloadsTheList() {
        DisplayDailyIncomePriceActivity screen = open("DAILY_PRICE");
        DailyPriceFragment crops = screen.paakFragment;
        // Waiting for all six rows, not just for an adapter, means today's load has landed, so the
        // later count of four can only come from the reload for the picked day.
        waitUntil(() -> crops.adapter != null && crops.adapter.getItemCount() == 6);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        pick(crops, yesterday);
        waitUntil(() -> crops.adapter.getItemCount() == 4);
        // The date text follows the picked day, in the same DATE format that is used for today.
        assertEquals(ServiceStandIn.DATE.format(yesterday), crops.dateText.getText().toString());
        assertEquals("Crops|Average Price|Low Price|High Price|Groundnut|૧૨૨૫|૧૦૬૫|૧૩૩૫", rows(crops).get(0));
    }

    @Test
    public void noDataShowsTheHeaderWithTheDate() throws Exception {
        DisplayDailyIncomePriceActivity screen = open("DAILY_PRICE");
        DailyPriceFragment crops = screen.paakFragment;
        waitUntil(() -> crops.adapter != null);
        // Picks a day for which the service has no prices.
        pick(crops, LocalDate.of(2020, 1, 1));
        waitUntil(() -> crops.noDataLayout.getVisibility() == View.VISIBLE);
        // With no data the list is hidden, and the header names the picked day instead.
        assertEquals(View.GONE, crops.recyclerView.getVisibility());
        assertEquals("Price list not available\nPrices for 01 Jan 2020 are not yet published.\n"
                + "Please check again later.\n", screenText(crops.noDataLayout));

        // No reply at all (the service is down): the same header, for arrivals, with today's date.
        service.stop();
        service = null;
        // The arrival screen opened after the stop gets no reply and still shows a header, worded
        // for arrivals and carrying today's date since no day was picked.
        DailyPriceFragment arrivals = open("DAILY_INCOME").paakFragment;
        waitUntil(() -> arrivals.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals("Arrival report not available\nArrival details for " + ServiceStandIn.DATE.format(LocalDate.now())
                + " are not yet published.\nPlease check again later.\n", screenText(arrivals.noDataLayout));
    }

    @Test
    public void thePricePdfOfTheDayIsSavedAndOffered() throws Exception {
        // Storage is reported as mounted before the screen opens, so the download has mounted
        // storage to write to.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DisplayDailyIncomePriceActivity screen = open("DAILY_PRICE");
        waitUntil(() -> screen.paakFragment.adapter != null);
        // The file name puts underscores where the formatted date has spaces.
        String today = ServiceStandIn.DATE.format(LocalDate.now()).replace(' ', '_');

        // The first tap asks for the storage permission; once granted, the next tap downloads.
        download(screen, 0);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", started().getAction());
        // With READ_MEDIA_IMAGES granted, the second tap goes past the permission request to the
        // download.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        download(screen, 0);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real VIEW intent, which points at the saved PDF through the app's
        // content provider rather than through a file path.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content", view.getData().getScheme());
        assertEquals("com.ixdatix.APMC_GONDAL.provider", view.getData().getAuthority());
        // Language 0 gives the _e suffix, while choice 1 further down gives _g.
        assertTrue(view.getData().getPath().endsWith("/daily_price_" + today + "_e.pdf"));
        File pdf = new File(MediaUtils.getAppDirectory(screen), "daily_price_" + today + "_e.pdf");
        // ISO_8859_1 maps every byte to exactly one char, so the binary PDF reads as text without
        // decoding errors and its header and text runs can be searched.
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(text.startsWith("%PDF"));
        assertTrue(text.contains("Groundnut   min 1050   max 1320"));

        download(screen, 1);
        assertTrue(started().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData().getPath()
                .endsWith("/daily_price_" + today + "_g.pdf"));
    }

    @Test
    public void aPdfForADateWithoutPricesShowsTheMessage() {
        DisplayDailyIncomePriceActivity screen = open("DAILY_PRICE");
        waitUntil(() -> screen.paakFragment.adapter != null);
        pick(screen.paakFragment, LocalDate.of(2020, 1, 1));
        waitUntil(() -> screen.paakFragment.noDataLayout.getVisibility() == View.VISIBLE);
        // Switching tabs before downloading shows that the PDF still uses the day picked on the
        // first tab.
        screen.tabLayout.getTabAt(2).select(); // the date is the first tab's, whichever tab is open
        download(screen, 1);
        // Until the message dialog appears, the latest dialog may still be the language list, so
        // the wait also needs tvMessage to be present.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        Dialog message = ShadowDialog.getLatestDialog();
        // In the dialog the heading and body are split by a blank line, and the retry sentence
        // seen in the empty list is left out.
        assertEquals("Price list not available\n\nPrices for 01 Jan 2020 are not yet published.",
                ((TextView) message.findViewById(R.id.tvMessage)).getText().toString());
        message.findViewById(R.id.tvOk).performClick();
        assertFalse(message.isShowing());
    }

    private static DisplayDailyIncomePriceActivity open(String type) {
        // The TYPE extra, DAILY_PRICE or DAILY_INCOME, picks which variant of the screen opens.
        return launch(DisplayDailyIncomePriceActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DisplayDailyIncomePriceActivity.class).putExtra("TYPE", type));
    }

    /** Taps the date, sets the picker to the day and confirms it. */
    private static void pick(DailyPriceFragment fragment, LocalDate day) {
        fragment.dateText.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months run from 0 to 11 while getMonthValue runs from 1 to 12, so
        // January (1) is passed as 0.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
    }

    /** Taps the download link and picks English (0) or Gujarati (1). */
    private static void download(DisplayDailyIncomePriceActivity screen, int language) {
        screen.downloadLayout.performClick();
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        // Checks the list order before clicking by index, so index 0 is known to be English.
        assertEquals("English", choice.getListView().getAdapter().getItem(0).toString());
        shadowOf(choice).clickOnItem(language);
    }

    private static Intent started() {
        // A one-slot array lets the lambda store the intent it polled, since a plain local could
        // not be assigned inside the lambda.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    private static List<String> rows(DailyPriceFragment fragment) {
        RecyclerView rows = list(fragment.recyclerView);
        List<String> texts = new ArrayList<>();
        // getChildCount counts the attached row views, not the adapter's items.
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Trimming and turning line breaks into pipes gives each row as one string, in the
            // same form as the expected values above.
            texts.add(screenText(rows.getChildAt(i)).trim().replace('\n', '|'));
        }
        return texts;
    }
}
