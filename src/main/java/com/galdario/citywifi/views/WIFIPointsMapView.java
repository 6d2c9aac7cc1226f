/*
 * Lets a map screen receive a route as a list of coordinates.
 */
package com.galdario.citywifi.views;

import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public interface WIFIPointsMapView {

	void setRoute(List<LatLng>list);
	
}
