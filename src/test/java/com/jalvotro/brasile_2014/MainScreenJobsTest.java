/*
 * Checks MainActivity's main-screen jobs: the screen opened at start, where each drawer row leads,
 * the drawer indicator while a match's details are open, the ad banner, data sets cached on
 * external storage, and detection of the image pack. Each test builds its own activity through
 * Driver.start. Anything the app must find while it starts is arranged first: cached files written
 * under mbrasil2014/data on storage marked mounted, or a package with the pack's name installed in
 * the shadow package manager.
 */
package com.jalvotro.brasile_2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.jalvotro.brasile_2014.ui.BaseActivity;
import com.jalvotro.brasile_2014.ui.FeedbackActivity;
import com.jalvotro.brasile_2014.ui.MainFragment;
import com.jalvotro.brasile_2014.ui.MainPreferenceActivity;
import com.jalvotro.brasile_2014.ui.MatchFragment;
import com.jalvotro.brasile_2014.ui.PlayoffMainFragment;
import com.jalvotro.brasile_2014.ui.StadiumActivity;
import com.jalvotro.brasile_2014.ui.TeamsActivity;
import com.jalvotro.brasile_2014.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileWriter;

/** The main screen's jobs: start, drawer, back and the drawer indicator, ads, the image pack. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    @Test
    public void startOpensTheKnockOutScreenOnTheFinal() {
        // No settings are prepared here, yet start still opens the knock-out screen, and row 0 of
        // the shown list is the final at 1-0.
        MainActivity activity = Driver.start(MainActivity.class);

        assertTrue(Driver.fragmentIn(activity, R.id.content_frame) instanceof PlayoffMainFragment);
        View fin = Driver.row(Driver.shownKnockOutList(activity), 0);
        assertEquals("Germany 1 0 Argentina", Driver.text(fin, R.id.tvTeam1) + " " + Driver.text(fin, R.id.tvScore1)
                + " " + Driver.text(fin, R.id.tvScore2) + " " + Driver.text(fin, R.id.tvTeam2));
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        MainActivity activity = Driver.start(MainActivity.class);
        ListView menu = activity.listView;
        ShadowActivity shadow = shadowOf(activity);

        StringBuilder titles = new StringBuilder();
        // Row 0 is skipped; rows 1 to 7 give their titles, each followed by '|'.
        for (int i = 1; i < menu.getAdapter().getCount(); i++)
            titles.append(Driver.text(Driver.row(menu, i), R.id.title_text)).append('|');
        assertEquals("Get the image pack|Group stage|Knock-out stage|Teams|Stadiums|Settings|Feedback|", titles.toString());

        Driver.tapRow(menu, 2);
        assertTrue(Driver.fragmentIn(activity, R.id.content_frame) instanceof MainFragment);
        Driver.tapRow(menu, 3);
        assertTrue(Driver.fragmentIn(activity, R.id.content_frame) instanceof PlayoffMainFragment);

        // Rows 4 to 7 start their screens for a result. screens[i] and codes[i] pair up, so each
        // tap is checked for both its target class and its own request code.
        Class<?>[] screens = {TeamsActivity.class, StadiumActivity.class, MainPreferenceActivity.class, FeedbackActivity.class};
        int[] codes = {8203, 8202, 8201, 8204};
        for (int i = 0; i < 4; i++) {
            Driver.tapRow(menu, 4 + i);
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
            assertEquals(codes[i], shadow.getNextStartedActivityForResult().requestCode);
        }

        // The image-pack row starts nothing at once. The store intent appears only after the
        // looper runs on by 100 ms, and its data names the pack's package.
        Driver.tapRow(menu, 1);
        assertEquals(null, shadow.getNextStartedActivity());
        Driver.idleFor(100);
        Intent store = shadow.getNextStartedActivity();
        assertEquals("market://details?id=" + Constants.EXTERNAL_PACKAGE_RESOURCES_NAME, store.getDataString());
    }

    @Test
    public void aDetailShowsUpAndBackBringsTheDrawerIconBack() {
        MainActivity activity = Driver.start(MainActivity.class);
        ListView list = Driver.shownKnockOutList(activity);

        // The details are closed two ways, first by home and then by back. Either way
        // main_container must end empty and the drawer indicator, switched off while the details
        // show, must come back on. The looper is idled before each check.
        Driver.tapRow(list, 0);
        assertTrue(Driver.fragmentIn(activity, R.id.main_container) instanceof MatchFragment);
        assertFalse(BaseActivity.getDrawerToggle(activity).isDrawerIndicatorEnabled());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Driver.idle();
        assertEquals(null, Driver.fragmentIn(activity, R.id.main_container));
        assertTrue(BaseActivity.getDrawerToggle(activity).isDrawerIndicatorEnabled());

        Driver.tapRow(list, 0);
        assertFalse(BaseActivity.getDrawerToggle(activity).isDrawerIndicatorEnabled());
        activity.onBackPressed();
        Driver.idle();
        assertEquals(null, Driver.fragmentIn(activity, R.id.main_container));
        assertTrue(BaseActivity.getDrawerToggle(activity).isDrawerIndicatorEnabled());
    }

    @Test
    public void theBannerShowsOnceLoaded() {
        MainActivity activity = Driver.start(MainActivity.class);

        // The banner is expected VISIBLE once start has returned.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    /** A data set cached on the card by an earlier download wins over the bundled copy. */
    @Test
    public void aCachedDownloadReplacesTheBundledData() throws Exception {
        // Caches a version 2 playoff set with one match, fin, between bra and ned. The shown final
        // then lists Brazil and Netherlands in place of the bundled teams.
        cache("playoff.json", "{\"version\":2,\"playoff\":[{\"name\":\"fin\",\"date\":\"13-07-2014 16:00 GMT-3\","
                + "\"team1\":\"bra\",\"team2\":\"ned\",\"locality\":\"Rio de Janeiro\",\"stadium_key\":\"maracana\"}]}");

        View fin = Driver.row(Driver.shownKnockOutList(Driver.start(MainActivity.class)), 0);
        assertEquals("Brazil Netherlands", Driver.text(fin, R.id.tvTeam1) + " " + Driver.text(fin, R.id.tvTeam2));
    }

    /** A cached data set that does not parse gives way to the bundled copy, and the data sets after it still load. */
    @Test
    public void aCorruptCachedDownloadGivesWayToTheBundledData() throws Exception {
        // The ranking file stops after its opening bracket, so it cannot parse. The bundled 1-0
        // score still shows, and the versions container still holds 4 entries, so loading went on
        // past the failed set.
        cache("ranking.json", "{\"version\":2,\"results\":[");

        MainActivity activity = Driver.start(MainActivity.class);
        View fin = Driver.row(Driver.shownKnockOutList(activity), 0);
        assertEquals("1 0", Driver.text(fin, R.id.tvScore1) + " " + Driver.text(fin, R.id.tvScore2));
        assertEquals(4, ((BrasilApp) activity.getApplication()).getVersionsContainer().getVersions().size());
    }

    /**
     * Marks storage mounted before resolving the public directory, creates mbrasil2014/data under
     * it and writes the body, replacing any file of that name.
     */
    private static void cache(String name, String body) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File data = new File(Environment.getExternalStoragePublicDirectory(""), "mbrasil2014/data");
        data.mkdirs();
        try (FileWriter out = new FileWriter(new File(data, name))) {
            out.write(body);
        }
    }

    @Test
    public void withoutTheImagePackItIsNotDetected() {
        MainActivity activity = Driver.start(MainActivity.class);

        // No package with the pack's name is installed by default, so the app reports the pack
        // absent.
        assertFalse(((BrasilApp) activity.getApplication()).getExternalResourcesAvailable());
    }

    @Test
    public void anInstalledImagePackIsDetected() {
        // A bare PackageInfo carrying only the package name is enough for the app to report the
        // pack installed.
        PackageInfo pack = new PackageInfo();
        pack.packageName = Constants.EXTERNAL_PACKAGE_RESOURCES_NAME;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pack);

        MainActivity activity = Driver.start(MainActivity.class);

        assertTrue(((BrasilApp) activity.getApplication()).getExternalResourcesAvailable());
    }
}
