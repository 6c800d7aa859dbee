/*
 * The playoff page for group "fin": after the base setup it sets the group filter to it and the
 * pager position to PO_FINALI.
 */
package com.jalvotro.brasile_2014.ui;

import android.os.Bundle;

import com.jalvotro.brasile_2014.util.Constants;

public class PlayoffFragmentFinale extends PlayoffFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		playoff_group = "fin";
		
		playoff_index = Constants.PO_FINALI;
	
	}	
}
