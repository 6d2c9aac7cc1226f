/*
 * Tests the map page's menu actions and guided navigation toward a tapped WiFi point under
 * Robolectric. Before each test the setup opens the main menu for city "1" and loads all points
 * into the map page. It inflates the fragment's options menu into a RoboMenu and registers an
 * accelerometer and a magnetic sensor. Tests then click a marker, toggle guiding by choosing the
 * navigate item, and feed GPS fixes through WIFIPointsTest.fix and sensor events through sense().
 * They read back the camera, polylines, gesture settings, item title and the window's
 * keep-screen-on flag.
 */
package com.galdario.citywifi;

import static com.galdario.citywifi.WIFIPointsTest.allPoints;
import static com.galdario.citywifi.WIFIPointsTest.fix;
import static com.galdario.citywifi.WIFIPointsTest.location;
import static com.galdario.citywifi.WIFIPointsTest.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

import com.galdario.citywifi.activities.MainMenuActivity;
import com.galdario.citywifi.fragments.WIFIPointsMapFragment;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class MapTest extends AppTest {

    /**
     * Kept so a test can pause and resume the activity while guiding is on.
     */
    private ActivityController<MainMenuActivity> controller;
    private MainMenuActivity menu;
    private WIFIPointsMapFragment mapFragment;
    private GoogleMap map;
    private Menu options;
    private SensorManager sensors;

    @Before
    public void openTheMapOfAllPoints() {
        controller = mainMenuController("1");
        menu = controller.get();
        // page() returns the first child fragment of the points screen that is a
        // WIFIPointsMapFragment, or fails the test with an AssertionError.
        mapFragment = page(allPoints(menu), WIFIPointsMapFragment.class);
        map = mapFragment.getMap();
        options = new RoboMenu(menu);
        // The menu is filled by calling onCreateOptionsMenu directly, so choose() can find items
        // by id in this RoboMenu and hand them back to onOptionsItemSelected.
        mapFragment.onCreateOptionsMenu(options, menu.getMenuInflater());
        sensors = (SensorManager) menu.getSystemService(Context.SENSOR_SERVICE);
        // sense() finds sensors through getDefaultSensor, so both types must be added here before
        // any event is sent.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
    }

    /**
     * Returns the same item it selected, so a caller can check how the toggle changed its title,
     * as with "Navigate to" and "Stop navigating".
     */
    private MenuItem choose(int id) {
        MenuItem item = options.findItem(id);
        mapFragment.onOptionsItemSelected(item);
        idle();
        return item;
    }

    /**
     * Builds one event for the default sensor of the given type with the given values and delivers
     * it to every listener registered with the shadow manager.
     */
    private void sense(int type, float... values) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type)).setValues(values).build());
    }

    /**
     * A tolerance of 1e-5 degrees is about a metre of latitude, loose enough for float rounding in
     * camera and polyline coordinates.
     */
    private static void assertAt(LatLng expected, LatLng actual) {
        assertEquals(expected.latitude, actual.latitude, 1e-5);
        assertEquals(expected.longitude, actual.longitude, 1e-5);
    }

    /** The route drawn last. */
    private Polyline route() {
        // Blue marks a route; the compass line in the guiding test is black. Later matches
        // overwrite earlier ones, and the result is null when no blue line exists.
        Polyline route = null;
        for (Polyline polyline : map.getPolylines()) {
            if (polyline.getColor() == Color.BLUE) {
                route = polyline;
            }
        }
        return route;
    }

    private boolean keepsScreenOn() {
        // Nonzero only when FLAG_KEEP_SCREEN_ON is set among the window's flags.
        return (menu.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void mapTypeFollowsTheMenu() {
        // Choosing satellite and then normal checks the switch in both directions, not just a
        // change from the default.
        choose(R.id.mnu_satelite);
        assertEquals(GoogleMap.MAP_TYPE_SATELLITE, map.getMapType());
        choose(R.id.mnu_normal);
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map.getMapType());
    }

    @Test
    public void navigateWithoutASelectedMarkerOnlyShowsAToast() {
        // No marker has been clicked, so the item must keep its title and scrolling must stay
        // enabled.
        MenuItem item = choose(R.id.mnu_navigate_to);
        assertEquals("Tap a WiFi point on the map first.", ShadowToast.getTextOfLatestToast());
        assertEquals("Navigate to", item.getTitle());
        assertTrue(map.getUiSettings().isScrollGesturesEnabled());
    }

    @Test
    public void guidingFramesUserAndMarkerTurnsWithTheCompassAndStopsNorthUpOnTheMarker() {
        // Index 2 follows the marker order asserted in WIFIPointsTest, so this is "Alameda de
        // Hércules 30".
        Marker target = map.getMarkers().get(2);
        mapFragment.onMarkerClick(target);
        MenuItem item = choose(R.id.mnu_navigate_to);
        assertEquals("Stop navigating", item.getTitle());
        assertTrue(keepsScreenOn());
        assertFalse(map.getUiSettings().isScrollGesturesEnabled());
        assertFalse(map.getUiSettings().isRotateGesturesEnabled());

        // The first fix puts the camera on the user at zoom 17 or less, with bearing 0 because no
        // compass reading has arrived yet.
        fix(menu, location(LocationManager.GPS_PROVIDER, 37.3875, -5.9945));
        assertAt(new LatLng(37.3875, -5.9945), map.getCameraPosition().target);
        assertTrue(map.getCameraPosition().zoom <= 17);
        assertEquals(0, map.getCameraPosition().bearing, 0);

        // Flat phone whose top points east: the compass reads 90 degrees, smoothed to 18.
        sense(Sensor.TYPE_ACCELEROMETER, 0, 0, 9.81f);
        // The bearing is asserted only after this second reading, since both sensors are needed
        // for a heading.
        sense(Sensor.TYPE_MAGNETIC_FIELD, -20, 0, -40);
        assertEquals(18, map.getCameraPosition().bearing, 0.01);
        // The black line starts at the user; with the map turned to bearing 18, a second point
        // north of the user is what the message calls the top edge.
        Polyline line = map.getPolylines().get(0);
        assertEquals(Color.BLACK, line.getColor());
        assertAt(new LatLng(37.3875, -5.9945), line.getPoints().get(0));
        assertTrue("toward the top edge", line.getPoints().get(1).latitude > 37.3875);

        // Choosing the item again stops guiding. The title, screen flag and scrolling return to
        // normal, the black line kept in line is hidden, and the camera settles on the marker
        // facing north.
        choose(R.id.mnu_navigate_to);
        assertEquals("Navigate to", item.getTitle());
        assertFalse(keepsScreenOn());
        assertTrue(map.getUiSettings().isScrollGesturesEnabled());
        assertFalse(line.isVisible());
        assertAt(target.getPosition(), map.getCameraPosition().target);
        assertEquals(0, map.getCameraPosition().bearing, 0);
    }

    @Test
    public void aZoomWhileGuidingBeforeTheFirstFixDrawsNoLine() {
        // A marker is chosen and guiding started, but no fix is ever sent.
        mapFragment.onMarkerClick(map.getMarkers().get(2));
        choose(R.id.mnu_navigate_to);
        // Simulates a zoom to 15 at the current target; with no fix there is no user position, so
        // no polyline may appear.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(map.getCameraPosition().target, 15));
        assertTrue(map.getPolylines().isEmpty());
    }

    @Test
    public void guidingAgainToAnotherMarkerFramesAndRoutesFromTheNewFix() {
        // A first session to marker 0 gets a fix at 37.3820, -6.0033 and is then stopped, leaving
        // earlier state behind.
        mapFragment.onMarkerClick(map.getMarkers().get(0));
        choose(R.id.mnu_navigate_to);
        fix(menu, location(LocationManager.GPS_PROVIDER, 37.3820, -6.0033));
        choose(R.id.mnu_navigate_to);

        // Index 3 is "Plaza del Altozano 3" in the asserted marker order.
        Marker other = map.getMarkers().get(3);
        mapFragment.onMarkerClick(other);
        choose(R.id.mnu_navigate_to);
        fix(menu, location(LocationManager.GPS_PROVIDER, 37.3900, -5.9900));
        assertAt(new LatLng(37.3900, -5.9900), map.getCameraPosition().target);
        // route() takes the last blue line, so this checks the newest route: it must start at the
        // second fix, not at 37.3820, -6.0033, and end on the new marker.
        List<LatLng> route = route().getPoints();
        assertAt(new LatLng(37.3900, -5.9900), route.get(0));
        assertAt(other.getPosition(), route.get(route.size() - 1));
    }

    @Test
    public void guidingGoesOnAfterThePauseOfTheScreen() {
        mapFragment.onMarkerClick(map.getMarkers().get(2));
        choose(R.id.mnu_navigate_to);
        fix(menu, location(LocationManager.GPS_PROVIDER, 37.3875, -5.9945));
        // Pausing and resuming mid-guide must leave the screen flag set and scrolling disabled.
        controller.pause().resume();
        idle();
        assertTrue(keepsScreenOn());
        assertFalse(map.getUiSettings().isScrollGesturesEnabled());
        // A fix sent after the resume still moves the camera, so location updates continue through
        // the pause.
        fix(menu, location(LocationManager.GPS_PROVIDER, 37.3890, -5.9950));
        assertAt(new LatLng(37.3890, -5.9950), map.getCameraPosition().target);
    }

    @Test
    public void guidingDrawsTheRouteFromTheFirstFixToTheMarker() {
        Marker target = map.getMarkers().get(0);
        mapFragment.onMarkerClick(target);
        choose(R.id.mnu_navigate_to);
        fix(menu, location(LocationManager.GPS_PROVIDER, 37.3820, -6.0033));

        List<LatLng> points = route().getPoints();
        // A route has at least two points: the fix first and the marker's position last.
        assertTrue(points.size() >= 2);
        assertAt(new LatLng(37.3820, -6.0033), points.get(0));
        assertAt(target.getPosition(), points.get(points.size() - 1));
    }
}
