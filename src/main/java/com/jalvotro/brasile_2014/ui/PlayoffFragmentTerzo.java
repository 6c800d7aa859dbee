/*
 * Makes a playoff page for the third-place match by giving the PlayoffFragment base the "3p" group
 * key and the third-place index.
 */
package com.jalvotro.brasile_2014.ui;

import android.os.Bundle;

import com.jalvotro.brasile_2014.util.Constants;

public class PlayoffFragmentTerzo extends PlayoffFragment{
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playoff_group = "3p";
        playoff_index = Constants.PO_TERZO_POSTO;
    }
}
