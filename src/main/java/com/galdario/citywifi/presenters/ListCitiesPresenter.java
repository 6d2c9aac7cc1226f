/*
 * Presenter contract: load cities on resume and handle a clicked city.
 */
package com.galdario.citywifi.presenters;

public interface ListCitiesPresenter {

    public void onResume();

    public void onItemCliked(String city);

}
