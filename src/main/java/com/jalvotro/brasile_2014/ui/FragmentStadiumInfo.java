/*
 * Shows one stadium's image, name, locality, coordinates and capacity, and opens a map of the
 * stadium list when the map button is pressed. The base class first calls loadFromIntent to read
 * the stadium, source screen and list. It then calls setupViews to bind the views and fill them.
 * On tablets the map goes into the activity's right pane. On phones it replaces the main
 * placeholder and is pushed on the back stack. updateInfo lets a host swap the displayed stadium
 * later without rebuilding the fragment.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.actionbarsherlock.view.MenuItem;
import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.objects.Stadium;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import unnamed.StadiumInfoClickListener;

public class FragmentStadiumInfo extends BaseFragment{
	
	private static final String logTag = FragmentStadiumInfo.class.getSimpleName();
	
	private NetworkImageView imageView;
	private TextView nameView;
	private TextView localityView;
	private TextView latView;
	private TextView lngView;
	private TextView capacityView;
	private Button mapButton;
	
	/**
	 * The stadium being displayed. It is set in loadFromIntent and replaced by updateInfo.
	 */
	private Stadium stadium;
	/**
	 * Tells which screen opened this fragment. It defaults to the main screen when the intent has
	 * no extra for it.
	 */
	private int sourceActivity;
	
	/**
	 * The full list passed on unchanged to the map fragment, together with the selected stadium.
	 */
	private ArrayList<Stadium> stadiumList;
	
	//************************ Overridden methods **************************************************
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout resource is registered here so the base class can inflate it later in
		// onCreateView.
		super.onCreate(savedInstanceState);
		setViewResource(R.layout.fragment_info);
	}
	
	/**
	 * The stadium comes from the fragment bundle, while the source screen and the stadium list
	 * come from the activity intent. If any read throws, the fields keep their previous values.
	 */
	@Override
	void loadFromIntent(Intent intent, Bundle bundle) {
		try{
			stadium = bundle.getParcelable("com.jalvotro.brasil2014.extra_stadium_object");
			sourceActivity  = intent.getIntExtra("com.jalvotro.brasil2014.extra_source_req_act", Constants.SOURCE_REQ_ACT_MAIN);
			stadiumList = intent.getParcelableArrayListExtra("com.jalvotro.brasil2014.extra_stadium_list");
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "reloadArguments exception:", ex);
		}
	}
	
	/**
	 * The base call runs first so that root exists before it is returned.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Only when opened from the stadium screen on a phone is the drawer indicator turned off.
		// The home item is then handled by onOptionsItemSelected, which pops the back stack. That
		// path requires a StadiumActivity host.
		switch (sourceActivity) {
		case Constants.SOURCE_REQ_ACT_STADIUM:
			if(!isTablet){
				((StadiumActivity)getActivity()).setDrawerIndicatorEnabled(false);
			}
			break;
		default:
			break;
		}
		return root;
	}
	
	@Override
	void setupViews() {
		try{
			imageView = (NetworkImageView) root.findViewById(R.id.iv_image);
			nameView = (TextView) root.findViewById(R.id.tv_name);
			localityView = (TextView) root.findViewById(R.id.tv_locality);
			latView = (TextView) root.findViewById(R.id.tv_lat);
			lngView = (TextView) root.findViewById(R.id.tv_lng);
			capacityView = (TextView) root.findViewById(R.id.tv_capacity);
			mapButton = (Button) root.findViewById(R.id.btn_show_on_map);
			mapButton.setOnClickListener(new StadiumInfoClickListener(this));
			// With no stadium the views stay as inflated, and updateInfo can fill them later.
			if(stadium != null){
				updateUI();
			}
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "initUI exception:", ex);
		}
	}
	
	/**
	 * Requires setupViews to have bound the views. Numbers are shown through String.valueOf, so a
	 * capacity of 78838 appears as "78838" and a latitude of -22.9 as "-22.9". The image is
	 * fetched through the app-wide image loader.
	 */
	private void updateUI(){
		try{
			String imageUrl = stadium.getImage_url();
			imageView.setImageUrl(imageUrl, BrasilApp.imageLoader);
			nameView.setText(stadium.getName());
			localityView.setText(stadium.getLocality());
			latView.setText(String.valueOf(stadium.getLat()));
			lngView.setText(String.valueOf(stadium.getLng()));
			capacityView.setText(String.valueOf(stadium.getCapacity()));
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "updateUI exception:", ex);
		}
	}
	
	/**
	 * popBackStackImmediate pops synchronously, so this fragment is gone before true is returned.
	 * Other items go to the base class.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			getFragmentManager().popBackStackImmediate();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	//********************* Overridden methods **************************************************	
	
	/************* private methods ************************************************************************/
	
	public static void triggerShowOnMap(FragmentStadiumInfo fragment) {
		// Static entry point used by the map button's click listener, which holds only this
		// fragment instance.
		fragment.showOnMap();
	}
	
	/**
	 * The arguments built here match those built in showStadiumOnMapFragment. Only the destination
	 * differs: the tablet right pane here, a phone transaction there.
	 */
	private void showOnMap(){
		try{
			if(isTablet){
				Fragment mapFragment = Fragment.instantiate(getActivity(), MapFragment.class.getName());
				Bundle bundle = new Bundle();
				bundle.putInt("com.jalvotro.brasil2014.extra_obj_to_show_on_map", Constants.MAP_SHOW_STADIUM);
				bundle.putInt("com.jalvotro.brasil2014.extra_source_req_act", Constants.SOURCE_REQ_ACT_STADIUM);
				bundle.putParcelableArrayList("com.jalvotro.brasil2014.extra_stadium_list", stadiumList);
				bundle.putBoolean("com.jalvotro.brasil2014.extra_is_tablet", isTablet);
				bundle.putParcelable("com.jalvotro.brasil2014.extra_stadium_selected", stadium);
				mapFragment.setArguments(bundle);
				((BaseActivity)getActivity()).setRightPaneFragments(mapFragment, true);
			}else{
				showStadiumOnMapFragment();
			}
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "showOnMap failed:", ex);
		}
	}
	
	private void showStadiumOnMapFragment() {
		try{
			Fragment mapFragment = Fragment.instantiate(getActivity(), MapFragment.class.getName());
			Bundle bundle = new Bundle();
			bundle.putInt("com.jalvotro.brasil2014.extra_obj_to_show_on_map", Constants.MAP_SHOW_STADIUM);
			bundle.putInt("com.jalvotro.brasil2014.extra_source_req_act", Constants.SOURCE_REQ_ACT_STADIUM);
			bundle.putParcelableArrayList("com.jalvotro.brasil2014.extra_stadium_list", stadiumList);
			bundle.putBoolean("com.jalvotro.brasil2014.extra_is_tablet", isTablet);
			bundle.putParcelable("com.jalvotro.brasil2014.extra_stadium_selected", stadium);
			mapFragment.setArguments(bundle);
			FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
			// The back-stack entry is named after MapFragment, so pressing back after commit
			// returns to this info screen.
			transaction.replace(R.id.your_placeholder, mapFragment);
			transaction.addToBackStack(MapFragment.class.getName());
			transaction.commit();
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "showStadiumOnMapFragment failed:", ex);
		}
	}

	//********************* private methods **************************************************
	
	/************* public methods ************************************************************************/

	public void updateInfo(Stadium selectedStadium) {
		// Replaces the stadium and redraws in place. Before setupViews has run the views are null,
		// and updateUI logs the resulting exception.
		try{
			stadium = selectedStadium;
			updateUI();
		}catch(Exception ex){
			trace.WriteTrace(Trace.TRACE_ERROR, logTag, "updateInfo failed:", ex);
		}
	}
	
	//********************* public methods **************************************************
}
