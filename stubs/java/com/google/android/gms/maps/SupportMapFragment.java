// Stand-in for Google Play services' SupportMapFragment: shows a plain view and hands out a map stand-in once it has one.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {

    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (map == null) {
            map = new GoogleMap();
        }
        return new View(getActivity());
    }

    public final GoogleMap getMap() {
        return map;
    }
}
