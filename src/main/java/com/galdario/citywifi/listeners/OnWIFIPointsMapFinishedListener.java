/*
 * Callback that delivers a loaded route as a list of map coordinates.
 */
package com.galdario.citywifi.listeners;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface OnWIFIPointsMapFinishedListener {
    public void onLoadRouteFinished(List<LatLng> route);
}
