/*
 * Drives the complaint form through Robolectric. Each test opens it from the complaint list with a
 * saved farmer, then checks validation, picking and removing images, and sending against the
 * service held by the base test. Images come in through pickImage: it clicks the form's add-file
 * view, answers the picker it started with a content URI backed by a two-byte stream, and clears
 * that start so follow() later sees the screen opened after sending. The checks on
 * service.complaints show what reached the server. Stopping the service and starting a new one on
 * port 8089 gives a failed send followed by a working one.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import preferences.PreferenceHelper;
import service.ServiceStandIn;

public class InsertComplainActivityTest extends AppTest {

    /** Opens the add form from the complaint list, as its add button does. */
    private static InsertComplainActivity openForm() {
        // A farmer is saved first. The list is launched with TYPE COMPLAIN, and the form is
        // reached only by clicking the list's add layout, so the form gets whatever intent the
        // list builds for it.
        new PreferenceHelper(RuntimeEnvironment.getApplication())
                .saveFarmer("7", "Ramesh", "9876543210", "Gondal", "Gondal", "Rajkot", "", "", "", "f");
        DisplayComplainActivity list = launch(DisplayComplainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DisplayComplainActivity.class).putExtra("TYPE", "COMPLAIN"));
        list.addLayout.performClick();
        return follow(InsertComplainActivity.class);
    }

    @Test
    public void emptyComplaintIsRefusedAndAPickedImageCanBeTakenOff() {
        InsertComplainActivity form = openForm();
        form.tvSubmit.performClick();
        // String.valueOf turns a missing error into "null", so a field with no error fails this
        // assert instead of throwing.
        assertEquals("Please enter your complaint", String.valueOf(form.descriptionInput.getError()));
        // The condition is already true, so this only gives queued work a pass before checking
        // that no screen was started and no complaint reached the service.
        waitUntil(() -> true);
        assertNull(nextStarted());
        assertTrue(service.complaints.isEmpty());

        // The permission is granted before picking because pickImage expects the add-file click to
        // start a picker for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        pickImage(form, "1001");
        assertEquals(1, list(form.rvData).getAdapter().getItemCount());
        // An image picked in this session is removed at once on tapping its image view, with no
        // dialog in between.
        form.rvData.getChildAt(0).findViewById(R.id.ivImageFile).performClick();
        assertEquals(0, list(form.rvData).getAdapter().getItemCount());

        // A second tap before the list is laid out again takes nothing more off.
        pickImage(form, "1002");
        // list() lays the rows out again before the first tap but not before the second. The
        // second tap goes to the child still sitting at position 1 of the old layout.
        pickImage(form, "1003");
        list(form.rvData).getChildAt(0).findViewById(R.id.ivImageFile).performClick();
        form.rvData.getChildAt(1).findViewById(R.id.ivImageFile).performClick();
        assertEquals(1, list(form.rvData).getAdapter().getItemCount());

        // An image already on the server goes only after Yes in the confirmation.
        form.selectedFiles.get(0).status = "EDIT";
        list(form.rvData).getChildAt(0).findViewById(R.id.ivImageFile).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);
        assertEquals(0, list(form.rvData).getAdapter().getItemCount());
    }

    @Test
    public void failedSendToastsAndTheFormCanBeSentAgain() throws Exception {
        InsertComplainActivity form = openForm();
        // With a description but no file, the form toasts instead of sending, so a file is
        // required as well as text.
        form.descriptionInput.setText("No drinking water in yard 3");
        form.tvSubmit.performClick();
        assertEquals("Please at least select one file", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> true);
        assertTrue(service.complaints.isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        pickImage(form, "1001");
        // The stopped service makes the send fail. The wait counts two toasts: the earlier no-file
        // toast and the failure toast.
        service.stop();
        form.tvSubmit.performClick();
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Could not send, please try again", ShadowToast.getTextOfLatestToast());

        // The new service replaces the stopped one in the shared field. The same form, still
        // holding its text and image, is sent again.
        service = ServiceStandIn.start(8089);
        form.tvSubmit.performClick();
        ThankyouActivity thanks = follow(ThankyouActivity.class);
        assertEquals("Your complaint number is C1001", thanks.messageView.getText().toString());
        assertEquals("No drinking water in yard 3", service.complaints.get(0).get("comp"));
        // The stored photo path begins with the complaint number that the thank-you screen shows.
        assertTrue(service.complaints.get(0).get("photo_list").startsWith("files/uploads/C1001_1_"));
    }

    /** Picks an image in the form's picker, as the gallery would return it. */
    private static void pickImage(InsertComplainActivity form, String id) {
        // Order matters here. The click must start the picker before its intent is read, and the
        // result is delivered against that same intent so the form's result handling matches its
        // own request.
        form.lnrAddFile.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        // Taken off the started list too, so that the screen started next is what follow() sees.
        nextStarted();
        Uri image = Uri.parse("content://com.android.providers.media.documents/document/image%3A" + id);
        // The two-byte stream is registered on the form's content resolver, so opening the picked
        // URI reads real bytes. Each id gives a distinct URI.
        shadowOf(form.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[] {1, 2}));
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
    }
}
