package com.galdario.citywifi.listeners;

import android.location.Location;

import com.galdario.citywifi.model.District;
import com.galdario.citywifi.model.WIFIPoint;

import java.util.List;

public interface OnWIFIPointsFinishedListener {
    /**
     * The range given to the load is passed back so the view can show it.
     */
    public void onLoadWIFIPointsFinished(List<WIFIPoint> wifiPoints, int rango);

    /**
     * Also passes the location used, so the view can place points relative to it.
     */
    public void onLoadNearWIFIPointsFinished(List<WIFIPoint> wifiPoints, Location currentLocation, int rango);

    public void onLoadDistrictsFinished(List<District> districts);
}
