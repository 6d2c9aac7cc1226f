/*
 * Callbacks that report whether a last city was found or was blank.
 */
package com.galdario.citywifi.listeners;

public interface OnWelcomeFinishedListener {
    public void onGetLastCityFinished();

    public void onGetLastCityBlank();
}
