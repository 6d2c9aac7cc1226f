/*
 * Supplies the two swipeable pages of a WIFI points view: page 0 is a map and page 1 is a list.
 * getItem builds each page new and gives both the same point list. The near flag reaches both
 * pages, while zoom and the current location go only to the map.
 */
package com.galdario.citywifi.adapters;

import android.location.Location;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galdario.citywifi.fragments.WIFIPointsListFragment;
import com.galdario.citywifi.fragments.WIFIPointsMapFragment;
import com.galdario.citywifi.model.WIFIPoint;

import java.util.List;

/**
 * Adaptador para pintar los puntos WIFI en un mapa y una lista en deslizamiento.
 */
public class PageAdapter extends FragmentPagerAdapter {
    private List<WIFIPoint> wifiPoints;
    private boolean near;
    private int zoom;
    private Location currentLocation;

    public PageAdapter (FragmentManager fm, List<WIFIPoint> wifiPoints, boolean near, int zoom) {
        super(fm);
        this.wifiPoints = wifiPoints;
        this.near = near;
        this.zoom = zoom;
        // Without a location, the map page receives null for it.
        this.currentLocation = null;
    }

    public PageAdapter (FragmentManager fm, List<WIFIPoint> wifiPoints, boolean near, int zoom, Location currentLocation) {
        super(fm);
        this.wifiPoints = wifiPoints;
        this.near = near;
        this.zoom = zoom;
        this.currentLocation = currentLocation;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // getCount limits positions to 0 and 1, so the pager never asks for the null result of any
        // other position.
        switch (position) {
            case 0:
                fragment = new WIFIPointsMapFragment();
                ((WIFIPointsMapFragment) fragment).setWIFIPoints(wifiPoints, near, zoom, currentLocation);
                break;
            case 1:
                fragment = new WIFIPointsListFragment();
                ((WIFIPointsListFragment) fragment).setWIFIPoints(wifiPoints, near);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
