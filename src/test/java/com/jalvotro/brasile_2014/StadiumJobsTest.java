/*
 * Checks the stadium screens in the phone layout: the list opened from MainActivity's drawer, one
 * stadium's detail fragment, the map with one marker per stadium, and home navigation that pops
 * fragments before finishing. The UI tests go through openStadiums, which also stores the activity
 * that home() and the fragment lookups use, so it must run first. The last two tests call Utils
 * and StadiumInfoWindowAdapter directly. They cover unknown stadium keys and the marker snippet
 * form "locality^drawableId".
 */
package com.jalvotro.brasile_2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.jalvotro.brasile_2014.adapters.StadiumInfoWindowAdapter;
import com.jalvotro.brasile_2014.ui.FragmentStadiumInfo;
import com.jalvotro.brasile_2014.ui.StadiumActivity;
import com.jalvotro.brasile_2014.ui.StadiumFragment;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Stadiums: the list, one stadium's details, the map; and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StadiumJobsTest {

    /**
     * Set only by openStadiums; home() and every lookup read it.
     */
    private StadiumActivity activity;

    /** MainActivity loads the data; its drawer row "stadiums" starts StadiumActivity. */
    private ListView openStadiums() {
        // Drawer row 5 is the stadiums row.
        activity = Driver.openFromDrawer(5, StadiumActivity.class);
        return ((StadiumFragment) Driver.fragmentIn(activity, R.id.content_frame)).getListView();
    }

    private void home() {
        // Sends the action bar's up item as a menu click; idle lets any fragment pop finish before
        // the next assertion.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Driver.idle();
    }

    @Test
    public void drawerRowListsTheStadiums_aTapShowsOneStadium() {
        ListView list = openStadiums();
        // 13 rows are one header at position 0 plus 12 stadiums, matching the 12 markers on the
        // map.
        assertEquals(13, list.getCount());
        View row = Driver.row(list, 1);
        // The row name comes from a string resource, while locality, capacity and the coordinates
        // are plain text, with the coordinates joined as "lat, lng".
        assertEquals(activity.getString(R.string.stadio1), Driver.text(row, R.id.fragment_stadium_name));
        assertEquals("Rio de Janeiro", Driver.text(row, R.id.fragment_stadium_locality));
        assertEquals("74738", Driver.text(row, R.id.fragment_stadium_capacity));
        assertEquals("-22.9122, -43.2302", Driver.text(row, R.id.fragment_stadium_latlng));
        // A non-null drawable shows that a picture resource was found for this stadium.
        assertNotNull(((ImageView) row.findViewById(R.id.fragment_stadium_data_frontview)).getDrawable());

        Driver.tapRow(list, 1);
        // Tapping a row puts the detail fragment into main_fragment_container; it shows the full
        // stadium name and the longitude on its own.
        View info = Driver.fragmentIn(activity, R.id.main_fragment_container).getView();
        assertEquals("Estádio do Maracanã", Driver.text(info, R.id.tv_name));
        assertEquals("74738", Driver.text(info, R.id.tv_capacity));
        assertEquals("-43.2302", Driver.text(info, R.id.tv_lng));
        // Only the URL handed to the NetworkImageView is checked, not any fetch.
        assertEquals("https://files.example/brasil2014/stadium1.png",
                ((NetworkImageView) info.findViewById(R.id.iv_image)).getImageURL());
    }

    @Test
    public void showOnMapMarksEveryStadiumAndCentresTheChosenOne_homeGoesBack() {
        Driver.tapRow(openStadiums(), 1);
        // The detail's button adds the map; idle lets that fragment transaction and the map setup
        // run.
        Driver.fragmentIn(activity, R.id.main_fragment_container).getView()
                .findViewById(R.id.btn_show_on_map).performClick();
        Driver.idle();
        // The map goes into your_placeholder, beside the detail in main_fragment_container, which
        // is why home can drop the map and keep the detail.
        GoogleMap map = Driver.mapIn(activity, R.id.your_placeholder);
        assertEquals(12, map.markers.size());
        Marker maracana = map.markers.get(0);
        assertEquals("Estádio do Maracanã", maracana.getTitle());
        // The snippet packs the locality and the drawable resource id joined by '^'; the info
        // window splits it, so its snippet text is only the locality.
        assertEquals("Rio de Janeiro^" + R.drawable.stadium1, maracana.getSnippet());
        assertEquals(-22.9122, map.cameraPosition.target.latitude, 1e-9);
        // The camera is centred on the chosen stadium at zoom 7.
        assertEquals(7f, map.cameraPosition.zoom, 0f);
        View window = map.infoWindowAdapter.getInfoContents(maracana);
        assertEquals("Rio de Janeiro", Driver.text(window, R.id.snippet));

        home();
        // The first home removes only the map; the detail stays and the activity keeps running.
        assertNull(Driver.fragmentIn(activity, R.id.your_placeholder));
        assertTrue(Driver.fragmentIn(activity, R.id.main_fragment_container) instanceof FragmentStadiumInfo);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void headerRowIsNoStadium_itsButtonMapsAllAroundBrasilia_homeOnTheListCloses() {
        ListView list = openStadiums();
        // Tapping the header adds no detail fragment.
        Driver.tapRow(list, 0);
        assertNull(Driver.fragmentIn(activity, R.id.main_fragment_container));

        View header = Driver.row(list, 0);
        assertEquals(activity.getString(R.string.selected_stadiums_label), Driver.text(header, R.id.list_header_row_id));
        // The header's button puts the map straight into main_fragment_container, centred on
        // -15.7835 (Brasília's latitude in the tablet test) at zoom 4.
        header.findViewById(R.id.generic_list_header_right_button).performClick();
        Driver.idle();
        GoogleMap map = Driver.mapIn(activity, R.id.main_fragment_container);
        assertEquals(12, map.markers.size());
        assertEquals(-15.7835, map.cameraPosition.target.latitude, 1e-9);
        assertEquals(4f, map.cameraPosition.zoom, 0f);

        // The first home pops the map and leaves the bare list; only a second home, on the list,
        // finishes the activity.
        home();
        assertNull(Driver.fragmentIn(activity, R.id.main_fragment_container));
        assertFalse(activity.isFinishing());
        home();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unknownStadiumKeysGiveNoNameAndNoPicture() {
        Context context = RuntimeEnvironment.getApplication();
        // Utils is built directly with a Trace on the application context, with no screen open.
        Utils utils = new Utils(new Trace(context));
        // An unknown key gives an empty name, resource id -1 (a null key too) and a null drawable,
        // with no exception.
        assertEquals("", utils.GetLocalizedStadiumName(context, "wembley"));
        assertEquals(-1, utils.GetStadiumResourceId("wembley", false));
        assertEquals(-1, utils.GetStadiumResourceId(null, false));
        assertNull(utils.GetStadiumDrawable(context, "wembley", false));
    }

    @Test
    public void infoWindowSplitsTheSnippetIntoTextAndPicture() {
        Context context = RuntimeEnvironment.getApplication();
        StadiumInfoWindowAdapter adapter = new StadiumInfoWindowAdapter(context, new Trace(context));
        // "Recife^" plus a resource id splits into the snippet text and the picture.
        View window = adapter.getInfoContents(new Marker(new MarkerOptions().title("Arena Pernambuco")
                .snippet("Recife^" + R.drawable.stadium11)));
        assertEquals("Arena Pernambuco", Driver.text(window, R.id.title));
        assertEquals("Recife", Driver.text(window, R.id.snippet));
        // The shadow's creating resource id proves the image came from that exact id.
        assertEquals(R.drawable.stadium11, shadowOf(((ImageView) window.findViewById(R.id.image)).getDrawable())
                .getCreatedFromResId());

        // Later results are read from the first returned view, so these assertions pass only if
        // the adapter refills one view on each call. A snippet without '^' is shown whole;
        // "a^b^c", which has three parts, leaves title and snippet empty; a marker with no snippet
        // shows an empty snippet.
        adapter.getInfoContents(new Marker(new MarkerOptions().title("Arena das Dunas").snippet("Natal")));
        assertEquals("Natal", Driver.text(window, R.id.snippet));
        adapter.getInfoContents(new Marker(new MarkerOptions().snippet("a^b^c")));
        assertEquals("", Driver.text(window, R.id.title));
        assertEquals("", Driver.text(window, R.id.snippet));
        adapter.getInfoContents(new Marker(new MarkerOptions().title("x")));
        assertEquals("", Driver.text(window, R.id.snippet));
    }
}
