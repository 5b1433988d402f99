/*
 * Checks how RetryPolicy gates requests through recordResponse and canRequest: 503 and 429 block
 * only briefly and a 200 reopens at once, while a 400 pushes nextRetryTime about LONG_DELAY ahead
 * until a 404 clears it.
 */
package app.retry;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RetryPolicyTest {

    @Test
    public void serverErrorsBackOffAndSuccessClearsThem() throws InterruptedException {
        RetryPolicy policy = new RetryPolicy();
        assertTrue(policy.canRequest());
        policy.recordResponse(503);
        assertFalse(policy.canRequest());
        // One 503 blocks for at most about 1.1 s: after sleeping 1100 ms requests are allowed
        // again.
        Thread.sleep(1100);
        assertTrue(policy.canRequest());
        policy.recordResponse(429);
        assertFalse(policy.canRequest());
        policy.recordResponse(200);
        assertTrue(policy.canRequest());
    }

    @Test
    public void otherFailuresBlockForADayUntil401Or404() {
        RetryPolicy policy = new RetryPolicy();
        policy.recordResponse(400);
        assertFalse(policy.canRequest());
        // The one-minute margin covers time passing between recording the 400 and reading the
        // clock.
        assertTrue(policy.nextRetryTime - System.currentTimeMillis() > RetryPolicy.LONG_DELAY - 60_000);
        policy.recordResponse(401);
        assertTrue(policy.canRequest());
        policy.recordResponse(403);
        policy.recordResponse(404);
        assertTrue(policy.canRequest());
    }
}
