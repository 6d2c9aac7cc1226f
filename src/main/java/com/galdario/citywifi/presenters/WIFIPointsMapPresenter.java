/*
 * Presenter contract for requesting a route between two map coordinates.
 */
package com.galdario.citywifi.presenters;

import com.google.android.gms.maps.model.LatLng;

public interface WIFIPointsMapPresenter {

    public void loadRoute(LatLng origin, LatLng dest, boolean enSensor, String modo);

}
