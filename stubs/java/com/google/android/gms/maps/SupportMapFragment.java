/*
 * Stand-in for Google Maps' SupportMapFragment (com.google.android.gms.maps, the old API with
 * getMap()), whose renderer needs the Play services app and Google's servers: a support Fragment
 * that shows a plain coloured view and gives a GoogleMap stand-in that keeps what it is handed.
 */
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(getActivity());
        view.setBackgroundColor(Color.rgb(0xCD, 0xE8, 0xC4));
        return view;
    }

    /**
     * The map of this fragment, null until its view exists, as with the real one.
     */
    public final GoogleMap getMap() {
        if (map == null && getView() != null) {
            map = new GoogleMap(getActivity(), getView());
        }
        return map;
    }
}
