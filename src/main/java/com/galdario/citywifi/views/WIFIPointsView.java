/*
 * Lets a screen receive Wi-Fi points with a map zoom level, nearby points together with a
 * location, and a list of districts.
 */
package com.galdario.citywifi.views;

import android.location.Location;

import com.galdario.citywifi.model.District;
import com.galdario.citywifi.model.WIFIPoint;

import java.util.List;

public interface WIFIPointsView {

	void setWIFIPoints(List<WIFIPoint> array, int zoom);
	void setNearWIFIPoints(List<WIFIPoint> array, Location location, int zoom);
	 void setDistricts(List<District> array);
}
