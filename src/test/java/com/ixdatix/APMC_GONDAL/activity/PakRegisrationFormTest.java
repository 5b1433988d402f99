/*
 * Tests the crop registration form with a farmer who is both known to the service and saved
 * locally. openForm launches with TYPE PAK_REGISTER and waits in loaded until either the crop list
 * arrives or the closed notice shows. fillNames, chooseCrop and loaded are package-level so other
 * tests can build on them. The tests cover prefilling from the saved farmer, field checks and the
 * quantity cap, refusals sent back by the service, a failed request, and where back and a finished
 * registration lead depending on whether TYPE was given.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import preferences.PreferenceHelper;

public class PakRegisrationFormTest extends AppTest {

    @Before
    public void registeredFarmer() {
        // The form prefills mobile and village from the saved farmer, while the service knows the
        // same farmer by mobile.
        service.farmers.add(LoginActivityTest.knownFarmer("1", "Ramesh Patel", "9876543210"));
        new PreferenceHelper(RuntimeEnvironment.getApplication()).saveFarmer("1", "Ramesh Patel", "9876543210",
                "Gondal", "Gondal", "Rajkot", "123412341234", "", "", "f");
    }

    /** The form as the list opens it (for a result), once its crops have loaded. */
    private static PakRegisrationForm openForm() {
        return loaded(launch(PakRegisrationForm.class, new Intent(RuntimeEnvironment.getApplication(), PakRegisrationForm.class)
                .putExtra("TYPE", "PAK_REGISTER")));
    }

    static PakRegisrationForm loaded(PakRegisrationForm form) {
        // Either condition ends the wait: crops have arrived in pakList, or the availability
        // notice is showing because purchase is closed.
        waitUntil(() -> !form.pakList.isEmpty() || form.availabilityLayout.getVisibility() == View.VISIBLE);
        return form;
    }

    static void fillNames(PakRegisrationForm form) {
        form.khedutNameInput.setText("Ramesh");
        form.khedutSurnameInput.setText("Patel");
        form.fatherNameInput.setText("Jivabhai");
    }

    /** Opens the crop sheet and taps the named crop. */
    static void chooseCrop(PakRegisrationForm form, String crop) {
        // loaded runs again so a crop can be chosen on a form that was launched without openForm.
        loaded(form);
        form.paakView.performClick();
        assertTrue(form.bottomSheet.isShowing());
        RecyclerView rows = list(form.bottomSheet.findViewById(R.id.rvData));
        // Only rows currently laid out are searched. A crop not among them ends in the
        // AssertionError below.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.textView)).getText().toString().equals(crop)) {
                rows.getChildAt(i).performClick();
                // A tap on the crop must close the sheet and copy the crop name into paakView.
                assertFalse(form.bottomSheet.isShowing());
                assertEquals(crop, form.paakView.getText().toString());
                return;
            }
        }
        throw new AssertionError("no crop " + crop);
    }

    private static String dialogText(int id) {
        // Reads a view from the latest dialog by id. The dialogs checked here hold their text in
        // either tvMessage or tvMsg.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void formIsPrefilledFromTheSavedFarmer() {
        PakRegisrationForm form = openForm();
        assertEquals("Gondal", form.villageInput.getText().toString());
        assertEquals("9876543210", form.mobileView.getText().toString());
        // The date is today's, in dd MMM yyyy with English month abbreviations.
        assertEquals(LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)),
                form.dateView.getText().toString());
        assertEquals(View.VISIBLE, form.scrollView.getVisibility());
        assertEquals(View.GONE, form.availabilityLayout.getVisibility());
    }

    @Test
    public void submitChecksTheNamesTheCropAndTheQuantity() {
        PakRegisrationForm form = openForm();
        // The names are checked one at a time (name, surname, father's name), and each click stops
        // at the first empty one.
        form.registerView.performClick();
        assertEquals(form.getString(R.string.enter_name), String.valueOf(form.khedutNameInput.getError()));
        form.khedutNameInput.setText("Ramesh");
        form.registerView.performClick();
        assertEquals(form.getString(R.string.enter_surname), String.valueOf(form.khedutSurnameInput.getError()));
        form.khedutSurnameInput.setText("Patel");
        form.registerView.performClick();
        assertEquals(form.getString(R.string.enter_father_name), String.valueOf(form.fatherNameInput.getError()));
        form.fatherNameInput.setText("Jivabhai");

        form.registerView.performClick();
        // With the names filled but no crop chosen, the message comes in a dialog rather than as a
        // field error.
        assertEquals(form.getString(R.string.select_paak), dialogText(R.id.tvMessage));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvOk).performClick();

        // Typing a quantity before a crop is chosen raises the select_paak dialog on its own, with
        // no submit.
        form.jathooInput.setText("5");
        assertEquals(form.getString(R.string.select_paak), dialogText(R.id.tvMessage));

        chooseCrop(form, "Groundnut");
        // Choosing a crop clears the quantity, so the earlier 5 is gone and the next submit
        // reports the quantity as empty.
        assertEquals("", form.jathooInput.getText().toString());
        form.registerView.performClick();
        assertEquals(form.getString(R.string.enter_quantity), String.valueOf(form.jathooInput.getError()));

        // For Groundnut, 250 is over the limit. The dialog names 200 Man between mssage1 and
        // mssage2, and the field is set back to 200.
        form.jathooInput.setText("250");
        assertEquals(form.getString(R.string.mssage1) + " 200 Man " + form.getString(R.string.mssage2), dialogText(R.id.tvMsg));
        assertEquals("200", form.jathooInput.getText().toString());
        // No request went out from any of the checks above.
        waitUntil(() -> true);
        assertTrue(service.registrations.isEmpty());
    }

    @Test
    public void serviceRefusalsShowTheirMessages() throws Exception {
        // An earlier registration with the same mobile and pak_id 1 makes the service refuse the
        // Groundnut send with mobile_validation.
        Map<String, String> earlier = new LinkedHashMap<>();
        earlier.put("mobile_no", "9876543210");
        earlier.put("pak_id", "1");
        service.registrations.add(earlier);
        PakRegisrationForm form = openForm();
        fillNames(form);
        chooseCrop(form, "Groundnut");
        form.jathooInput.setText("20");
        form.registerView.performClick();
        // The wait ends only once the latest dialog has a tvMsg view, which is the layout that
        // carries this refusal.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMsg) != null);
        assertEquals(form.getString(R.string.mobile_validation), dialogText(R.id.tvMsg));

        Map<String, String> closed = new LinkedHashMap<>();
        closed.put("purchase", "false");
        // The form is already open, so closing purchase now shows up only in the reply to the next
        // send, as jansi_dialog.
        service.tables.put("purchase", List.of(closed));
        chooseCrop(form, "Cotton");
        form.jathooInput.setText("20");
        form.registerView.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null);
        assertEquals(form.getString(R.string.jansi_dialog), dialogText(R.id.tvMessage));

        // With the service stopped, the third submit (Cotton, 20) fails, toasts no_data_found and
        // leaves the form open.
        service.stop();
        service = null;
        form.registerView.performClick();
        waitUntil(() -> form.getString(R.string.no_data_found).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }

    @Test
    public void closedRegistrationHidesTheForm() {
        // Closing purchase before launch hides the whole form and shows jansi_dialog in its place.
        Map<String, String> closed = new LinkedHashMap<>();
        closed.put("purchase", "false");
        service.tables.put("purchase", List.of(closed));
        PakRegisrationForm form = openForm();
        assertEquals(View.GONE, form.scrollView.getVisibility());
        assertEquals(View.VISIBLE, form.availabilityLayout.getVisibility());
        assertEquals(form.getString(R.string.jansi_dialog), form.availableMessage.getText().toString());
    }

    @Test
    public void formNotStartedForResultOpensTheListAfterwards() {
        // Launched without TYPE, a successful register starts the list screen and finishes the
        // form. The list then shows the one new registration.
        PakRegisrationForm form = loaded(launch(PakRegisrationForm.class));
        fillNames(form);
        chooseCrop(form, "Wheat");
        form.jathooInput.setText("10");
        form.registerView.performClick();
        DisplayPakRegisterListActivity list = follow(DisplayPakRegisterListActivity.class);
        assertTrue(form.isFinishing());
        waitUntil(() -> list.recyclerView.getAdapter() != null && list.recyclerView.getAdapter().getItemCount() == 1);

        // Back follows the same rule: without TYPE it opens the list, and with TYPE PAK_REGISTER
        // it only finishes and starts nothing.
        PakRegisrationForm again = launch(PakRegisrationForm.class);
        again.backButton.performClick();
        follow(DisplayPakRegisterListActivity.class);
        assertTrue(again.isFinishing());

        PakRegisrationForm forResult = openForm();
        forResult.backButton.performClick();
        assertTrue(forResult.isFinishing());
        assertNull(nextStarted());
    }
}
