package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import preferences.PreferenceHelper;
import service.ServiceStandIn;

public class InsertComplainActivityTest extends AppTest {

    /** Opens the add form from the complaint list, as its add button does. */
    private static InsertComplainActivity openForm() {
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
        assertEquals("Please enter your complaint", String.valueOf(form.descriptionInput.getError()));
        waitUntil(() -> true);
        assertNull(nextStarted());
        assertTrue(service.complaints.isEmpty());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        form.lnrAddFile.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        Uri image = Uri.parse("content://com.android.providers.media.documents/document/image%3A1001");
        shadowOf(form.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(new byte[] {1, 2}));
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(1, list(form.rvData).getAdapter().getItemCount());
        form.rvData.getChildAt(0).findViewById(R.id.ivImageFile).performClick();
        assertEquals(0, list(form.rvData).getAdapter().getItemCount());
    }

    @Test
    public void failedSendToastsAndTheFormCanBeSentAgain() throws Exception {
        InsertComplainActivity form = openForm();
        form.descriptionInput.setText("No drinking water in yard 3");
        service.stop();
        form.tvSubmit.performClick();
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.showedToast("Please at least select one file"));
        assertEquals("Could not send, please try again", ShadowToast.getTextOfLatestToast());

        service = ServiceStandIn.start(8089);
        form.tvSubmit.performClick();
        ThankyouActivity thanks = follow(ThankyouActivity.class);
        assertEquals("Your complaint number is C1001", thanks.messageView.getText().toString());
        assertEquals("No drinking water in yard 3", service.complaints.get(0).get("comp"));
        assertEquals("", service.complaints.get(0).get("photo_list"));
    }
}
