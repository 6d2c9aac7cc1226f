/*
 * Loads WIFI points unfiltered, by idBarrio or by rango, and loads districts.
 */
package com.galdario.citywifi.presenters;

public interface WIFIPointsPresenter {

    public void loadPuntosWIFI();

    public void loadPuntosWIFI(String idBarrio);

    public void loadPuntosWIFI(int rango);

    public void loadDistricts();

}
