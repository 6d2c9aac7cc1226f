/*
 * Checks Util.decodePoly on one encoded string: exactly three points must come back, each matching
 * its expected pair within 1e-9.
 */
package com.galdario.citywifi;

import static org.junit.Assert.assertEquals;

import com.galdario.citywifi.util.Util;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;

import java.util.List;

public class UtilTest {

    @Test
    public void decodePolyReadsSignedMultiChunkDeltas() {
        List<LatLng> route = Util.decodePoly("_p~iF~ps|U_ulLnnqC_mqNvxq`@");
        // Each row is a latitude, longitude pair in decoding order.
        double[][] expected = {{38.5, -120.2}, {40.7, -120.95}, {43.252, -126.453}};
        assertEquals(expected.length, route.size());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i][0], route.get(i).latitude, 1e-9);
            assertEquals(expected[i][1], route.get(i).longitude, 1e-9);
        }
    }
}
