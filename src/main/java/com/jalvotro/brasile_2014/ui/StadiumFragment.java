/*
 * Shows the stadium list and, for a tapped stadium or the header button, either the stadium's
 * details or a map of all stadiums. On a tablet those go to the right pane through
 * BaseActivity.setRightPaneFragments. On a phone they replace the main container and are added to
 * the back stack. Every detail or map fragment gets the same arguments: the tablet flag, the
 * source constant SOURCE_REQ_ACT_STADIUM and a copy of the application's stadium list. On a
 * tablet, onCreate opens the map in the right pane at once.
 */
package com.jalvotro.brasile_2014.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.jalvotro.brasile_2014.BrasilApp;
import com.jalvotro.brasile_2014.R;
import com.jalvotro.brasile_2014.adapters.StadiumAdapter;
import com.jalvotro.brasile_2014.objects.Stadium;
import com.jalvotro.brasile_2014.util.Constants;
import com.jalvotro.brasile_2014.util.Trace;

import java.util.ArrayList;
import java.util.List;

import unnamed.StadiumHeaderClickListener;

public class StadiumFragment extends BaseListFragment {
	private static final String TAG = StadiumFragment.class.getSimpleName();

	private StadiumAdapter stadiumAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// inflate the right pane fragment if we are in a tablet
		if (isTablet) {			
			// Preparing the right pane fragment to be shown
			Fragment detailFragment = Fragment.instantiate(getActivity(), MapFragment.class.getName());
			// The map arguments here match those built in showOnMap and showStadiumOnMapFragment,
			// so the first right pane looks the same as one opened later from the header.
			Bundle detailFragmentArgs = new Bundle();
			detailFragmentArgs.putBoolean(Constants.EXTRA_IS_TABLET, isTablet);
			detailFragmentArgs.putInt(Constants.EXTRA_OBJECT_TO_SHOW_ON_MAP, Constants.MAP_SHOW_STADIUM);
			detailFragmentArgs.putInt(Constants.EXTRA_SOURCE_REQ_ACT, Constants.SOURCE_REQ_ACT_STADIUM);
			// Bundle.putParcelableArrayList takes an ArrayList, so the container's List is copied
			// into one before it is stored.
			ArrayList<Stadium> stadiumList = new ArrayList<Stadium>();
			stadiumList.addAll(((BrasilApp)getActivity().getApplication()).getStadium_container().getStadium());
			detailFragmentArgs.putParcelableArrayList(Constants.EXTRA_STADIUM_LIST, stadiumList);
			detailFragment.setArguments(detailFragmentArgs);

			((BaseActivity)getActivity()).setRightPaneFragments(detailFragment, false);
		}
	}

	/**
	 * Builds the header before the adapter is set, because ListView before API 19 rejects
	 * addHeaderView once an adapter is attached.
	 */
	@Override
	void setupViews() {    	
		try {
			// create the header
			buildListHeader();

			// stadiumAdapter is assigned only when the stadium container exists, and onItemClicked
			// reads it for its bounds check and lookup.
			if(((BrasilApp)getActivity().getApplication()).getStadium_container() != null) {
				List<Stadium> stadioList = ((BrasilApp)getActivity().getApplication()).getStadium_container().getStadium();

				stadiumAdapter = new StadiumAdapter(getActivity().getApplicationContext(), R.layout.stadium_list_item,  stadioList, trace, utils);
				setListAdapter(stadiumAdapter);
				stadiumAdapter.notifyDataSetChanged();  
			}
		} catch (Exception e) { 
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "setAdapter failed:", e);
		}
	}

	@Override
	void loadFromIntent(Intent intent, Bundle args) {
		// just to override
	}

	private void buildListHeader() {
		try {
			// Inflating against the list view with attachToRoot false gives the header
			// AbsListView.LayoutParams, which the next line's cast needs.
			ViewGroup headerLayout = (ViewGroup)getActivity().getLayoutInflater().inflate(R.layout.list_header_generic, getListView(), false);
			AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) headerLayout.getLayoutParams();
			layoutParams.height = (int) getResources().getDimension(R.dimen.header_height);
			headerLayout.setLayoutParams(layoutParams);
			TextView rowHeader = (TextView) headerLayout.findViewById(R.id.list_header_row_id);
			rowHeader.setText(getString(R.string.selected_stadiums_label));
			rowHeader.setTextColor(getResources().getColor(R.color.blue_header_row));
			// getDimensionPixelSize already returns pixels, so the size is applied with
			// COMPLEX_UNIT_PX to keep it from being scaled twice.
			if(isTablet)
				rowHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_very_big));
			else
				rowHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_big)); 
			
			Button button = (Button) headerLayout.findViewById(R.id.generic_list_header_right_button);
			button.setText(getString(R.string.show_all_stadiums_button));
			button.setOnClickListener(new StadiumHeaderClickListener(this));

			// Passing false for isSelectable keeps the header from reacting to taps, but it still
			// takes list position 0, which onItemClicked subtracts.
			getListView().addHeaderView(headerLayout, null, false);
		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "buildListHeader failed:", ex);
		}
	}

	/**
	 * Static entry point that forwards to the private showOnMap, so code outside the class can
	 * open the map for a given fragment.
	 */
	public static void showOnMapFor(StadiumFragment stadiumFragment) {
		stadiumFragment.showOnMap();
	}

	private void showOnMap() {
		try {
			if(isTablet) {
				// case in which we are using a Tablet
				boolean proceed = false;
				final Fragment detailFragment  = getActivity().getSupportFragmentManager().findFragmentById(R.id.right_fragcontainer);				
				
				// The map replaces the right pane only when the pane is empty or shows stadium
				// info. If a map or any other fragment is already there, nothing is replaced.
				if (detailFragment == null) {
					// the detail fragment is not even inflated
					proceed = true;
				} else if (detailFragment instanceof FragmentStadiumInfo) {
					// the stadium info is shown, replace it with the map
					proceed = true;
				}
				
				if(proceed) {
					Fragment detailFragmentAux = Fragment.instantiate(getActivity(), MapFragment.class.getName());
					Bundle detailFragmentArgs = new Bundle();
					detailFragmentArgs.putBoolean(Constants.EXTRA_IS_TABLET, isTablet);
					detailFragmentArgs.putInt(Constants.EXTRA_OBJECT_TO_SHOW_ON_MAP, Constants.MAP_SHOW_STADIUM);
					detailFragmentArgs.putInt(Constants.EXTRA_SOURCE_REQ_ACT, Constants.SOURCE_REQ_ACT_STADIUM);
					ArrayList<Stadium> stadiumList = new ArrayList<Stadium>();
					stadiumList.addAll(((BrasilApp)getActivity().getApplication()).getStadium_container().getStadium());
					detailFragmentArgs.putParcelableArrayList(Constants.EXTRA_STADIUM_LIST, stadiumList);
					detailFragmentAux.setArguments(detailFragmentArgs);					
					((BaseActivity)getActivity()).setRightPaneFragments(detailFragmentAux, false);
				}
			} else {
				showStadiumOnMapFragment();
			}
		} catch(Exception e) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "showOnMap failed:", e);
		}
	}

	private void showStadiumOnMapFragment() {
		try {
			// Phone path: the map takes the whole main container, and the back stack entry lets
			// Back return to the list.
			Fragment mapFragment = Fragment.instantiate(getActivity(), MapFragment.class.getName());
			Bundle mapFragmentArgs = new Bundle();
			mapFragmentArgs.putBoolean(Constants.EXTRA_IS_TABLET, isTablet);
			mapFragmentArgs.putInt(Constants.EXTRA_OBJECT_TO_SHOW_ON_MAP, Constants.MAP_SHOW_STADIUM);
			mapFragmentArgs.putInt(Constants.EXTRA_SOURCE_REQ_ACT, Constants.SOURCE_REQ_ACT_STADIUM);
			ArrayList<Stadium> stadiumList = new ArrayList<Stadium>();
			stadiumList.addAll(((BrasilApp)getActivity().getApplication()).getStadium_container().getStadium());
			mapFragmentArgs.putParcelableArrayList(Constants.EXTRA_STADIUM_LIST, stadiumList);
			mapFragment.setArguments(mapFragmentArgs);

			// Begin the transaction
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			// Replace the contents of the container with the new fragment
			ft.replace(R.id.main_fragment_container, mapFragment);
			// Complete the changes added above
			ft.addToBackStack(MapFragment.class.getName());
			ft.commit();
		} catch (Exception e) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "showStadiumOnMapFragment failed:", e);
		}
	}

	@Override
	public void onItemClicked(int position, long id) {
		// We decrement since this the header is also taken into account.
		int realPosition = position -1;

		// Example: a tap on the first stadium arrives as position 1 and gives index 0. A tap on
		// the header gives -1, and an index at or past getCount() is also ignored.
		if(realPosition  < 0 || realPosition >= stadiumAdapter.getCount())
			return;

		Stadium stadiumSelected = stadiumAdapter.getItem(realPosition);					

		if(stadiumSelected != null) {
			showStadiumInfo(stadiumSelected);
		}			
	}

	private void showStadiumInfo(Stadium stadiumInfoToShow) {
		try {
			// On a tablet there are three outcomes. An empty pane or a map gets a new info
			// fragment. An info fragment already shown is updated in place through updateInfo. Any
			// other fragment is left alone.
			if(isTablet) {
				// case in which we are using a Tablet
				boolean proceed = false;
				final Fragment detailFragment  = getActivity().getSupportFragmentManager().findFragmentById(R.id.right_fragcontainer);
				
				if(detailFragment != null) {
					if(detailFragment instanceof MapFragment) {
						proceed = true;
					} else if (detailFragment instanceof FragmentStadiumInfo) {
						((FragmentStadiumInfo)detailFragment).updateInfo(stadiumInfoToShow);
					}
				} else {
					proceed = true;
				}

				if(proceed) {
					Fragment detailFragmentAux = Fragment.instantiate(getActivity(), FragmentStadiumInfo.class.getName());
					Bundle detailFragmentArgs = new Bundle();
					// The info fragment gets the selected stadium and the full list, the same
					// arguments the phone path passes.
					detailFragmentArgs.putParcelable(Constants.EXTRA_STADIUM_OBJECT, stadiumInfoToShow);
					detailFragmentArgs.putInt(Constants.EXTRA_SOURCE_REQ_ACT, Constants.SOURCE_REQ_ACT_STADIUM);
					detailFragmentArgs.putBoolean(Constants.EXTRA_IS_TABLET, isTablet);

					ArrayList<Stadium> stadiumList = new ArrayList<Stadium>();
					stadiumList.addAll(((BrasilApp)getActivity().getApplication()).getStadium_container().getStadium());
					detailFragmentArgs.putParcelableArrayList(Constants.EXTRA_STADIUM_LIST, stadiumList);
					detailFragmentAux.setArguments(detailFragmentArgs);					
					((BaseActivity)getActivity()).setRightPaneFragments(detailFragmentAux, false);
				}				
			} else {
				// case in which we are using a phone
				showStadiumInfoPhone(stadiumInfoToShow);
			}
		} catch (Exception e) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "showStadiumInfo failed:", e);
		}
	}

	/**
	 * Returns true once the transaction is committed and false if any step throws. The only caller
	 * here ignores the result.
	 */
	private boolean showStadiumInfoPhone(Stadium stadiumInfoToShow) {
		boolean rc = false;

		try {
			Fragment infoFragment = Fragment.instantiate(getActivity(), FragmentStadiumInfo.class.getName());
			Bundle detailFragmentArgs = new Bundle();
			detailFragmentArgs.putParcelable(Constants.EXTRA_STADIUM_OBJECT, stadiumInfoToShow);
			detailFragmentArgs.putInt(Constants.EXTRA_SOURCE_REQ_ACT, Constants.SOURCE_REQ_ACT_STADIUM);
			detailFragmentArgs.putBoolean(Constants.EXTRA_IS_TABLET, isTablet);

			ArrayList<Stadium> stadiumList = new ArrayList<Stadium>();
			stadiumList.addAll(((BrasilApp)getActivity().getApplication()).getStadium_container().getStadium());
			detailFragmentArgs.putParcelableArrayList(Constants.EXTRA_STADIUM_LIST, stadiumList);
			infoFragment.setArguments(detailFragmentArgs);

			// Begin the transaction
			FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
			// Replace the contents of the container with the new fragment
			ft.replace(R.id.main_fragment_container, infoFragment);
			// Complete the changes added above
			ft.addToBackStack(FragmentStadiumInfo.class.getName());
			ft.commit();

			rc = true;
		} catch (Exception ex) {
			trace.WriteTrace(Trace.TRACE_ERROR, TAG, "showStadiumInfoPhone exception:", ex);   		    		
		}

		return rc;
	}
}
