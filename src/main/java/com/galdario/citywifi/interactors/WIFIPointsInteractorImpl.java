/*
 * Supplies the map screen with Wi-Fi points, districts and routes, each fetched as JSON on a
 * GetJSONAsync task and parsed with Gson or org.json before reaching the listener. Every load
 * method builds a new task in the shared task field, puts the city id from preferences and other
 * values into "paramN" placeholders of the request address, and executes it. The near-points load
 * works differently: it starts location updates from the network provider, executes its task only
 * on the first fix, and stops the updates once the download ends. Each points load tags its result
 * with a different zoom constant for the map.
 */
package com.galdario.citywifi.interactors;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.galdario.citywifi.asynctasks.GetJSONAsync;
import com.galdario.citywifi.listeners.OnWIFIPointsFinishedListener;
import com.galdario.citywifi.listeners.OnWIFIPointsMapFinishedListener;
import com.galdario.citywifi.model.District;
import com.galdario.citywifi.model.WIFIPoint;
import com.galdario.citywifi.util.Constants;
import com.galdario.citywifi.util.PreferencesUtil;
import com.galdario.citywifi.util.Util;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WIFIPointsInteractorImpl implements WIFIPointsInteractor {
    private Context context;
    /**
     * Replaced by each load call; callbacks that cancel read this field when they run, so they act
     * on the most recently created task.
     */
    private GetJSONAsync task;
    /**
     * Obtained once in the constructor and used to start and stop updates for the near-points
     * load.
     */
    private LocationManager locManager;
    private LocationListener locListener;
    /**
     * Set from the first location fix and handed to the listener together with the near points.
     */
    private Location currentlocation;

    public WIFIPointsInteractorImpl(Context context) {
        this.context = context;
        locManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    @Override
    public void loadWIFIPoints(final OnWIFIPointsFinishedListener listener) {
        task = new GetJSONAsync(context);
        //SE OBTIENE LOS PUNTOS WIFI DE LA CIUDAD POR OMISIÓN.
        task.setDataDownloadListener(new GetJSONAsync.GetJSONListener() {
            @Override
            public void dataDownloadedSuccessfully(String result) {
                Gson gson = new Gson();
                ArrayList<WIFIPoint> points = gson.fromJson(result, new TypeToken<ArrayList<WIFIPoint>>() {
                }.getType());
                // City-wide points use ZOOM_CITY_WIFI_POINTS, while the district and near loads
                // pass their own zoom constants.
                listener.onLoadWIFIPointsFinished(points, Constants.ZOOM_CITY_WIFI_POINTS);
            }

            @Override
            public void dataDownloadFailed() {
                task.cancel(true);
            }

            @Override
            public void dataDownloadCancelled() {
                task.cancel(true);
            }
        } );
        String cityID = PreferencesUtil.getPreferenceCity(context);
        task.execute("http://api.wifiserver.example/newwifi/GetWifiPointsByCity?ciudad=param1".replace("param1",cityID));
    }

    @Override
    public void loadWIFIPoints(String districtId,final OnWIFIPointsFinishedListener listener) {
        task = new GetJSONAsync(context);
        //SE OBTIENEN LOS PUNTOS WIFI DEL DISTRITO INDICADO.
        task.setDataDownloadListener(new GetJSONAsync.GetJSONListener() {
            @Override
            public void dataDownloadedSuccessfully(String result) {
                Gson gson = new Gson();
                ArrayList<WIFIPoint> points = gson.fromJson(result, new TypeToken<ArrayList<WIFIPoint>>() {
                }.getType());
                listener.onLoadWIFIPointsFinished(points, Constants.ZOOM_DISTRICT_WIFI_POINTS);
            }

            @Override
            public void dataDownloadFailed() {
                task.cancel(true);
            }

            @Override
            public void dataDownloadCancelled() {
                task.cancel(true);
            }
        } );
        String cityID = PreferencesUtil.getPreferenceCity(context);
        // The district id goes through Uri.encode so spaces or reserved characters cannot break
        // the query; for example "Old Town" becomes "Old%20Town".
        task.execute("http://api.wifiserver.example/newwifi/GetWifiPointsByDistrict?ciudad=param1&distrito=param2".replace("param1",cityID).replace("param2",Uri.encode(districtId)));

    }

    @Override
    public void loadWIFIPoints(final int rango,final OnWIFIPointsFinishedListener listener){
        task = new GetJSONAsync(context);
        // Captures this particular task so the location listener executes it even if a later load
        // replaces the shared task field.
        final GetJSONAsync nearTask = task;
        //SE OBTIENEN LOS PUNTOS WIFI CERCANOS A LA UBICACIÓN ACTUAL.
        task.setDataDownloadListener(new GetJSONAsync.GetJSONListener() {
            @Override
            public void dataDownloadedSuccessfully(String result) {
                Gson gson = new Gson();
                ArrayList<WIFIPoint> points = gson.fromJson(result, new TypeToken<ArrayList<WIFIPoint>>() {
                }.getType());
                // Location updates are needed only until the download ends, so every outcome
                // removes the listener.
                locManager.removeUpdates(locListener);
                listener.onLoadNearWIFIPointsFinished(points, currentlocation, Constants.ZOOM_NEAR_WIFI_POINTS);
            }

            @Override
            public void dataDownloadFailed() {
                locManager.removeUpdates(locListener);
                task.cancel(true);
            }

            @Override
            public void dataDownloadCancelled() {
                locManager.removeUpdates(locListener);
                task.cancel(true);
            }
        } );

        locListener = new LocationListener() {
            // AsyncTask allows execute only once and throws IllegalStateException on a second
            // call, which is why the status check below returns early.
            public void onLocationChanged(Location location) {
                // The task of this load runs once, on the first fix; later fixes find it started.
                if (nearTask.getStatus() != AsyncTask.Status.PENDING)
                    return;
                currentlocation = location;
                String cityID = PreferencesUtil.getPreferenceCity(context);
                // Example: city 3, a fix at 40.42, -3.7 and rango 500 give
                // ciudad=3&lat=40.42&lon=-3.7&rango=500.
                nearTask.execute("http://api.wifiserver.example/newwifi/GetWifiPointsInArea?ciudad=param1&lat=param2&lon=param3&rango=param4".replace("param1",cityID).replace("param2",Double.toString(location.getLatitude()))
                        .replace("param3",Double.toString(location.getLongitude()))
                        .replace("param4",Integer.toString(rango)));
            }
            public void onStatusChanged(String provider, int status, Bundle extras){}
            public void onProviderEnabled(String provider){}
            public void onProviderDisabled(String provider){}
        };
        // A minimum distance of 0 means updates are throttled only by LOCATION_MIN_TIME. This
        // overload must be called on a thread with a Looper, such as the main thread, which then
        // also receives onLocationChanged.
        locManager.requestLocationUpdates(
                LocationManager.NETWORK_PROVIDER, Constants.LOCATION_MIN_TIME, 0, locListener);
    }

    @Override
    public void loadDistricts(final OnWIFIPointsFinishedListener listener) {
        String cityID = PreferencesUtil.getPreferenceCity(context);
        task = new GetJSONAsync(context);
        task.setDataDownloadListener(new GetJSONAsync.GetJSONListener() {
            @Override
            public void dataDownloadedSuccessfully(String result) {
                Gson gson = new Gson();
                ArrayList<District> districts = gson.fromJson(result, new TypeToken<ArrayList<District>>() {
                }.getType());
                // No zoom value accompanies districts, unlike the points loads.
                listener.onLoadDistrictsFinished(districts);
            }

            @Override
            public void dataDownloadFailed() {
                task.cancel(true);
            }

            @Override
            public void dataDownloadCancelled() {
                task.cancel(true);
            }
        } );
        task.execute("http://api.wifiserver.example/city/GetDistricts?id=param1".replace("param1",cityID));
    }

    @Override
    public void loadRoute(LatLng origin,LatLng destination, boolean sensor, String mode, final OnWIFIPointsMapFinishedListener listener) {
        task = new GetJSONAsync(context);
        task.setDataDownloadListener(new GetJSONAsync.GetJSONListener() {
            @Override
            public void dataDownloadedSuccessfully(String result) {
                // Starts empty so the listener still receives a list when parsing fails.
                List<LatLng> routes = new ArrayList<>();
                try {
                    final JSONObject json = new JSONObject(result);
                    final JSONArray routeArray = json.getJSONArray("routes");
                    // Only the first route is used; an empty "routes" array makes getJSONObject(0)
                    // throw, which lands in the catch below.
                    final JSONObject route = routeArray.getJSONObject(0);
                    final JSONObject poly = route.getJSONObject("overview_polyline");
                    // The "points" string of "overview_polyline" holds the encoded path, which
                    // Util.decodePoly turns into the list of LatLng.
                    final String polyline = poly.getString("points");
                    routes = Util.decodePoly(polyline);
                } catch (Exception e) {
                    // Any parse error, including a missing key, is only logged, and the listener
                    // then gets the empty list.
                    Log.e("WIFIPointsInteractorImpl: loadRoute",e.getMessage());
                }
                listener.onLoadRouteFinished(routes);
            }

            @Override
            public void dataDownloadFailed() {
                task.cancel(true);
            }

            @Override
            public void dataDownloadCancelled() {
                task.cancel(true);
            }
        } );
        // Fills param1 to param6 of WEBSERVICE_GET_ROUTE in order: origin latitude and longitude,
        // destination latitude and longitude, sensor as "true" or "false", and mode as given.
        task.execute(Constants.WEBSERVICE_GET_ROUTE.replace("param1",Double.toString(origin.latitude)).replace("param2",Double.toString(origin.longitude))
                .replace("param3", Double.toString(destination.latitude)).replace("param4",Double.toString(destination.longitude))
                .replace("param5",Boolean.toString(sensor)).replace("param6",mode));
    }


}
