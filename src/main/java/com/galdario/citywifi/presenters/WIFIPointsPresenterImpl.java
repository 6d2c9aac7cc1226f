/*
 * Passes WIFI point and district requests from the view to an interactor and passes the results
 * back. Each loadPuntosWIFI overload maps to the loadWIFIPoints overload with the same argument
 * type, with this presenter as the callback. The interactor answers through one of three
 * callbacks, and each one forwards its data to the view unchanged. That data includes the zoom
 * and, for near points, the location. The interactor, not this class, decides which callback a
 * given request triggers.
 */
package com.galdario.citywifi.presenters;

import android.content.Context;
import android.location.Location;

import com.galdario.citywifi.interactors.WIFIPointsInteractor;
import com.galdario.citywifi.interactors.WIFIPointsInteractorImpl;
import com.galdario.citywifi.listeners.OnWIFIPointsFinishedListener;
import com.galdario.citywifi.model.District;
import com.galdario.citywifi.model.WIFIPoint;
import com.galdario.citywifi.views.WIFIPointsView;

import java.util.List;

public class WIFIPointsPresenterImpl implements WIFIPointsPresenter, OnWIFIPointsFinishedListener {
    private WIFIPointsView wifiPointsView;
    private WIFIPointsInteractor wifiPointsInteractor;

    public WIFIPointsPresenterImpl(WIFIPointsView wifipointsView, Context context) {
        this.wifiPointsView = wifipointsView;
        this.wifiPointsInteractor = new WIFIPointsInteractorImpl(context);
    }

    @Override
    public void loadPuntosWIFI() {
        wifiPointsInteractor.loadWIFIPoints(this);
    }

    @Override
    public void loadPuntosWIFI(String idBarrio) {
        wifiPointsInteractor.loadWIFIPoints(idBarrio, this);
    }

    @Override
    public void loadPuntosWIFI(int rango) {
        // The String and int overloads are chosen at compile time, so passing "5" filters by
        // idBarrio while passing 5 filters by rango.
        wifiPointsInteractor.loadWIFIPoints(rango, this);
    }

    @Override
    public void loadDistricts() {
        wifiPointsInteractor.loadDistricts(this);
    }

    @Override
    public void onLoadWIFIPointsFinished(List<WIFIPoint> points, int zoom) {
        wifiPointsView.setWIFIPoints(points, zoom);
    }

    @Override
    public void onLoadNearWIFIPointsFinished(List<WIFIPoint> points, Location lastKnownLocation, int zoom) {
        // The location the interactor reports is passed to the view along with the points, so the
        // view can show them relative to that position.
        wifiPointsView.setNearWIFIPoints(points, lastKnownLocation, zoom);
    }

    @Override
    public void onLoadDistrictsFinished(List<District> districts) {
        wifiPointsView.setDistricts(districts);
    }


}
