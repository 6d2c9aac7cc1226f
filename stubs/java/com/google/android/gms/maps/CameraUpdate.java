/*
 * Stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps): the camera position that a
 * move leads to; a NaN bearing keeps the map's current one.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    private final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }

    CameraPosition apply(CameraPosition current) {
        return new CameraPosition(position.target, position.zoom,
                Float.isNaN(position.bearing) ? current.bearing : position.bearing);
    }
}
