package com.galdario.citywifi.util;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Util {

	/**
	 * Opens the given activity from the given one.
	 */
	public static void openLayout(Activity activity, Class<?> layout) {
		activity.startActivity(new Intent(activity, layout));
	}

	/**
	 * Decodes an encoded polyline, such as a directions response's "overview_polyline", into its
	 * positions. Each value is a delta from the previous one in 1e-5 degrees, sent as 5-bit chunks
	 * plus 63, with 0x20 marking that another chunk follows and the lowest bit carrying the sign.
	 */
	public static List<LatLng> decodePoly(String encoded) {
		List<LatLng> poly = new ArrayList<LatLng>();
		int index = 0;
		int lat = 0;
		int lng = 0;
		while (index < encoded.length()) {
			int[] deltas = new int[2];
			for (int i = 0; i < 2; i++) {
				int b;
				int shift = 0;
				int result = 0;
				do {
					b = encoded.charAt(index++) - 63;
					result |= (b & 0x1f) << shift;
					shift += 5;
				} while (b >= 0x20);
				deltas[i] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
			}
			lat += deltas[0];
			lng += deltas[1];
			poly.add(new LatLng(lat / 1E5, lng / 1E5));
		}
		return poly;
	}
}
