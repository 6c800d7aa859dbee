/*
 * Exercises the app's network jobs against StubServers, which each test starts with the options it
 * needs (a folder of served files, a folder of round files) and tearDown stops. Tests write
 * versions.json and data sets into the served folder, then trigger a refresh, the auto-update
 * preference, the news tab, a stadium page or the log sender. They pump the main looper through
 * run() until a condition holds, counting toasts and watching the action bar spinner to tell when
 * downloads have been answered. Results are read back from the screens, the app's containers and
 * the files left in mbrasil2014/data.
 */
package com.jalvotro.brasile_2014;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.jalvotro.brasile_2014.ui.FeedbackActivity;
import com.jalvotro.brasile_2014.ui.FeedbackFragment;
import com.jalvotro.brasile_2014.ui.FragmentStadiumInfo;
import com.jalvotro.brasile_2014.ui.MainFragment;
import com.jalvotro.brasile_2014.ui.MatchFragment;
import com.jalvotro.brasile_2014.ui.NewsFragment;
import com.jalvotro.brasile_2014.ui.PlayoffMainFragment;
import com.jalvotro.brasile_2014.ui.StadiumActivity;
import com.jalvotro.brasile_2014.ui.StadiumFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * The jobs that use the network (refresh, auto-update, news, stadium image, send log) and the
 * error paths of the downloads, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {

    /**
     * A fresh temporary folder for each test; setUp takes a subfolder from it for the served
     * files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File served;

    @Before
    public void setUp() throws Exception {
        // a device has its card
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Empty at first, so nothing is served until serve() writes a file here.
        served = tmp.newFolder();
    }

    @After
    public void tearDown() throws Exception {
        // Runs after every test, including those that never start the servers.
        StubServers.stop();
    }

    @Test
    public void refreshDownloadsChangedDataCachesItAndTheScreensShowIt() throws Exception {
        StubServers.start("--files", served.getPath());
        MainActivity activity = Driver.start(MainActivity.class);
        // the check at start finds no versions.json yet (404)
        run(activity, () -> ShadowToast.shownToastCount() == 1 && !spinning(activity));
        // Written only after the first toast, so the startup check cannot see these files and only
        // the refresh finds them.
        serveFinalWonThreeNil("ranking", "match_players");

        BrasilApp app = (BrasilApp) activity.getApplication();
        shadowOf(activity).clickMenuItem(R.id.menu_force_refresh);
        // run returns whether the spinner was seen while waiting. The wait ends once both
        // containers reach version 2 and the spinner is off again.
        assertTrue("spinner on while downloading", run(activity, () -> app.getRankingContainer().getVersion() == 2
                && app.getMatchPlayerContainer().getVersion() == 2 && !spinning(activity)));
        assertFalse(spinning(activity));
        assertEquals("3", Driver.text(finalRow(activity), R.id.tvScore1));
        // Exactly the two changed data sets are written to the card; dataFiles sorts the names.
        assertArrayEquals(new String[] {"match_players.json", "ranking.json"}, dataFiles());
        Driver.tapRow(finalList(activity), 0);
        MatchFragment match = Driver.fragmentIn(activity, R.id.main_container);
        assertEquals("3", Driver.text(match.getView(), R.id.score1_text));
        // The goal line comes from the match_players entry added for the final.
        assertEquals("Mario Götze: 113'", Driver.text(match.getView(), R.id.match_goal_team1_player));

        // the next start reads the cached files, with no server to ask
        StubServers.stop();
        // Toast counts add up within a test, so the new start's failed check is the second toast.
        // Score 3 then shows the cached files were read.
        MainActivity next = Driver.start(MainActivity.class);
        run(next, () -> ShadowToast.shownToastCount() == 2 && !spinning(next));
        assertEquals("3", Driver.text(finalRow(next), R.id.tvScore1));
    }

    @Test
    public void autoUpdateTimerDownloadsChangedData() throws Exception {
        StubServers.start("--files", served.getPath());
        // Built through a controller rather than Driver.start, so the test can pause and resume
        // the activity around the preference change.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity activity = controller.get();
        // the check at start finds no versions.json yet (404)
        run(activity, () -> ShadowToast.shownToastCount() == 1 && !spinning(activity));
        serveFinalWonThreeNil("ranking");

        // the user opens the preferences, turns auto-update on and comes back
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        // Drawer row 6 opens the preferences. The activity is paused, auto_update is committed as
        // true, RESULT_OK is delivered for the started screen and the activity resumes, as after
        // returning from settings.
        Driver.tapRow((ListView) activity.findViewById(R.id.menu_listview), 6);
        controller.pause();
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("auto_update", true).commit();
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, null);
        controller.resume();
        BrasilApp app = (BrasilApp) activity.getApplication();
        // No refresh is tapped here; the version 2 ranking comes from the timer alone.
        run(activity, () -> app.getRankingContainer().getVersion() == 2 && !spinning(activity));
        assertEquals("3", Driver.text(finalRow(activity), R.id.tvScore1));
        controller.pause();
        // After the pause, waits up to 2 s until no thread started during the test has
        // ScheduledThreadPoolExecutor in its stack.
        assertTrue("the timers stop", Driver.runUntil(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(
                t -> !before.contains(t.getKey()) && Arrays.toString(t.getValue()).contains("ScheduledThreadPoolExecutor")), 2000));
    }

    @Test
    public void serverDownShowsAToastAndKeepsTheData() throws Exception {
        // No servers are started, so every request fails.
        MainActivity activity = Driver.start(MainActivity.class);
        run(activity, () -> ShadowToast.shownToastCount() == 1 && !spinning(activity));
        shadowOf(activity).clickMenuItem(R.id.menu_force_refresh);
        // The refresh's failure is the second toast. Its text starts with the Versions error, the
        // bundled score stays 1 and nothing is stored in the data folder.
        assertTrue("spinner on while asking", run(activity, () -> ShadowToast.shownToastCount() == 2 && !spinning(activity)));
        assertFalse(spinning(activity));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("onErrorResponse Versions fail"));
        assertEquals("1", Driver.text(finalRow(activity), R.id.tvScore1));
        assertArrayEquals(new String[0], dataFiles());
    }

    @Test
    public void missingOrMalformedDataSetIsNotStored() throws Exception {
        // versions.json lists both sets one version up, but ranking.json is never written and
        // match_players.json is cut off after its array opens.
        StubServers.start("--files", served.getPath());
        // ranking.json is not served (404); match_players.json is cut short
        serveVersions("ranking", "match_players");
        serve("match_players.json", "{\"version\":2,\"match_players\":[");
        MainActivity activity = Driver.start(MainActivity.class);
        // Once two toasts have shown, both containers are still at version 1, the bundled score
        // remains and neither file was stored.
        run(activity, () -> ShadowToast.shownToastCount() == 2 && !spinning(activity));
        assertFalse(spinning(activity));
        assertEquals(2, ShadowToast.shownToastCount());
        BrasilApp app = (BrasilApp) activity.getApplication();
        assertEquals(1, app.getRankingContainer().getVersion());
        assertEquals(1, app.getMatchPlayerContainer().getVersion());
        assertEquals("1", Driver.text(finalRow(activity), R.id.tvScore1));
        assertArrayEquals(new String[0], dataFiles());
    }

    @Test
    public void refreshPushesTodaysRoundIntoTheCalendarAndTheMatchScreen() throws Exception {
        // Round files live in their own folder, served through the --rounds option. The first
        // round ends well before today.
        File rounds = tmp.newFolder();
        // a round that does not hold today: the stand-in answers 404
        serveRound(rounds, "2014/06/12");
        // no versions.json either: its toast tells when the checks are answered
        StubServers.start("--files", served.getPath(), "--rounds", rounds.getPath());
        MainActivity activity = Driver.start(MainActivity.class);
        // The calendar page (index 2) is selected before waiting, so its list exists when its rows
        // are read.
        MainFragment main = Driver.openGroupStage(activity);
        ViewPager pager = MainFragment.getPager(main);
        pager.setCurrentItem(2);
        run(activity, () -> ShadowToast.shownToastCount() == 1 && !spinning(activity));
        assertFalse(spinning(activity));
        ListView calendar = Driver.page(main, 2);
        // row 0 is the header of 12 June, row 1 Brazil-Croatia (3-1)
        assertEquals("3", Driver.text(Driver.row(calendar, 1), R.id.tvScore1));

        // a round that holds today (until tomorrow, so midnight does not matter)
        serveRound(rounds, LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy/MM/dd")));
        // With a round now ending tomorrow, the refresh sets Brazil-Croatia to 0-1, replacing the
        // bundled 3-1 in both the calendar row and the match screen opened from it.
        shadowOf(activity).clickMenuItem(R.id.menu_force_refresh);
        run(activity, () -> ShadowToast.shownToastCount() == 2 && !spinning(activity));
        View row = Driver.row(calendar, 1);
        assertEquals("0", Driver.text(row, R.id.tvScore1));
        assertEquals("1", Driver.text(row, R.id.tvScore2));
        Driver.tapRow(calendar, 1);
        // A match opened from the calendar shows in frag_activity_container.
        View match = ((Fragment) Driver.fragmentIn(activity, R.id.frag_activity_container)).getView();
        assertEquals("0", Driver.text(match, R.id.score1_text));
        assertEquals("1", Driver.text(match, R.id.score2_text));
    }

    @Test
    public void newsTabListsTheFeedAndOpensAnItem() throws Exception {
        StubServers.start();
        MainActivity activity = Driver.start(MainActivity.class);
        MainFragment main = Driver.openGroupStage(activity);
        // Page 3 is the news tab. run is given no activity, so it only waits, until the adapter
        // holds the 3 feed items.
        MainFragment.getPager(main).setCurrentItem(3);
        NewsFragment news = NewsFragment.getInstance();
        run(null, () -> news.getListAdapter() != null && news.getListAdapter().getCount() == 3);
        ListView list = news.getListView();
        View row = Driver.row(list, 0);
        assertEquals("The tournament opens in São Paulo", Driver.text(row, R.id.item_name_text));
        assertEquals("6/12/14", Driver.text(row, R.id.item_text));
        assertEquals("https://files.example/brasil2014/stadium1.png",
                ((NetworkImageView) row.findViewById(R.id.item_logo)).getImageURL());
        // the row recycled for the item without an enclosure keeps no thumbnail
        View recycled = list.getAdapter().getView(2, row, list);
        assertNull(((NetworkImageView) recycled.findViewById(R.id.item_logo)).getImageURL());

        // The tapped item opens in main_container. The link field carries a URLSpan, and the
        // description goes into the WebView, read back as the shadow's last loaded data.
        Driver.tapRow(list, 0);
        View details = ((Fragment) Driver.fragmentIn(activity, R.id.main_container)).getView();
        assertEquals("The tournament opens in São Paulo", Driver.text(details, R.id.txtTitle));
        assertEquals("6/12/14", Driver.text(details, R.id.txtPubDate));
        Spanned link = (Spanned) ((TextView) details.findViewById(R.id.txtLink)).getText();
        assertEquals("http://www.fifa.com/worldcup/news/tournament-opens-sao-paulo.html",
                link.getSpans(0, link.length(), URLSpan.class)[0].getURL());
        assertTrue(shadowOf((WebView) details.findViewById(R.id.txtDescription)).getLastLoadData().data
                .startsWith("The 2014 World Cup starts on 12 June"));
    }

    @Test
    public void stadiumInfoLoadsTheStadiumImage() throws Exception {
        StubServers.start();
        // Drawer row 5 opens StadiumActivity. Tapping stadium row 1 shows its info, and the wait
        // ends once the NetworkImageView has a drawable fetched from StubServers.
        StadiumActivity activity = Driver.openFromDrawer(5, StadiumActivity.class);
        StadiumFragment stadiums = Driver.fragmentIn(activity, R.id.content_frame);
        Driver.tapRow(stadiums.getListView(), 1);
        FragmentStadiumInfo info = Driver.fragmentIn(activity, R.id.main_fragment_container);
        NetworkImageView image = (NetworkImageView) info.getView().findViewById(R.id.iv_image);
        run(null, () -> image.getDrawable() != null);
        assertNotNull("image loaded", image.getDrawable());
    }

    @Test
    public void sendLogZipsTheLogAndMailsItOnceConfirmed() throws Exception {
        // Drawer row 7 opens feedback, and its row 3 sends the log. The wait skips past the
        // ProgressDialog to the first other alert. By then Log.zip exists and no mail has been
        // started yet.
        FeedbackActivity activity = Driver.openFromDrawer(7, FeedbackActivity.class);
        FeedbackFragment feedback = Driver.fragmentIn(activity, R.id.content_frame);
        Driver.tapRow(feedback.getListView(), 3);
        run(null, () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        File zip = new File(Environment.getExternalStoragePublicDirectory(""), "mbrasil2014/logs/Log.zip");
        assertTrue(zip.isFile());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // Confirming starts an ACTION_SEND to the app's email string, with the zip as its stream.
        // Paths are compared through File so both sides have the same form.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Driver.idle();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {activity.getString(R.string.app_email)},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(zip.getPath(), new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).getPath());
    }

    /** Serves versions.json with the named data sets one version up, and those data sets with the final won 3-0. */
    private void serveFinalWonThreeNil(String... names) throws Exception {
        // Edits the bundled raw files as text: the leading version 1 becomes 2, the final's
        // result1 goes from 1 to 3, and an entry for the final with one scorer is put first in the
        // match_players array. When a pattern is not found, String.replace leaves the text as it
        // is, so that file would stay at version 1.
        serveVersions(names);
        serve("ranking.json", raw("ranking.json").replace("{\"version\":1", "{\"version\":2")
                .replace("\"ger\",\"team2\":\"arg\",\"result1\":\"1\"", "\"ger\",\"team2\":\"arg\",\"result1\":\"3\""));
        serve("match_players.json", raw("match_players.json").replace("{\"version\":1,\"match_players\":[",
                "{\"version\":2,\"match_players\":[{\"date\":\"2014/07/13\",\"team1\":\"ger\",\"team2\":\"arg\","
                + "\"team1_players\":[{\"pos\":\"FW\",\"player\":\"Mario Götze\",\"goals\":\"113'\"}],\"team2_players\":[]},"));
    }

    /** Serves versions.json with the named data sets one version up. */
    private void serveVersions(String... names) throws Exception {
        // Only an entry whose name is directly followed by version 1 is bumped. For example,
        // ranking turns "ranking","version":1 into version 2, and sets not named keep version 1.
        String versions = raw("versions.json");
        for (String name : names) {
            versions = versions.replace("\"" + name + "\",\"version\":1", "\"" + name + "\",\"version\":2");
        }
        serve("versions.json", versions);
    }

    /** The round from 12 June to the given day, Brazil-Croatia at 0-1 (as after 11 minutes). */
    private static void serveRound(File rounds, String endAt) throws Exception {
        // Always writes round.json, so a second call replaces the first round.
        Files.write(new File(rounds, "round.json").toPath(), ("{\"round\":{\"pos\":1,\"title\":\"Matchday 1\","
                + "\"start_at\":\"2014/06/12\",\"end_at\":\"" + endAt + "\"},\"games\":[{\"team1_key\":\"bra\","
                + "\"team2_key\":\"cro\",\"score1\":\"0\",\"score2\":\"1\"}]}").getBytes(StandardCharsets.UTF_8));
    }

    private void serve(String name, String body) throws Exception {
        // Encoded as UTF-8 so accented names such as Götze are served as written.
        Files.write(new File(served, name).toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    private static String raw(String name) throws Exception {
        // Resolved against the working directory, so the tests must run from the module root.
        return new String(Files.readAllBytes(Paths.get("src/main/res/raw", name)), StandardCharsets.UTF_8);
    }

    private static String[] dataFiles() {
        // Sorted so the contents compare independent of listing order.
        String[] names = new File(Environment.getExternalStoragePublicDirectory(""), "mbrasil2014/data").list();
        Arrays.sort(names);
        return names;
    }

    private static ListView finalList(MainActivity activity) {
        // Page 4 of the knock-out pager holds the final.
        return Driver.page(Driver.<PlayoffMainFragment>fragmentIn(activity, R.id.content_frame), 4);
    }

    private static View finalRow(MainActivity activity) {
        return Driver.row(finalList(activity), 0);
    }

    /** The action bar's progress spinner is shown. */
    private static boolean spinning(Activity activity) {
        // Finds the platform's progress_circular id by name, as it is not in the app's R class.
        View spinner = activity.getWindow().getDecorView().findViewById(
                Resources.getSystem().getIdentifier("progress_circular", "id", "android"));
        return spinner.getVisibility() == View.VISIBLE;
    }

    /**
     * Runs the main looper a task at a time (so each state between tasks can be seen), its clock
     * going on with real time for delayed tasks, until the condition holds (at most 20 s).
     * Returns whether the activity's spinner was on meanwhile.
     */
    private static boolean run(Activity activity, BooleanSupplier condition) throws InterruptedException {
        // When the looper has nothing due, the loop sleeps 10 ms and moves the shadow clock on by
        // 10 ms, so delayed tasks come due at about real speed and background threads get time to
        // answer. Otherwise exactly one task runs. The update clause samples the spinner after
        // every step, so even a brief spin is caught; with a null activity spun stays false. On
        // timeout run just returns, and the caller's next assertion fails.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        boolean spun = false;
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean() && System.currentTimeMillis() < end;
                spun |= activity != null && spinning(activity)) {
            if (looper.isIdle()) {
                Thread.sleep(10);
                ShadowSystemClock.advanceBy(Duration.ofMillis(10));
            } else {
                looper.runOneTask();
            }
        }
        return spun;
    }
}
