/*
 * Follows the launch screen through each path it can take: first start, a returning farmer, a
 * farmer the service has dropped, a newer version on the service, and an unreachable service. The
 * tests read the intents SplashActivity starts to see where it went. They also read the shared
 * service's farmer table and the app's named preferences file to see what was saved. Unless the
 * notification permission is granted first (startApp does this), the splash asks for it before
 * going on. The helpers poll with waitUntil, which lets the app's clock run, so the splash delay
 * and other timed work happen inside the test.
 */
package com.ixdatix.APMC_GONDAL.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;
import com.ixdatix.APMC_GONDAL.AppTest;
import com.ixdatix.APMC_GONDAL.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

public class SplashActivityTest extends AppTest {

    @Test
    public void newInstallReachesTheFarmerDetailsForm() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        show(splash.get());
        Intent permissionRequest = nextStarted();
        // Without the permission, the splash's first start is the system permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", permissionRequest.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Pausing and resuming stands for returning from the permission screen, after which the
        // splash carries on to the details form.
        splash.pause().resume();
        InsertFarmerDetailActivity form = follow(InsertFarmerDetailActivity.class);
        show(form);
        assertTrue(splash.get().isFinishing());

        // The first-start form asks only for name, mobile and city. The city reaches the service
        // as "village" and is stored in preferences as "city".
        fill(form, "Ramesh Patel", "9876543210", "Rajpur");
        form.findViewById(R.id.tvRegister).performClick();
        follow(TestActivity.class);
        assertTrue(form.isFinishing());
        Map<String, String> farmer = service.farmers.get(0);
        assertEquals("Ramesh Patel", farmer.get("name"));
        assertEquals("9876543210", farmer.get("mobile_no"));
        assertEquals("Rajpur", farmer.get("village"));
        assertEquals(token(), farmer.get("device_id"));
        SharedPreferences saved = preferences();
        assertEquals(farmer.get("farmer_id"), saved.getString("user_id", ""));
        assertEquals("Ramesh Patel", saved.getString("name", ""));
        assertEquals("9876543210", saved.getString("mobile_no", ""));
        assertEquals("Rajpur", saved.getString("city", ""));
        // isFarmerDetail is set once the details have been accepted by the service.
        assertTrue(saved.getBoolean("isFarmerDetail", false));
    }

    @Test
    public void savedFarmerLogsInAgainAndLandsOnTheDashboard() {
        giveFarmerDetails();
        // An outdated device_id, so the check below shows that the login replaced it with the
        // current token.
        service.farmers.get(0).put("device_id", "old-token");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Left for a moment during the splash delay: the app still logs in once.
        controller.pause().resume();
        SplashActivity splash = controller.get();
        Intent next = waitForStart();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Runs 30 more steps of 100 ms, about three seconds, and then requires no further start,
        // so the pause and resume did not cause a second login.
        waitFor(30);
        assertNull(nextStarted());
        // The mobile number must appear in no log message.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("9876543210")));
        assertEquals(token(), service.farmers.get(0).get("device_id"));
        assertTrue(preferences().getBoolean("isLogin", false));
        assertEquals("9876543210", preferences().getString("mobile_no", ""));
        // Still a farmer, so the dashboard keeps the Crop Registration tile.
        assertEquals("f", preferences().getString("type", ""));
    }

    @Test
    public void farmerTheServiceNoLongerKnowsIsWipedAndAskedAgain() {
        giveFarmerDetails();
        // The preferences still hold the farmer, but the service no longer does, so the saved
        // details no longer match anything.
        service.farmers.clear();
        startApp();
        Intent next = waitForStart();
        assertEquals(InsertFarmerDetailActivity.class.getName(), next.getComponent().getClassName());
        // Both flags mean the form opens in a fresh task, so back cannot return to the splash or
        // the dashboard.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                next.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // Every saved key is cleared, not just the farmer fields.
        assertTrue(preferences().getAll().isEmpty());
    }

    @Test
    public void anotherVersionShowsTheUpdateDialogAndGoesNoFurther() {
        // The service reports app_ver "2.0", which is not the running version, so the splash must
        // stop at the update dialog.
        service.tables.put("version", List.of(Map.of("app_ver", "2.0")));
        SplashActivity splash = startApp();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(screenText(dialog.getWindow().getDecorView()).contains("Update"));
        // Waiting 30 more steps shows that the splash stays behind the dialog instead of moving on
        // after its delay.
        waitFor(30);
        assertNull(nextStarted());
        assertFalse(splash.isFinishing());

        dialog.findViewById(R.id.tvDialogok).performClick();
        // The OK button opens the app's store page through a market: URI built from the package
        // name.
        assertEquals("market://details?id=com.ixdatix.APMC_GONDAL", nextStarted().getDataString());
        // The close icon only dismisses the dialog.
        dialog.findViewById(R.id.ivDialogClose).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void versionCheckFailingStillReachesTheForm() throws Exception {
        // Stopping the service and dropping the field makes every request fail. The splash must
        // still fall through to the details form.
        service.stop();
        service = null;
        startApp();
        assertEquals(InsertFarmerDetailActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    /** Gives the farmer details through the form, as a first start does. */
    private void giveFarmerDetails() {
        // Submitting the form leaves the farmer on the service and the session in preferences,
        // which the calling test then alters.
        InsertFarmerDetailActivity form = launch(InsertFarmerDetailActivity.class);
        fill(form, "Ramesh Patel", "9876543210", "Rajpur");
        form.findViewById(R.id.tvRegister).performClick();
        assertEquals(TestActivity.class.getName(), waitForStart().getComponent().getClassName());
    }

    /** Starts the launcher with the notification permission already granted. */
    private static SplashActivity startApp() {
        // Granted before launch, so the splash never starts the permission request that the
        // first-start test sees.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return launch(SplashActivity.class);
    }

    /**
     * Not private, so other tests in this package can fill the same form.
     */
    static void fill(InsertFarmerDetailActivity form, String name, String mobile, String city) {
        form.nameInput.setText(name);
        form.mobileInput.setText(mobile);
        form.cityInput.setText(city);
    }

    private static Intent waitForStart() {
        // The one-element array lets the lambda hand back the intent it found, since a lambda can
        // only capture effectively final locals.
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    /** Lets the app's clock run on by the given number of 100 ms steps. */
    private static void waitFor(int steps) {
        // Example: with steps 30 the counter reads 29, 28, … 0, so the condition first holds on
        // the 30th check. A value of 0 or less still takes one check.
        int[] left = {steps};
        waitUntil(() -> --left[0] <= 0);
    }

    private static String token() {
        // The same token call the app makes, so comparing it with device_id shows the app sent the
        // current token.
        return FirebaseMessaging.getInstance().getToken().getResult();
    }

    private static SharedPreferences preferences() {
        // The file name must match the one the app writes. Any other name would open an empty
        // file, and every check on it would fail.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.ixdatix.APMC_GONDALPreference", Context.MODE_PRIVATE);
    }
}
