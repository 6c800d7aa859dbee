/*
 * Robolectric tests of the feedback screen, driven through Driver. They open the screen from the
 * drawer or directly, tap list rows, let the delayed handling run, and inspect the next intent the
 * activity started. One test checks the header, the three action rows, the store intent and the
 * mail chooser. The other checks that the header tap starts nothing and that rating falls back to
 * the web address when only a browser resolves it.
 */
package com.jalvotro.brasile_2014;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ListFragment;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvotro.brasile_2014.ui.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Feedback: the screen, rating the app, the feedback mail; and the store fallback. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    /**
     * Shared suffix of the market address and the web store address, so both expectations stay in
     * step.
     */
    private static final String STORE_PAGE = "details?id=com.jalvotro.brasile_2014";

    private static ListView listOf(FeedbackActivity activity) {
        return ((ListFragment) Driver.fragmentIn(activity, R.id.content_frame)).getListView();
    }

    /** Taps a row; the screen acts 100 ms later. */
    private static Intent tap(FeedbackActivity activity, int position) {
        Driver.tapRow(listOf(activity), position);
        // Without moving the clock on by 100 ms the delayed action has not run yet, and
        // getNextStartedActivity would return null.
        Driver.idleFor(100);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void drawerRowOpensFeedback_rateOpensTheStore_sendFeedbackMails() {
        // Row 7 of the drawer list, counted the way Driver.tapRow counts positions, with header
        // rows included.
        FeedbackActivity activity = Driver.openFromDrawer(7, FeedbackActivity.class);
        ListView list = listOf(activity);
        // Position 0 is the section header; the three action rows sit at positions 1 to 3, hence i
        // + 1 in the loop below.
        TextView header = (TextView) Driver.row(list, 0).findViewById(R.id.tv_header_name);
        assertEquals(activity.getString(R.string.feedback), header.getText().toString());
        // 18sp, scaled once for the screen's density
        assertEquals(activity.getResources().getDimension(R.dimen.text_news_section_header), header.getTextSize(), 0.5f);
        int[] rows = {R.string.rate_app, R.string.send_feedback, R.string.email_log};
        for (int i = 0; i < rows.length; i++)
            assertEquals(activity.getString(rows[i]), Driver.text(Driver.row(list, i + 1), R.id.feedIt_textView));

        Intent rate = tap(activity, 1);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://" + STORE_PAGE, rate.getDataString());

        Intent chooser = tap(activity, 2);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {activity.getString(R.string.email)}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(Build.MODEL));
    }

    @Test
    public void headerRowDoesNothing_rateFallsBackToTheWebStoreWithoutAStoreApp() {
        FeedbackActivity activity = Driver.start(FeedbackActivity.class);
        assertNull(tap(activity, 0));

        // From here startActivity throws for intents nothing resolves. Only the web address is
        // registered below, so the rate row must take its fallback.
        shadowOf(activity.getApplication()).checkActivities(true);
        String web = "http://play.google.com/store/apps/" + STORE_PAGE;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        assertEquals(web, tap(activity, 1).getDataString());
    }
}
