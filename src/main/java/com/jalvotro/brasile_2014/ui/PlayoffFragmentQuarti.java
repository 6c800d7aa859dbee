/*
 * The playoff page for group "qrt": after the base setup it sets the group filter to it and the
 * pager position to PO_QUARTI.
 */
package com.jalvotro.brasile_2014.ui;

import android.os.Bundle;

import com.jalvotro.brasile_2014.util.Constants;

public class PlayoffFragmentQuarti extends PlayoffFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		playoff_group = "qrt";
		
		playoff_index = Constants.PO_QUARTI;
	
	}
}
