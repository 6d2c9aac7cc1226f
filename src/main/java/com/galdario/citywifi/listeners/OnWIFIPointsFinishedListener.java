package com.galdario.citywifi.listeners;

import android.location.Location;

import com.galdario.citywifi.model.District;
import com.galdario.citywifi.model.WIFIPoint;

import java.util.List;

public interface OnWIFIPointsFinishedListener {
    /**
     * The zoom is the one at which the view shows the points.
     */
    public void onLoadWIFIPointsFinished(List<WIFIPoint> wifiPoints, int zoom);

    /**
     * Also passes the location used, so the view can place points relative to it.
     */
    public void onLoadNearWIFIPointsFinished(List<WIFIPoint> wifiPoints, Location currentLocation, int zoom);

    public void onLoadDistrictsFinished(List<District> districts);
}
