/*
 * Makes a playoff page for the semifinals by giving the PlayoffFragment base the "semi" group key
 * and the semifinal index.
 */
package com.jalvotro.brasile_2014.ui;

import android.os.Bundle;

import com.jalvotro.brasile_2014.util.Constants;

public class PlayoffFragmentSemiF extends PlayoffFragment{
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playoff_group = "semi";
        playoff_index = Constants.PO_SEMIFINALI;
    }
}
