/*
 * Tests the WiFi points screens of the main menu and holds static helpers that MapTest imports.
 * open() selects a drawer position and casts the content frame to WIFIPointsFragment. Position 2
 * shows a search dialog, tagged "WIFIPointsSearchDialog" in the fragment's child manager, whose OK
 * loads points into a map page and a list page that page() finds. Position 3 shows a range list
 * and searches around a network fix. The other helpers read marker titles, list rows, spinner
 * items and the details dialog tagged "markerDialog", and location() with fix() feeds location
 * fixes through the shadow LocationManager.
 */
package com.galdario.citywifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galdario.citywifi.activities.MainMenuActivity;
import com.galdario.citywifi.fragments.WIFIPointsFragment;
import com.galdario.citywifi.fragments.WIFIPointsListFragment;
import com.galdario.citywifi.fragments.WIFIPointsMapFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WIFIPointsTest extends AppTest {

    /**
     * Used as the network fix in the near-points tests; MapTest sends the same spot as a GPS fix.
     */
    static final double SPOT_LAT = 37.3875;
    static final double SPOT_LON = -5.9945;

    /**
     * The cast throws ClassCastException if the position opens a screen that is not a points
     * fragment; only positions 2 and 3 are used.
     */
    static WIFIPointsFragment open(MainMenuActivity menu, int position) {
        menu.selectItem(position);
        idle();
        return (WIFIPointsFragment) content(menu);
    }

    static Fragment content(MainMenuActivity menu) {
        return menu.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Throws NullPointerException if no fragment carries the tag, for example after the dialog
     * fragment was removed.
     */
    static AlertDialog searchDialog(WIFIPointsFragment points) {
        return (AlertDialog) ((DialogFragment) points.getChildFragmentManager()
                .findFragmentByTag("WIFIPointsSearchDialog")).getDialog();
    }

    /**
     * Searches only the points fragment's child fragments and returns the first instance of the
     * type; the error names the missing type.
     */
    static <T extends Fragment> T page(WIFIPointsFragment points, Class<T> type) {
        for (Fragment fragment : points.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Titles come in getMarkers() order, which the tests compare with exact lists.
     */
    static List<String> titles(GoogleMap map) {
        List<String> titles = new ArrayList<String>();
        for (Marker marker : map.getMarkers()) {
            titles.add(marker.getTitle());
        }
        return titles;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Asks the adapter for a fresh row with no view to recycle, so the row is built even if the
     * ListView never laid out its children.
     */
    static View row(WIFIPointsListFragment list, int position) {
        ListView listView = (ListView) list.getView().findViewById(android.R.id.list);
        return listView.getAdapter().getView(position, null, listView);
    }

    /** The points of city 1 as the search dialog's OK with "all points" loads them. */
    static WIFIPointsFragment allPoints(MainMenuActivity menu) {
        // No spinner is touched, so OK uses the dialog's default selection.
        WIFIPointsFragment points = open(menu, 2);
        click(searchDialog(points), AlertDialog.BUTTON_POSITIVE);
        return points;
    }

    @Test
    public void allPointsLoadIntoAMapPageAndAListPage() {
        MainMenuActivity menu = mainMenu("1");
        WIFIPointsFragment points = allPoints(menu);
        // The progress header must be GONE once the load has finished.
        assertEquals(View.GONE, points.getView().findViewById(R.id.linlaHeaderProgress).getVisibility());

        GoogleMap map = page(points, WIFIPointsMapFragment.class).getMap();
        assertEquals(List.of("Plaza Nueva 1", "Avenida de la Constitución 21", "Alameda de Hércules 30",
                "Plaza del Altozano 3", "Calle Betis 12"), titles(map));
        // The camera aims at the mean of the five points: latitude 186.9419 / 5 = 37.38838,
        // longitude -29.98515 / 5 = -5.99703.
        CameraPosition camera = map.getCameraPosition();
        assertEquals((37.38905 + 37.38585 + 37.39940 + 37.38560 + 37.38200) / 5, camera.target.latitude, 1e-9);
        assertEquals((-5.99585 - 5.99320 - 5.99300 - 6.00330 - 5.99980) / 5, camera.target.longitude, 1e-9);
        // Zoom 12 for all points, against 13 for one district and 14 for near points.
        assertEquals(12, camera.zoom, 0);

        WIFIPointsListFragment list = page(points, WIFIPointsListFragment.class);
        View first = row(list, 0);
        assertEquals("Plaza Nueva 1", text(first, R.id.lblCallePointList));
        assertEquals("Casco Antiguo", text(first, R.id.lblDistrictPointList));
        // Rows 0 and 1 must differ in background colour, which checks the alternating row colours.
        assertNotEquals(((ColorDrawable) first.getBackground()).getColor(),
                ((ColorDrawable) row(list, 1).getBackground()).getColor());

        // Two tabs, one per page; moving the pager to page 1 must also select tab 1, so pager and
        // action bar stay in step.
        assertEquals(2, menu.getSupportActionBar().getTabCount());
        ((ViewPager) points.getView().findViewById(R.id.pagerWIFI)).setCurrentItem(1);
        assertEquals(1, menu.getSupportActionBar().getSelectedNavigationIndex());
    }

    /**
     * Reads the district spinner's items in adapter order; each item is cast to String.
     */
    static List<String> districts(AlertDialog dialog) {
        Spinner spinner = (Spinner) dialog.findViewById(R.id.spnDistrictsDialog);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < spinner.getCount(); i++) {
            names.add((String) spinner.getItemAtPosition(i));
        }
        return names;
    }

    /** Chooses "one district" and the named district in the search dialog, then OK. */
    static void searchDistrict(AlertDialog dialog, String district) {
        ((Spinner) dialog.findViewById(R.id.spnTypeDialog)).setSelection(1);
        // Idles so the district spinner, hidden until the type changes, is shown before it is
        // used.
        idle();
        Spinner spinner = (Spinner) dialog.findViewById(R.id.spnDistrictsDialog);
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // Selects by the shown name's index in the spinner, which depends on the device language.
        spinner.setSelection(districts(dialog).indexOf(district));
        idle();
        click(dialog, AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void oneDistrictLoadsOnlyItsPoints() {
        WIFIPointsFragment points = open(mainMenu("1"), 2);
        AlertDialog dialog = searchDialog(points);
        // Sorted because the spinner's own order is not part of the check.
        assertEquals(List.of("Macarena", "Old Town", "Triana"), districts(dialog).stream().sorted().toList());
        searchDistrict(dialog, "Triana");
        assertFalse(dialog.isShowing());
        GoogleMap map = page(points, WIFIPointsMapFragment.class).getMap();
        assertEquals(List.of("Plaza del Altozano 3", "Calle Betis 12"), titles(map));
        // Only Triana's two points load, and the zoom of 13 is closer than the 12 used for all
        // points.
        assertEquals(13, map.getCameraPosition().zoom, 0);
    }

    @Test
    public void aDistrictIdWithSpacesAndAnAmpersandLoadsItsPoints() {
        // City 3 and its district are chosen by the shown name; a single marker title proves the
        // right points came back.
        WIFIPointsFragment points = open(mainMenu("3"), 2);
        searchDistrict(searchDialog(points), "Santa Croce");
        assertEquals(List.of("Piazza di Santa Croce 16"), titles(page(points, WIFIPointsMapFragment.class).getMap()));
    }

    @Test
    public void recreationWithTheSearchDialogOrThePointDetailsShownRebuildsTheScreen() {
        ActivityController<MainMenuActivity> controller = mainMenuController("1");
        open(controller.get(), 2);
        // Recreating while the search dialog is up must rebuild it with its three districts.
        controller.recreate();
        idle();
        WIFIPointsFragment points = (WIFIPointsFragment) content(controller.get());
        assertEquals(3, districts(searchDialog(points)).size());

        click(searchDialog(points), AlertDialog.BUTTON_POSITIVE);
        WIFIPointsListFragment list = page(points, WIFIPointsListFragment.class);
        ((ListView) list.getView().findViewById(android.R.id.list)).performItemClick(null, 4, 4);
        assertTrue(details(list).isShowing());
        // After recreating with the details dialog up, only the search dialog is checked to show
        // again.
        controller.recreate();
        idle();
        assertTrue(searchDialog((WIFIPointsFragment) content(controller.get())).isShowing());
    }

    @Test
    public void spanishDevicesListTheSpanishDistrictNames() {
        // Setting the default locale before the screen opens makes the district names load in
        // Spanish.
        Locale.setDefault(new Locale("es"));
        AlertDialog dialog = searchDialog(open(mainMenu("1"), 2));
        assertEquals(List.of("Casco Antiguo", "La Macarena", "Triana"), districts(dialog).stream().sorted().toList());
    }

    @Test
    public void okWithoutADistrictShowsAToastAndKeepsTheDialog() {
        // The server knows no districts for city 9.
        AlertDialog dialog = searchDialog(open(mainMenu("9"), 2));
        ((Spinner) dialog.findViewById(R.id.spnTypeDialog)).setSelection(1);
        // Idles so the district spinner appears; it is empty because city 9 has no districts.
        idle();
        // With no district to choose, OK must show a toast and leave the dialog open.
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Choose a district.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void aDistrictWithoutPointsShowsTheNoPointsDialog() {
        // Macarena is listed but has no points, so the search ends in the no-points dialog instead
        // of markers.
        searchDistrict(searchDialog(open(mainMenu("1"), 2)), "Macarena");
        AlertDialog noPoints = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No WiFi points were found.", shadowOf(noPoints).getMessage());
        click(noPoints, AlertDialog.BUTTON_POSITIVE);
        assertFalse(noPoints.isShowing());
    }

    /**
     * Only provider, coordinates and the current wall-clock time are set; the near-points test
     * shifts a copy 11 s later.
     */
    static Location location(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    static void fix(Context context, Location location) {
        // The fix reaches every listener registered with the shadow LocationManager, then the
        // helper idles.
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        idle();
    }

    @Test
    public void nearPointsSearchTheChosenRangeAroundTheNetworkFix() {
        MainMenuActivity menu = mainMenu("1");
        // Position 3 shows the range list first; item 0 reads "500 m".
        WIFIPointsFragment points = open(menu, 3);
        AlertDialog ranges = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("500 m", shadowOf(ranges).getItems()[0].toString());
        shadowOf(ranges).clickOnItem(0);
        idle();
        // A second fix comes before the answer to the first.
        Location later = location(LocationManager.NETWORK_PROVIDER, SPOT_LAT, SPOT_LON);
        // Both clocks move by the same 11 s: 11000 ms of wall time and 11000000000 ns of elapsed
        // realtime.
        later.setTime(later.getTime() + 11000);
        later.setElapsedRealtimeNanos(later.getElapsedRealtimeNanos() + 11000000000L);
        // The first fix goes straight to the shadow without fix(), so no idle runs before the
        // later fix arrives.
        shadowOf((LocationManager) menu.getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location(LocationManager.NETWORK_PROVIDER, SPOT_LAT, SPOT_LON));
        fix(menu, later);

        GoogleMap map = page(points, WIFIPointsMapFragment.class).getMap();
        // The first marker is the user's position; the near points follow, titled by name rather
        // than street.
        assertEquals(List.of("Your current location", "Plaza Nueva", "Catedral"), titles(map));
        assertEquals(SPOT_LAT, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals(14, map.getCameraPosition().zoom, 0);
        View first = row(page(points, WIFIPointsListFragment.class), 0);
        assertEquals("Plaza Nueva 1", text(first, R.id.lblCallePointListNear));
        // Near rows show the distance from the fix, 210 m for Plaza Nueva 1.
        assertEquals("210 m", text(first, R.id.lblDistancePointListNear));
    }

    static AlertDialog details(Fragment parent) {
        // Idles before looking up the tag; returns null when no fragment tagged "markerDialog"
        // exists, as for the user marker.
        idle();
        DialogFragment dialog = (DialogFragment) parent.getChildFragmentManager().findFragmentByTag("markerDialog");
        return dialog == null ? null : (AlertDialog) dialog.getDialog();
    }

    @Test
    public void tappingAListRowShowsThePointDetailsUntilCancel() {
        WIFIPointsListFragment list = page(allPoints(mainMenu("1")), WIFIPointsListFragment.class);
        ListView listView = (ListView) list.getView().findViewById(android.R.id.list);
        // Position and id 4 select the fifth row, Calle Betis.
        listView.performItemClick(null, 4, 4);
        AlertDialog dialog = details(list);
        assertEquals("Name: Calle Betis", text(dialog.getWindow().getDecorView(), R.id.lblNamePointDialog));
        assertEquals("Street: Calle Betis 12", text(dialog.getWindow().getDecorView(), R.id.lblCallePointDialog));
        assertEquals("District: Triana", text(dialog.getWindow().getDecorView(), R.id.lblDistrictPointDialog));
        // This point has no postcode, so only the label is left.
        assertEquals("Postcode:", text(dialog.getWindow().getDecorView(), R.id.lblCPPointDialog));
        // Cancel must close the dialog.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void infoWindowsOfPointMarkersShowDetailsButNotTheUserMarker() {
        MainMenuActivity menu = mainMenu("1");
        WIFIPointsFragment points = open(menu, 3);
        // Picks the 500 m range, then a network fix at the spot starts the search.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        fix(menu, location(LocationManager.NETWORK_PROVIDER, SPOT_LAT, SPOT_LON));
        WIFIPointsMapFragment mapFragment = page(points, WIFIPointsMapFragment.class);
        List<Marker> markers = mapFragment.getMap().getMarkers();

        // Marker 0 is the user's position, so its info window must open no details.
        mapFragment.onInfoWindowClick(markers.get(0));
        assertNull(details(mapFragment));
        // Marker 2 is Catedral, whose details show street Avenida de la Constitución 21 and
        // postcode 41004.
        mapFragment.onInfoWindowClick(markers.get(2));
        AlertDialog dialog = details(mapFragment);
        assertEquals("Street: Avenida de la Constitución 21", text(dialog.getWindow().getDecorView(), R.id.lblCallePointDialog));
        assertEquals("Postcode: 41004", text(dialog.getWindow().getDecorView(), R.id.lblCPPointDialog));
    }
}
