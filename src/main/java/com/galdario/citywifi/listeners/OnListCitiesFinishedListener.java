/*
 * Callbacks for a loaded list of cities as string maps, and for a saved preferred city.
 */
package com.galdario.citywifi.listeners;

import java.util.HashMap;
import java.util.List;

public interface OnListCitiesFinishedListener {
    public void onLoadCitiesFinished(List<HashMap<String, String>> cities);

    public void onSavePreferenceCityFinished();
}
