/*
 * Robolectric tests of the feedback form: invalid input must only show a toast, a valid send must
 * reach a local FeedbackServer on the port of the configured feedback URL and close the screen,
 * and a send with no server must keep the screen and its text. The type helper fills both fields
 * and presses submit.
 */
package com.obvivik.power.cleaner.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import com.obvivik.power.cleaner.R;

import feedbackserver.FeedbackServer;

import java.net.URI;
import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private static void type(FeedbackActivity activity, String desc, String email) {
        ((EditText) activity.findViewById(R.id.feedback_desc)).setText(desc);
        ((EditText) activity.findViewById(R.id.feedback_email)).setText(email);
        activity.findViewById(R.id.feedback_submit).performClick();
    }

    @Test
    public void checksTheFormThenSendsItToTheServerAndCloses() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The server listens on the port taken from R.string.feedback_url, so the screen's own
        // request reaches it.
        int port = URI.create(activity.getString(R.string.feedback_url)).getPort();
        FeedbackServer server = new FeedbackServer(port).start();
        try {
            // An empty description with a valid email gets the no-empty toast; an invalid email
            // next gets the not-email toast.
            type(activity, "", "me@example.com");
            assertEquals(activity.getString(R.string.lbl_feedback_no_empty), ShadowToast.getTextOfLatestToast());
            type(activity, "scan hangs", "not an email");
            assertEquals(activity.getString(R.string.lbl_feedback_not_email), ShadowToast.getTextOfLatestToast());
            // Neither invalid form may reach the server.
            assertTrue(server.received().isEmpty());

            type(activity, "scan hangs", "me@example.com");
            // Polls up to 100 times, 50 ms of real time each, running the main looper so the reply
            // is handled; the loop stops early once the screen finishes.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, server.received().size());
            Map<String, String> feedback = server.received().get(0);
            assertEquals("scan hangs", feedback.get("desc"));
            assertEquals("me@example.com", feedback.get("email"));
            assertEquals(activity.getString(R.string.lbl_feedback_success), ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        } finally {
            // Stops the server even when an assertion fails, so the port is free for the next
            // test.
            server.stop();
        }
    }

    @Test
    public void aSendThatReachesNoServerLeavesTheScreenOpen() throws Exception {
        // No server is started here, so the send cannot reach one.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(activity, "scan hangs", "me@example.com");
        // One second of real time for the failed send to come back, then the looper runs its
        // handling.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // The description must still be in its field after the failure.
        assertEquals("scan hangs", ((EditText) activity.findViewById(R.id.feedback_desc)).getText().toString());

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        ArrayList<View> up = new ArrayList<View>();
        // The up button is found through the toolbar's navigation content description; pressing it
        // must finish the screen.
        toolbar.findViewsWithText(up, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        up.get(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
