/*
 * Presenter for the city list. On resume the interactor loads the cities, and the view receives
 * them as a list of string maps. When an item is clicked, its string goes to the interactor to be
 * saved as the preferred city. The view navigates to the main menu only after the save callback
 * fires, not on the click itself.
 */
package com.galdario.citywifi.presenters;

import android.content.Context;

import com.galdario.citywifi.interactors.CitiesInteractor;
import com.galdario.citywifi.interactors.CitiesInteractorImpl;
import com.galdario.citywifi.listeners.OnListCitiesFinishedListener;
import com.galdario.citywifi.views.ListCitiesView;

import java.util.HashMap;
import java.util.List;

public class ListCitiesPresenterImpl implements ListCitiesPresenter, OnListCitiesFinishedListener {
    private ListCitiesView listCitiesView;
    private CitiesInteractor citiesInteractor;

    public ListCitiesPresenterImpl(ListCitiesView listCitiesView, Context context) {
        this.listCitiesView = listCitiesView;
        this.citiesInteractor = new CitiesInteractorImpl(context);
    }

    @Override
    public void onResume() {
        citiesInteractor.loadCities(this);
    }

    /**
     * The city's id is passed unchanged to be saved as the preferred city.
     */
    @Override
    public void onItemCliked(String city) {
        citiesInteractor.savePreferenceCity(city, this);
    }


    @Override
    public void onLoadCitiesFinished(List<HashMap<String, String>> items) {
        listCitiesView.setCities(items);
    }

    @Override
    public void onSavePreferenceCityFinished() {
        // This runs only after the interactor confirms the save, so the next screen can rely on
        // the preferred city being stored.
        listCitiesView.navigateToMainMenu();
    }
}
