/*
 * Contract for map data of the preferred city: Wi-Fi points for the whole city, for one district,
 * or within a range of the current location, the district list, and a route between two
 * coordinates.
 */
package com.galdario.citywifi.interactors;

import com.galdario.citywifi.listeners.OnWIFIPointsFinishedListener;
import com.galdario.citywifi.listeners.OnWIFIPointsMapFinishedListener;
import com.google.android.gms.maps.model.LatLng;

public interface WIFIPointsInteractor {
    void loadWIFIPoints(OnWIFIPointsFinishedListener listener);
    void loadWIFIPoints(String districtId, OnWIFIPointsFinishedListener listener);
    void loadWIFIPoints(int rango,OnWIFIPointsFinishedListener listener);
    void loadDistricts(OnWIFIPointsFinishedListener listener);

    void loadRoute(LatLng origin,LatLng destination, boolean sensor, String mode, OnWIFIPointsMapFinishedListener listener);
}
