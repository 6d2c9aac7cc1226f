/*
 * Contract for loading the city list and saving the chosen city, both reported through
 * OnListCitiesFinishedListener.
 */
package com.galdario.citywifi.interactors;

import com.galdario.citywifi.listeners.OnListCitiesFinishedListener;

public interface CitiesInteractor {
    void loadCities(OnListCitiesFinishedListener listener);
    void savePreferenceCity(String city, OnListCitiesFinishedListener listener);
}
