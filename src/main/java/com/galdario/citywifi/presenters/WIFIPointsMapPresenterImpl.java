/*
 * Forwards a route request to a WIFI points interactor without changing it: origin, destination,
 * sensor flag and mode all pass straight through. The presenter registers itself as the callback.
 * The map view therefore receives the coordinate list only when the interactor reports that
 * loading has finished.
 */
package com.galdario.citywifi.presenters;

import android.content.Context;

import com.galdario.citywifi.interactors.WIFIPointsInteractor;
import com.galdario.citywifi.interactors.WIFIPointsInteractorImpl;
import com.galdario.citywifi.listeners.OnWIFIPointsMapFinishedListener;
import com.galdario.citywifi.views.WIFIPointsMapView;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class WIFIPointsMapPresenterImpl implements WIFIPointsMapPresenter, OnWIFIPointsMapFinishedListener {
    private WIFIPointsMapView wifiPointsMapView;
    private WIFIPointsInteractor wifiPointsInteractor;

    public WIFIPointsMapPresenterImpl(WIFIPointsMapView wifipointsMapView, Context context) {
        this.wifiPointsMapView = wifipointsMapView;
        this.wifiPointsInteractor = new WIFIPointsInteractorImpl(context);
    }


    @Override
    public void loadRoute(LatLng origin, LatLng dest, boolean enSensor, String modo) {
        // The presenter adds nothing but itself as listener, so any validation of modo or of the
        // coordinates belongs to the interactor.
        wifiPointsInteractor.loadRoute(origin, dest, enSensor, modo, this);
    }

    @Override
    public void onLoadRouteFinished(List<LatLng> route) {
        wifiPointsMapView.setRoute(route);
    }

}
