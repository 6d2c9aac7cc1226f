/*
 * Stand-in for Google Maps' Projection (com.google.android.gms.maps): converts between positions
 * and screen points with a plain north-up Web Mercator of 256 * 2^zoom pixels, the camera target
 * at the centre of the map view.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final double scale;
    private final double centerX;
    private final double centerY;
    private final int width;
    private final int height;

    /**
     * North-up only: the camera's bearing is ignored, unlike the real projection, which turns with
     * a rotated map.
     */
    Projection(CameraPosition camera, int width, int height) {
        this.scale = 256 * Math.pow(2, camera.zoom);
        this.centerX = x(camera.target.longitude);
        this.centerY = y(camera.target.latitude);
        this.width = width;
        this.height = height;
    }

    private double x(double longitude) {
        return (longitude + 180) / 360 * scale;
    }

    private double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(x(location.longitude) - centerX + width / 2.0),
                (int) Math.round(y(location.latitude) - centerY + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double worldX = point.x - width / 2.0 + centerX;
        double worldY = point.y - height / 2.0 + centerY;
        double n = Math.PI - 2 * Math.PI * worldY / scale;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), worldX / scale * 360 - 180);
    }
}
