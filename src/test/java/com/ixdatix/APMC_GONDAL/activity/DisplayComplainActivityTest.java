/*
 * Covers the complaint and review screens reached from dashboard tiles: listing, adding with
 * picked images, viewing attachments, deleting after confirmation, and the empty state with no
 * service. The add flow runs the list, form and thank-you screens as a chain of for-result
 * activities. submitAndClose hands each result back by hand in reverse order, and the list then
 * reloads.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import preferences.PreferenceHelper;

public class DisplayComplainActivityTest extends AppTest {

    /**
     * Saves a farmer profile with id 7, and the tests later expect that id as the stored user_id
     * and delete_by.
     */
    private static void signIn() {
        new PreferenceHelper(RuntimeEnvironment.getApplication())
                .saveFarmer("7", "Ramesh", "9876543210", "Gondal", "Gondal", "Rajkot", "", "", "", "f");
    }

    /**
     * Taps the tile by title, picks up the started list screen and waits for its loading view to
     * go away, so the list is either filled or empty before any assertion.
     */
    private static DisplayComplainActivity openList(String tile) {
        DashboardTiles.tap(launch(TestActivity.class), tile);
        DisplayComplainActivity list = follow(DisplayComplainActivity.class);
        waitUntil(() -> list.loadingView.getVisibility() == View.GONE);
        return list;
    }

    /**
     * Puts one complaint for user 7 with two gallery photos straight into the service, so the list
     * has a row with an attachment link without going through the form.
     */
    private void seedComplaint() {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("comp_id", "1");
        row.put("com_no", "C1001");
        row.put("user_id", "7");
        row.put("comp", "Water tap broken near gate 2");
        row.put("comp_date", "05 Mar 2024");
        row.put("photo_list", "files/gallery/g1.png,files/gallery/g2.png");
        service.complaints.add(row);
    }

    /** Writes the form, submits it and closes the thank-you screen; returns the screen's message. */
    private static String submitAndClose(DisplayComplainActivity list, InsertComplainActivity form,
                                         Intent formIntent, String text) {
        form.descriptionInput.setText(text);
        form.tvSubmit.performClick();
        ThankyouActivity thanks = follow(ThankyouActivity.class);
        // The form started the thank-you screen for a result, and that intent is kept so the
        // result can be routed back to the form.
        Intent thanksIntent = shadowOf(form).getNextStartedActivityForResult().intent;
        String message = thanks.messageView.getText().toString();
        thanks.goToComplainView.performClick();
        assertTrue(thanks.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(thanks).getResultCode());
        // Results are handed back by hand, first from thank-you to form here and then from form to
        // list below. The callers wait for the list reload that follows.
        shadowOf(form).receiveResult(thanksIntent, Activity.RESULT_OK, null);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        shadowOf(list).receiveResult(formIntent, Activity.RESULT_OK, null);
        return message;
    }

    @Test
    public void farmerAddsAComplaintWithTwoImagesAndFindsItListed() throws Exception {
        signIn();
        DisplayComplainActivity list = openList("Complaints");
        assertEquals(View.VISIBLE, list.noDataLayout.getVisibility());
        assertEquals("Complaints", list.titleView.getText().toString());

        list.addLayout.performClick();
        InsertComplainActivity form = follow(InsertComplainActivity.class);
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(1111, add.requestCode);
        assertEquals("Add Complaint", form.tvTitle.getText().toString());

        form.lnrAddFile.performClick();
        // Without READ_MEDIA_IMAGES the first tap only requests the permission, and after it is
        // granted the second tap opens the image document picker.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", nextStarted().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        form.lnrAddFile.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.getAction());
        assertEquals("image/*", picker.intent.getType());
        while (nextStarted() != null) ;

        // Real image bytes are served through two content URIs, so the upload can later be
        // compared byte for byte.
        byte[] first = Files.readAllBytes(Paths.get("stubs/service/files/gallery/g1.png"));
        byte[] second = Files.readAllBytes(Paths.get("stubs/service/files/gallery/g2.png"));
        Uri firstUri = Uri.parse("content://com.android.providers.media.documents/document/image%3A1001");
        Uri secondUri = Uri.parse("content://com.android.providers.media.documents/document/image%3A1002");
        shadowOf(form.getContentResolver()).registerInputStream(firstUri, new ByteArrayInputStream(first));
        shadowOf(form.getContentResolver()).registerInputStream(secondUri, new ByteArrayInputStream(second));
        // The two images arrive as ClipData, the multi-select form of a picker result, and the
        // form must list both.
        ClipData clip = ClipData.newRawUri("images", firstUri);
        clip.addItem(new ClipData.Item(secondUri));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        assertEquals(2, list(form.rvData).getAdapter().getItemCount());

        String message = submitAndClose(list, form, add.intent, "Water tap broken near gate 2");
        assertEquals("Your complaint number is C1001", message);
        Map<String, String> sent = service.complaints.get(0);
        assertEquals("7", sent.get("user_id"));
        // Each stored path starts with files/uploads/. Stripping that prefix finds the uploaded
        // file, which must match the picked bytes in picking order.
        String[] photos = sent.get("photo_list").split(",");
        assertEquals(2, photos.length);
        assertArrayEquals(first, Files.readAllBytes(service.uploads.resolve(photos[0].substring("files/uploads/".length()))));
        assertArrayEquals(second, Files.readAllBytes(service.uploads.resolve(photos[1].substring("files/uploads/".length()))));

        // Waiting for one complaint makes sure the reload has arrived before the row is read.
        waitUntil(() -> list.complains.size() == 1);
        View row = list(list.listView).getChildAt(0);
        String shown = screenText(row);
        assertTrue(shown, shown.contains("Water tap broken near gate 2") && shown.contains("C1001"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvAttachment).getVisibility());
        assertEquals(View.GONE, list.noDataLayout.getVisibility());
    }

    @Test
    public void attachmentsOpenInTheViewerAtTheTappedImage() {
        signIn();
        seedComplaint();
        DisplayComplainActivity list = openList("Complaints");
        // The attachment screen takes its title from comp_date and shows one item for each
        // comma-separated photo_list entry.
        list(list.listView).getChildAt(0).findViewById(R.id.tvAttachment).performClick();
        ComplainAttachmentActivity attachments = follow(ComplainAttachmentActivity.class);
        assertEquals("05 Mar 2024", attachments.titleText.getText().toString());
        assertEquals(2, attachments.recyclerView.getAdapter().getItemCount());

        // Tapping the second image must open the viewer at index 1, with full paths that end in
        // the seeded relative paths.
        list(attachments.recyclerView).getChildAt(1).performClick();
        GalleryViewActivity viewer = follow(GalleryViewActivity.class);
        assertEquals(1, viewer.viewPager.getCurrentItem());
        assertTrue(viewer.imagePaths.get(0).endsWith("/files/gallery/g1.png"));
        assertTrue(viewer.imagePaths.get(1).endsWith("/files/gallery/g2.png"));
    }

    @Test
    public void deleteAsksFirstThenEmptiesTheList() {
        signIn();
        seedComplaint();
        DisplayComplainActivity list = openList("Complaints");
        TextView delete = list(list.listView).getChildAt(0).findViewById(R.id.tvDelete);
        assertEquals("Delete Complaint", delete.getText().toString());

        delete.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(screenText(dialog.getWindow().getDecorView()).contains("Are you sure you want to delete?"));
        // Cancel must close the confirmation without sending a delete, so the stored row gets no
        // deleted key.
        dialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(service.complaints.get(0).containsKey("deleted"));

        delete.performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        // OK sends the delete. The row stays in the service marked as deleted by user 7, and the
        // list falls back to the no-data layout.
        again.findViewById(R.id.tvOk).performClick();
        waitUntil(() -> list.noDataLayout.getVisibility() == View.VISIBLE);
        assertFalse(screenText(list(list.listView)).contains("Water tap broken near gate 2"));
        assertEquals("true", service.complaints.get(0).get("deleted"));
        assertEquals("7", service.complaints.get(0).get("delete_by"));
    }

    @Test
    public void reviewNeedsTextThenLandsInReviews() {
        signIn();
        DisplayComplainActivity list = openList("Reviews");
        assertEquals("Reviews", list.titleView.getText().toString());
        list.addLayout.performClick();
        InsertComplainActivity form = follow(InsertComplainActivity.class);
        Intent formIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals("Add Review", form.tvTitle.getText().toString());
        // Reviews take no attachments, so the add-file control is hidden.
        assertEquals(View.GONE, form.lnrAddFile.getVisibility());

        form.tvSubmit.performClick();
        assertEquals("Please enter your review", String.valueOf(form.descriptionInput.getError()));
        // The empty submit sets an error on the field. The extra wait gives any request that
        // started anyway a chance to show up before the test checks that nothing started and no
        // review was stored.
        waitUntil(() -> true);
        assertNull(nextStarted());
        assertTrue(service.reviews.isEmpty());

        String message = submitAndClose(list, form, formIntent, "Quick weighing, fair auction");
        // Review numbers carry an R prefix, unlike the C of complaint numbers.
        assertTrue(message, message.endsWith("R1001"));
        waitUntil(() -> list.complains.size() == 1);
        String shown = screenText(list(list.listView).getChildAt(0));
        assertTrue(shown, shown.contains("Quick weighing, fair auction") && shown.contains("R1001"));
    }

    @Test
    public void listWithoutTheServiceShowsNoData() throws Exception {
        signIn();
        // With no service the list load fails, and the screen must still end with loading hidden
        // and the no-data layout shown.
        service.stop();
        service = null;
        DisplayComplainActivity list = openList("Complaints");
        assertEquals(View.VISIBLE, list.noDataLayout.getVisibility());
    }
}
