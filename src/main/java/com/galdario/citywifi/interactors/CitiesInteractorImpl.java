/*
 * Fetches the city list from the web service on a GetJSONAsync task, hands it to the listener as
 * maps ready for display, and stores a chosen city in preferences. loadCities parses the
 * downloaded JSON with Gson into City objects. It then builds one map per city holding an "id" and
 * a "name", with the name picked by the device language. savePreferenceCity writes the preference
 * synchronously and then reports completion at once.
 */
package com.galdario.citywifi.interactors;

import android.content.Context;

import com.galdario.citywifi.asynctasks.GetJSONAsync;
import com.galdario.citywifi.listeners.OnListCitiesFinishedListener;
import com.galdario.citywifi.model.City;
import com.galdario.citywifi.util.Constants;
import com.galdario.citywifi.util.PreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class CitiesInteractorImpl implements CitiesInteractor {
    private Context context;
    private GetJSONAsync task;
    private List<HashMap<String,String>> cities;

    public CitiesInteractorImpl(Context context) {
        this.context = context;
    }

    @Override
    public void loadCities(final OnListCitiesFinishedListener listener) {
        // Reset on every call, so the list passed to the listener holds only this download's
        // cities.
        cities = new ArrayList<HashMap<String,String>>();
        task = new GetJSONAsync(context);
        task.setDataDownloadListener(new GetJSONAsync.GetJSONListener() {
            @Override
            public void dataDownloadedSuccessfully(String result) {
                Gson gson = new Gson();
                List<City> citiesList = gson.fromJson(result, new TypeToken<ArrayList<City>>(){}.getType());
                HashMap<String,String> data;
                for (City city:citiesList){
                    data=new HashMap<String,String>();
                    data.put("id",Integer.toString(city.getId()));
                    // Read for each city. For a device language that matches none of the three
                    // constants, the else branch falls back to getNombreES.
                    Locale locale = Locale.getDefault();
                    if (locale.getLanguage().equals(Constants.LENGUAGE_ES)){
                        data.put("name",city.getNombreES());
                    } else if (locale.getLanguage().equals(Constants.LENGUAGE_EN)){
                        data.put("name",city.getNombreEN());
                    } else if (locale.getLanguage().equals(Constants.LENGUAGE_FR)){
                        data.put("name",city.getNombreFR());
                    } else {
                        data.put("name",city.getNombreES());
                    }
                    cities.add(data);
                }
                listener.onLoadCitiesFinished(cities);

            }

            @Override
            public void dataDownloadFailed() {
                // Failure and cancellation only cancel the task, so the listener gets no callback
                // on these paths.
                task.cancel(true);
            }

            @Override
            public void dataDownloadCancelled() {
                task.cancel(true);
            }
        } );
        task.execute("http://api.wifiserver.example/city/GetCities");
    }

    @Override
    public void savePreferenceCity(String city, OnListCitiesFinishedListener listener) {
        PreferencesUtil.setPreferenceCity(context,city);
        listener.onSavePreferenceCityFinished();
    }
}
