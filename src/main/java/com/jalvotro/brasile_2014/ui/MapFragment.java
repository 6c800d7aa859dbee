/*
 * Shows stadiums as markers on a Google Map inside an action-bar-compatible map fragment.
 * reloadFromArguments turns the arguments bundle into an Intent and reads from it the stadium
 * list, the selected stadium, what kind of object to show, which screen asked for the map, and a
 * tablet flag. initMap runs from onCreate and again from onResume, and keeps asking for the map
 * while it is null. Once it has the map, it registers this fragment as the click listener,
 * installs the info-window adapter and draws the markers. Map clicks go on to an optional
 * mapClickListener set through setLocationListener.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockMapFragment;
import com.actionbarsherlock.view.MenuItem;
import com.jalvotro.brasile_2014.adapters.StadiumInfoWindowAdapter;
import com.jalvotro.brasile_2014.objects.Stadium;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;
import com.jalvotro.brasile_2014.util.Utils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.CancelableCallback;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapClickListener;
import com.google.android.gms.maps.GoogleMap.OnMapLongClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import unnamed.MarkerInfoCreator;

public class MapFragment extends SherlockMapFragment implements OnInfoWindowClickListener, OnMapClickListener, OnMapLongClickListener,
        OnMarkerClickListener {

    private static final String logTag = MapFragment.class.getSimpleName();

    /**
     * Holds the arguments as an Intent so each extra can be read with a typed getter and a default
     * value.
     */
    private Intent argsIntent;
    private GoogleMap map;
    private MarkerInfo markerInfo;
    private mapClickListener clickListener;
    private Trace trace;
    private Utils utils;

    private boolean isTablet = false;

    private ArrayList<Stadium> stadiums;
    private Stadium selectedStadium;

    /**
     * Picks which markers and info-window adapter to use; MAP_SHOW_STADIUM is the only value
     * handled, so any other value leaves the map empty with the default adapter.
     */
    private int objectToShow;
    private int sourceRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        trace = new Trace(getActivity());
        // Utils must exist before reloadFromArguments, which uses it to convert the bundle.
        utils = new Utils(trace);

        // Must run before initMap, because drawing the markers reads stadiums, selectedStadium and
        // objectToShow.
        reloadFromArguments(getArguments());

        // Must be created before initMap, since addNewMarker reads its hue; every marker gets this
        // same default-marker hue.
        markerInfo = new MarkerInfo(30.0F);

        // If getMap returns null this early, map stays null and the call in onResume tries again.
        initMap();
    }

    /**
     * Reloads the fragment's state from the given arguments
     */
    public void reloadFromArguments(Bundle arguments) {

        // Save current arguments
        argsIntent = utils.fragmentArgumentsToIntent(arguments);

        // Load new arguments
        stadiums = argsIntent.getParcelableArrayListExtra(Constants.EXTRA_STADIUM_LIST);
        // With no extras, the map shows stadiums and acts as if opened from the main screen.
        objectToShow = argsIntent.getIntExtra(Constants.EXTRA_OBJECT_TO_SHOW_ON_MAP, Constants.MAP_SHOW_STADIUM);
        sourceRequest = argsIntent.getIntExtra(Constants.EXTRA_SOURCE_REQ_ACT, Constants.SOURCE_REQ_ACT_MAIN);
        selectedStadium = argsIntent.getParcelableExtra(Constants.EXTRA_STADIUM_SELECTED);
        // Sets fields only; markers already on an existing map are not redrawn by this method.
        isTablet = argsIntent.getBooleanExtra(Constants.EXTRA_IS_TABLET, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);

        // Only a phone layout opened from the stadium screen turns the drawer indicator off; the
        // cast assumes the host is a StadiumActivity in that case.
        switch (sourceRequest) {
            case Constants.SOURCE_REQ_ACT_STADIUM:
                if (!isTablet) {
                    StadiumActivity activity = (StadiumActivity) getActivity();
                    activity.setDrawerIndicatorEnabled(false);
                }
                break;
            default:
                break;
        }

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Needed so onOptionsItemSelected receives the action-bar home item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();

        initMap();
    }

    private void initMap() {

        // Because of the null check, listener setup and marker drawing happen once per map, not on
        // every resume.
        if (map == null) {
            map = getMap();

            if (map != null) {
                setupMapListeners();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean retValue = true;

        switch (item.getItemId()) {
        case android.R.id.home:
            FragmentManager fm = getFragmentManager();
            // Home pops the back stack at once and the item counts as handled, so retValue stays
            // true.
            fm.popBackStackImmediate();
            break;
        default:
            retValue = super.onOptionsItemSelected(item);
            break;
        }

        return retValue;
    }

    //
    // MAP METHODS
    //

    private void setupMapListeners() {

        map.setOnMarkerClickListener(this);
        map.setOnInfoWindowClickListener(this);

        // Turns on the map's my-location layer.
        map.setMyLocationEnabled(true);

        map.setOnMapClickListener(this);
        map.setOnMapLongClickListener(this);

        setupInfoWindowAdapter();

        // Show objects on map
        showMarkers();
    }

    private void setupInfoWindowAdapter() {

        try {
            switch (objectToShow) {
            case Constants.MAP_SHOW_STADIUM:
                map.setInfoWindowAdapter(new StadiumInfoWindowAdapter(getActivity(), trace));
                break;
            }
        } catch (Exception e) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "setInfoWindowAdapter failed:", e);
        }
    }

    private void showMarkers() {
        try {
            switch (objectToShow) {
            case Constants.MAP_SHOW_STADIUM:
                showStadiums();
                break;
            }
        } catch (Exception e) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "showMarkers failed:", e);
        }
    }

    /**
     * Clears all markers first, so repeated calls don't stack duplicates. It returns true even
     * when map or stadiums is null, and false only after a caught exception.
     */
    private boolean showStadiums() {

        try {

            LatLng stadiumPosition;
            String stadiumName;

            if (map != null) {
                map.clear();
            }

            if (stadiums != null) {

                for (Stadium stadium : stadiums) {

                    stadiumName = stadium.getName();

                    // Snippet format: locality^stadiumResourceId
                    String snippet = stadium.getLocality() + "^"
                            + utils.GetStadiumResourceId(stadium.getId(), false);

                    // Each stadium becomes one marker, titled with its name, using the snippet
                    // built above.
                    stadiumPosition = new LatLng(stadium.getLat(), stadium.getLng());
                    addNewMarker(stadiumPosition, stadiumName, snippet);
                }
            }

            // A selected stadium is centred at zoom 7 through the one-argument overload; otherwise
            // the camera goes to fixed coordinates at zoom 4.
            if (selectedStadium != null) {
                animateCameraPositionTo(new LatLng(selectedStadium.getLat(), selectedStadium.getLng()));
            } else {
                // Brasilia, zoomed out to show the whole country
                animateCameraPositionTo(new LatLng(-15.7835, -47.899164), 4.0F);
            }

            return true;
        } catch (Exception e) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "showStadiums failed:", e);
        }

        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the map's default marker-tap behaviour in place, which centres
        // the marker and opens its info window.
        return false;
    }

    /**
     * Animate the specified position
     */
    public void animateTo(LatLng position) {

        // Unlike animateCameraPositionTo, this calls the map directly with no try/catch, so
        // exceptions reach the caller.
        if (map != null) {

            CameraPosition cameraPosition = new CameraPosition.Builder().target(position).zoom(7.0F)
                    .build();

            CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
            map.animateCamera(update);
        }
    }

    /**
     * Animate the specified position with zoom = 7
     */
    public void animateCameraPositionTo(LatLng position) {

        try {
            // Zoom is fixed at 7; for example, a stadium at (-22.91, -43.23) ends up centred with
            // that zoom.
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(position)
                    .zoom(7.0F).build());
            animateCamera(update);
        } catch (Exception ex) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "animateCameraPositionTo lat=" + position.latitude + ",lng="
                    + position.longitude + " exception:", ex);
        }
    }

    /**
     * Animate the specified position with the specified zoom level
     */
    public void animateCameraPositionTo(LatLng position, float zoomLevel) {

        try {
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(position)
                    .zoom(zoomLevel).build());
            animateCamera(update);
        } catch (Exception ex) {
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "animateCameraPositionTo lat=" + position.latitude + ",lng="
                    + position.longitude + " exception:", ex);
        }
    }

    /**
     * Passing a null callback means no one is told when the animation finishes or is cancelled.
     */
    private void animateCamera(CameraUpdate update) {
        animateCameraWithCallback(update, null);
    }

    private void animateCameraWithCallback(CameraUpdate update, CancelableCallback callback) {
        // Camera requests made before the map exists are dropped silently.
        if (map != null) {
            map.animateCamera(update, callback);
        }
    }

    /**
     * Add a new marker at the specified position
     */
    public void addNewMarker(LatLng position, String title, String snippet) {

        try {
            if (map != null) {

                // Markers are not draggable, and their colour comes from markerInfo.hue, 30 as set
                // in onCreate.
                MarkerOptions markerOptions = new MarkerOptions().position(position).title(title).snippet(snippet)
                        .icon(BitmapDescriptorFactory.defaultMarker(markerInfo.hue)).draggable(false);

                map.addMarker(markerOptions);
            }
        } catch (Exception e) {
            // Only logs the failure; the marker is skipped and the caller is not told.
            trace.WriteTrace(Trace.TRACE_ERROR, logTag, "addNewMarker lat=" + position.latitude + ",lng="
                    + position.longitude + " exception:", e);
        }
    }

    @Override
    public void onMapLongClick(LatLng position) {

        // Clicks are dropped when no listener has been set through setLocationListener.
        if (clickListener != null) {
            clickListener.onMapLongClick(position);
        }
    }

    @Override
    public void onMapClick(LatLng position) {

        if (clickListener != null) {
            clickListener.onMapClick(position);
        }
    }

    public void setLocationListener(mapClickListener listener) {

        // Replaces any earlier listener; passing null stops forwarding.
        clickListener = listener;
    }

    /**
     * Parcelable holder for the marker hue; the Parcel constructor must read fields in the same
     * order writeToParcel writes them, here a single float.
     */
    public static class MarkerInfo implements Parcelable {

        /**
         * {@link android.os.Parcelable.Creator} to create objects of this class from {@link Parcel}
         */
        public static final Parcelable.Creator<MarkerInfo> CREATOR = new MarkerInfoCreator();

        float hue;

        public MarkerInfo(float hueValue) {
            super();

            hue = hueValue;
        }

        public MarkerInfo(Parcel in) {
            super();

            hue = in.readFloat();
        }

        @Override
        public int describeContents() {
            // No file descriptors or other special contents are flattened.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(hue);
        }
    }

    /**
     * Callback for plain and long map clicks, each receiving the LatLng that was tapped.
     */
    public interface mapClickListener {

        public void onMapLongClick(LatLng position);

        public void onMapClick(LatLng position);
    }
}
