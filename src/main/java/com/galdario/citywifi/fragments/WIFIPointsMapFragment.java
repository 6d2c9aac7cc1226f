/*
 * Shows Wi-Fi points as markers on a Google map and offers a guided mode that keeps the camera on
 * the user and rotates it with the phone's compass. The points, near flag, zoom and location must
 * be handed over through setWIFIPoints before the activity is created, because initialize reads
 * them to place the markers and the first camera. Choosing the navigate item with a marker
 * selected starts guiding. Location fixes first animate the camera to frame the user and the
 * marker. After that, accelerometer and magnetometer readings are smoothed into a bearing that
 * moves the camera about every 50 ms, and each camera change redraws a line toward the top of the
 * screen.
 */
package com.galdario.citywifi.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.galdario.citywifi.R;
import com.galdario.citywifi.activities.MainMenuActivity;
import com.galdario.citywifi.listeners.WIFIPointInformationDialogListener;
import com.galdario.citywifi.model.WIFIPoint;
import com.galdario.citywifi.presenters.WIFIPointsMapPresenter;
import com.galdario.citywifi.presenters.WIFIPointsMapPresenterImpl;
import com.galdario.citywifi.util.Constants;
import com.galdario.citywifi.util.MessageUtil;
import com.galdario.citywifi.views.WIFIPointsMapView;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragmento que muestra un mapa.
 */
public class WIFIPointsMapFragment extends SupportMapFragment implements
		WIFIPointsMapView, GoogleMap.OnMarkerClickListener, GoogleMap.OnInfoWindowClickListener,
		WIFIPointInformationDialogListener, SensorEventListener,
		GoogleMap.OnMapClickListener, GoogleMap.OnMyLocationChangeListener, GoogleMap.OnCameraChangeListener {

	/**
	 * Set by setWIFIPoints. Both initialize and onInfoWindowClick iterate it, so it must be
	 * non-null before the activity is created.
	 */
	private List<WIFIPoint> wifiPoints; // La lista de puntos WIFI.
	/**
	 * Chooses the marker title (the name when true, the street when false) and the first camera
	 * target. onInfoWindowClick must use the same rule to match a marker back to its point.
	 */
	private boolean near; // Bandera que indica si la lista de puntos WIFI es
							// cercana.
	private int zoom; // Indica el zoom que tendrá el mapa.
	/**
	 * Read only when near is true, for the you-are-here marker and the initial camera target.
	 */
	private Location currentLocation; // Indica la locacion actual del usuario.
	/**
	 * Stays null if getMap returns null; then no markers are drawn and no map listeners are
	 * attached.
	 */
	private GoogleMap mapa = null; // El mapa.
	// Indica si se va a navegar hasta el punto wifi seleccionado.
	private Boolean guiding = false;
	/**
	 * The host activity, cast once. It is the Context for toasts, system services and the
	 * keep-screen-on window flag.
	 */
	private MainMenuActivity mainMenuActivity; // La actividad main menu.
	private WIFIPointsMapPresenter presenter; // Pide la ruta hasta el marcador elegido.
	// El poliligno que dibuja la linea al centro del mapa durante la
	// navegacion.
	private Polyline polyline = null;

	// La rotation matrix en android.
	float[] rotationMatrix = new float[9];

	/**
	 * Filled by SensorManager.getOrientation. Index 0 is the azimuth in radians, which
	 * onSensorChanged converts to degrees.
	 */
	float[] orientation = new float[3]; // la array de orientacion: azimut, pitch y roll
	/**
	 * Smoothed heading in degrees that is applied to the camera. It can briefly leave -180..180
	 * because onSensorChanged unwraps it before filtering.
	 */
	private float bearing = 0; // Especifica la orientacion del mapa al norte.
	/**
	 * The camera target. It follows the user's fix while guiding and is set to the selected marker
	 * when guiding stops.
	 */
	private double latitude = 0; // La latitud del centro de la camara.
	private double longitude = 0; // La longitud del centro de la camara.
	/**
	 * While positioned, this is read back from the camera so the current zoom carries over.
	 * zoomBloque sets it from the user-to-marker distance, capped at 17.
	 */
	private float zoomTracking = Constants.ZOOM_TRACKING_WIFI_POINTS; // El zoom cuando la navegacion esta activa.

	/**
	 * Created on the first reading and reset to null when guiding starts or stops. A heading is
	 * therefore computed only after both sensors have reported in the current session.
	 */
	private float[] accelerometerValues; // Array de valores brutos del acelerometro.
	private float[] magnetometerValues; // Array de valores brutos del
											// campo geomagnetico.

	private Boolean positioned = false; // Bandera que indica si la camara esta
										// en la posicion apropiada.
	private Boolean animating = false; // Indica si se esta animando la camara.
	/**
	 * Last fix from the map's my-location layer, null until the first fix of each guiding session.
	 * zoomBloque waits for it, and updatePolyline reads it directly.
	 */
	private Location location = null; // La locacion actual.
	// Las metricas de la pantalla.
	private DisplayMetrics metrics;

	/**
	 * Obtained once in startGuiding and then reused. Both sensors are looked up at the same time.
	 */
	private SensorManager sensorManager; // El servicio de sensores de android.
	private Sensor accelerometer; // El acelerometro.
	private Sensor magnetometer; // El sensor de campo magnetico.

	/**
	 * Set by tapping a marker and cleared by tapping the map when not guiding. The navigate item
	 * will not start without it, and guideClick and zoomBloque read its position.
	 */
	private Marker currentMarker; // El marcador elegido actualmente.

	/**
	 * System time in ms before which onSensorChanged does not move the camera, which limits moves
	 * to about one per 50 ms.
	 */
	private long nextBearingUpdate; // el tiempo del proximo calculo del bearing

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A fragment that the system recreates gets back the points that it saved.
		if (savedInstanceState != null)
			setWIFIPoints((List<WIFIPoint>) savedInstanceState.getSerializable("wifiPoints"),
					savedInstanceState.getBoolean("near"), savedInstanceState.getInt("zoom"),
					(Location) savedInstanceState.getParcelable("currentLocation"));
		// Runs here so the host activity is attached when initialize casts it and asks for the
		// map.
		initialize();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("wifiPoints", new ArrayList<WIFIPoint>(wifiPoints));
		outState.putBoolean("near", near);
		outState.putInt("zoom", zoom);
		outState.putParcelable("currentLocation", currentLocation);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Listeners are attached on every resume and removed on pause, so map callbacks arrive
		// only while the fragment is in the foreground.
		if (mapa != null) {
			mapa.setOnMyLocationChangeListener(this);
			mapa.setOnCameraChangeListener(this);
			mapa.setOnMarkerClickListener(this);
			mapa.setOnInfoWindowClickListener(this);
			mapa.setOnMapClickListener(this);
			// Takes up again the guiding that onPause released.
			startGuiding();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		if (mapa != null) {
			mapa.setOnMyLocationChangeListener(null);
			mapa.setOnCameraChangeListener(null);
			mapa.setOnMapClickListener(null);
			mapa.setOnMarkerClickListener(null);
			mapa.setOnInfoWindowClickListener(null);
			mapa.setOnMapClickListener(null);
			// Releases the sensors and the screen-on flag if guiding, and re-enables the map
			// gestures either way; guiding stays set, so onResume starts it again.
			stopGuiding();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.menu_map, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.mnu_normal:
			if (mapa != null)
				mapa.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			break;
		case R.id.mnu_satelite:
			if (mapa != null)
				mapa.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
			break;
		// Navigation toggles only when a marker is selected. Otherwise a toast explains why, and
		// guiding keeps its previous value.
		case R.id.mnu_navigate_to:
			if (currentMarker != null)
				guideClick();
			else
				MessageUtil.showMessageToast(mainMenuActivity,
						R.string.no_marker_selected, Toast.LENGTH_SHORT);

			// Label and icon are refreshed from guiding after the toggle, so the item names the
			// action its next tap will perform.
			if (guiding) {
				item.setTitle(R.string.navigate_stop);
				item.setTitleCondensed(getResources().getString(
						R.string.navigate_stop));
				item.setIcon(R.drawable.navigation_stop);
			} else {
				item.setTitle(R.string.navigate_start);
				item.setTitleCondensed(getResources().getString(
						R.string.navigate_start));
				item.setIcon(R.drawable.navigation_start);
			}
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Must be called before onActivityCreated, because initialize builds the markers and first
	 * camera from these values. A later call does not redraw the map.
	 */
	public void setWIFIPoints(List<WIFIPoint> wifiPoints, boolean near,
			int zoom, Location currentLocation) {
		this.wifiPoints = wifiPoints;
		this.near = near;
		this.zoom = zoom;
		this.currentLocation = currentLocation;
	}

	/**
	 * Dibuja en el mapa la ruta que se seguira.
	 */
	@Override
	public void setRoute(List<LatLng> routes) {
		mapa.addPolyline(new PolylineOptions().addAll(routes).color(Color.BLUE));
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Remembers the marker as the navigation target. Returning false keeps the map's default
		// handling of the tap, such as opening the info window.
		currentMarker = marker;
		return false;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// The you-are-here marker is recognised by its title and opens no dialog.
		if (!marker.getTitle().equals(
				getResources().getString(R.string.your_current_location))) {
			WIFIPointInformationDialogFragment dialog = new WIFIPointInformationDialogFragment();

			// Matches the tapped marker to its point by title, so points that share a name or
			// street resolve to the first one in the list. If nothing matches, the dialog is shown
			// with no point set.
			for (WIFIPoint wifiPoint : wifiPoints) {
				// los marcadores cercanos llevan el nombre como titulo, los demas la calle
				String title = near ? wifiPoint.getNombre() : wifiPoint.getCalle();
				if (title.equals(marker.getTitle())) {
					dialog.setWIFIPoint(wifiPoint);
					break;
				}
			}
			// Shown in the child fragment manager, so this fragment is the dialog's parent.
			dialog.show(getChildFragmentManager(), "markerDialog");
		}
	}

	@Override
	public void onMarkerDialogNegativeClick(WIFIPointInformationDialogFragment dialog) {
		dialog.dismiss();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// Only logs the accuracy. Readings are used whatever their status.
		switch (accuracy) {
			case SensorManager.SENSOR_STATUS_UNRELIABLE:
				Log.d("wifipoints", sensor.getName() + ": precisi\u00f3n nula");
				break;
			case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
				Log.d("wifipoints", sensor.getName() + ": precisi\u00f3n baja");
				break;
			case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
				Log.d("wifipoints", sensor.getName() + ": precisi\u00f3n media");
				break;
			case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
				Log.d("wifipoints", sensor.getName() + ": precisi\u00f3n alta");
				break;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// Readings are ignored until positioned is true, which zoomBloque sets on the first
		// location fix after guiding starts.
		if (positioned) {
			if (event.sensor == accelerometer) {
				if (accelerometerValues == null)
					accelerometerValues = new float[3];
				// Copied into a field so the latest reading of each sensor is kept until the other
				// sensor reports.
				System.arraycopy(event.values, 0, accelerometerValues, 0,
						event.values.length);
			} else if (event.sensor == magnetometer) {
				if (magnetometerValues == null)
					magnetometerValues = new float[3];
				System.arraycopy(event.values, 0, magnetometerValues, 0,
						event.values.length);
			}

			// A heading needs one reading from each sensor, so nothing is computed until both have
			// arrived.
			if (accelerometerValues != null && magnetometerValues != null) {
				// Get the rotation matrix of the device:
				SensorManager.getRotationMatrix(rotationMatrix, null,
						accelerometerValues, magnetometerValues);

				// Store the resulting orientation vector in the orientation array:
				SensorManager.getOrientation(rotationMatrix, orientation);

				// Now convert azimut from rad to degrees:
				float azimut = (float) Math.toDegrees(orientation[0]);

				// Unwraps the stored bearing so the filter takes the short way round. With azimut
				// 170 and bearing -175, bearing becomes 185, and lowPass gives 185 + 0.2 × (170 −
				// 185) = 182 instead of swinging back through zero.
				if (azimut - bearing > 180)
					bearing = bearing + 360;
				else if (azimut - bearing < -180)
					bearing = bearing - 360;

				bearing = lowPass(azimut, bearing);

				// Filtering runs on every event, but the camera moves at most once in each 50 ms
				// window.
				if (System.currentTimeMillis() > nextBearingUpdate) {
					updateCamera();
					// Modify the 50 to change the frequency at which it is
					// updated
					nextBearingUpdate = System.currentTimeMillis() + 50;
				}
			}
		}
	}

	@Override
	public void onMapClick(LatLng point) {
		// Si no se esta en navegacion, entonces se marca el marcador como
		// deseleccionado.
		if (!guiding)
			currentMarker = null;
	}

	@Override
	public void onMyLocationChange(Location location) {
		Log.d("wifipoints", String.format("%f - %f", location.getLatitude(),
				location.getLongitude()));

		this.location = location;

		// Before positioned is true, each fix aims the camera at the user and calls updateCamera,
		// which takes the zoomBloque path. Afterwards, fixes only refresh location, and the sensor
		// loop moves the camera.
		if (!positioned) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();

			updateCamera();
		}
	}

	@Override
	public void onCameraChange(CameraPosition position) {
		// Redrawn on every camera move while guiding once a fix has come, because the far end of
		// the line comes from the top edge of the current screen.
		if (guiding && location != null)
			updatePolyline();
	}

	/**
	 * Inicializa el objeto.
	 */
	private void initialize() {
		// Sums used to find the centroid of all points, which is the camera target when near is
		// false.
		double lat = 0;
		double lng = 0;
		mainMenuActivity = (MainMenuActivity) getActivity();
		presenter = new WIFIPointsMapPresenterImpl(this, mainMenuActivity.getApplicationContext());
		setHasOptionsMenu(true);
		// If getMap returns null, no markers or camera are set, but the screen metrics below are
		// still read.
		mapa = getMap();
		System.out.println(getMap());
		// compruebo que el mapa no sea nulo
		if (mapa != null) {
			// Near lists centre on the user's location, add a you-are-here marker, and title each
			// point by its name.
			if (near) {
				mapa.addMarker(new MarkerOptions()
						.position(new LatLng(currentLocation.getLatitude(),
								currentLocation.getLongitude()))
						.title(getResources().getString(
								R.string.your_current_location)));

				for (WIFIPoint wifiPoint : wifiPoints)
					mapa.addMarker(new MarkerOptions()
							.position(
									new LatLng(wifiPoint.getLatitud(),
											wifiPoint.getLongitud()))
							.title(wifiPoint.getNombre())
							.snippet(wifiPoint.getBarrio())
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.marker_green)));

				mapa.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
						currentLocation.getLatitude(), currentLocation
								.getLongitude()), zoom));
			} else {
				// Other lists title each point by its street and aim the camera at the plain
				// average of the coordinates. For example, latitudes 40.40 and 40.44 give 40.42.
				for (WIFIPoint wifiPoint : wifiPoints) {
					mapa.addMarker(new MarkerOptions()
							.position(
									new LatLng(wifiPoint.getLatitud(),
											wifiPoint.getLongitud()))
							.title(wifiPoint.getCalle())
							.snippet(wifiPoint.getBarrio())
							.icon(BitmapDescriptorFactory
									.fromResource(R.drawable.marker_green)));
					lat += wifiPoint.getLatitud();
					lng += wifiPoint.getLongitud();
				}

				// Avoids dividing by zero. With an empty list the sums stay 0, and the camera goes
				// to latitude 0, longitude 0.
				if (wifiPoints.size() != 0) {
					lat /= wifiPoints.size();
					lng /= wifiPoints.size();
				}

				mapa.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(
						lat, lng), zoom));
			}
		}

		// Stored for calculateZoomLevel, which needs the screen width in dp.
		metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) mainMenuActivity
				.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
	}

	/**
	 * Acciones del mapa cuando se seleccione activar o desactivar la
	 * navegacion.
	 */
	public void guideClick() {
		if (mapa != null) {
			if (!guiding) {
				// Set before startGuiding, which does nothing unless guiding is true.
				guiding = true;
				startGuiding();
			} else {
				// stopGuiding runs while guiding is still true, because it only releases the
				// sensors and the screen flag in that case.
				stopGuiding();

				bearing = 0;
				// currentMarker is still set here, because onMapClick does not clear it while
				// guiding. The camera returns north-up to the marker at the last tracking zoom.
				latitude = currentMarker.getPosition().latitude;
				longitude = currentMarker.getPosition().longitude;

				guiding = false;
				CameraPosition cameraPosition = new CameraPosition.Builder()
						.target(new LatLng(latitude, longitude))
						// Centers the map to the new center.
						.bearing(bearing)
						// Moves the camera's orientation to the latest bearing.
						.zoom(zoomTracking) // Sets zoom to the proper level.
						.build(); // Creates a CameraPosition from the builder
				CameraUpdate cameraUpdate = CameraUpdateFactory
						.newCameraPosition(cameraPosition);
				mapa.moveCamera(cameraUpdate);
				
				if (polyline != null)
					polyline.setVisible(false);
			}
		}
	}

	/**
	 * Inicia la navegacion sobre el mapa.
	 */
	private void startGuiding() {
		if (guiding) {
			// Keeps the screen on for the whole guided session; stopGuiding clears the flag.
			mainMenuActivity.getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			// Get instances of the accelerometer and magnetometer:
			if (sensorManager == null) {
				sensorManager = (SensorManager) mainMenuActivity
						.getSystemService(Context.SENSOR_SERVICE);
				accelerometer = sensorManager
						.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
				magnetometer = sensorManager
						.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
			}

			// Dropping old readings makes the heading wait for fresh values from both sensors, and
			// the camera wait for a fresh fix to frame the user and the marker again.
			accelerometerValues = null;
			magnetometerValues = null;
			positioned = false;
			location = null;

			// Enable the accelerometer and magnetometer sensors:
			sensorManager.registerListener(this, accelerometer,
					SensorManager.SENSOR_DELAY_NORMAL);
			sensorManager.registerListener(this, magnetometer,
					SensorManager.SENSOR_DELAY_NORMAL);

			// Turn off map scroll:
			mapa.getUiSettings().setScrollGesturesEnabled(false);

			// Enable my location and hide the "My Location" button:
			mapa.setMyLocationEnabled(true);
			mapa.getUiSettings().setMyLocationButtonEnabled(false);

			// Turn off zoom controls, to prevent the user from leaving "tracking mode":
			mapa.getUiSettings().setZoomControlsEnabled(false);
			// Turn off rotation gestures to prevent the user from taking the map out of alignment:
			mapa.getUiSettings().setRotateGesturesEnabled(false);
		}
	}

	/**
	 * Restores the map controls on every call, but releases the sensors and the screen flag only
	 * if guiding is still true. Callers must therefore call it before clearing guiding.
	 */
	private void stopGuiding() {
		if (guiding) {
			mainMenuActivity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

			// Disable the sensors:
			sensorManager.unregisterListener(this);

			accelerometerValues = null;
			magnetometerValues = null;
		}

		// Disable my location and restore the map controls:
		mapa.getUiSettings().setScrollGesturesEnabled(true);
		mapa.setMyLocationEnabled(false);
		mapa.getUiSettings().setMyLocationButtonEnabled(true);
		mapa.getUiSettings().setZoomControlsEnabled(true);
		mapa.getUiSettings().setRotateGesturesEnabled(true);
	}

	/**
	 * Actualiza la posicion de la camara.
	 */
	private void updateCamera() {
		// Skipped while an animation runs, so sensor updates do not interrupt it. The animation
		// callbacks clear animating.
		if (!animating) {
			// Once positioned, the camera's current zoom is kept. Guiding follows the user's fix;
			// otherwise the camera keeps its own bearing.
			if (positioned) {
				CameraPosition position = mapa.getCameraPosition();
				zoomTracking = position.zoom;
				if (guiding) {
					// Update the latitude and longitude so that the map is centered on the user's location instead of the bloque's location:
					latitude = location.getLatitude();
					longitude = location.getLongitude();
				} else
					bearing = position.bearing; // Gets the camera's most recently used bearing, so it can be applied to the next CameraPosition.
			} else {
				zoomBloque(); // Zoom according to the distance between the user location and the tapped bloque.
				// zoomBloque animates the camera itself; a move now would cut that animation short.
				return;
			}

			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(latitude, longitude))
					// Centers the map to the new center.
					.bearing(bearing)
					// Moves the camera's orientation to the latest bearing.
					.zoom(zoomTracking) // Sets zoom to the proper level.
					.build(); // Creates a CameraPosition from the builder
			CameraUpdate cameraUpdate = CameraUpdateFactory
					.newCameraPosition(cameraPosition);
			// Move the camera instantly if in tracking mode, or animate it if not:
			if (guiding)
				mapa.moveCamera(cameraUpdate);
			else { // Moves the camera with an animation:
				// The flag blocks further updateCamera calls until onFinish or onCancel runs. Only
				// onFinish marks the camera as positioned.
				animating = true;
				mapa.animateCamera(cameraUpdate,
						new GoogleMap.CancelableCallback() {
							// Wait for the animation to finish and then execute the following:
							@Override
							public void onFinish() {
								animating = false;
								positioned = true;
							}

							// This can happen if the camera is taken out of its orientation to the user's location:
							@Override
							public void onCancel() {
								animating = false;
							}
						});
			}
		}
	}

	/**
	 * Calcula el zoom.
	 * 
	 * @param meters
	 *            los metros
	 * @return Devuelve el zoom calculado.
	 */
	private int calculateZoomLevel(int meters) {
		// Finds the first zoom whose visible width in metres fits within twice the distance, then
		// steps back one level.
		final float density = metrics.density;
		final double widthDP = metrics.widthPixels / density;
		// Metros por dp con zoom 0; se divide a la mitad en cada nivel.
		double equatorLength = 156542.0;
		int zoom = 0;
		meters *= 2; // Adding some room on each side
		// Example: 1080 px at density 3 gives 360 dp, and 1000 m becomes 2000. The loop stops at
		// zoom 15, where 360 × 156542 / 2^15 is about 1720, which is at most 2000, so the method
		// returns 14.
		while (widthDP * equatorLength > meters) {
			equatorLength /= 2;
			zoom++;
		}
		// A distance of 0 keeps the loop running until equatorLength underflows to zero. That
		// gives a very large zoom, which zoomBloque caps at 17.
		return zoom - 1;
	}

	private void zoomBloque() {
		// Does nothing until a fix exists. positioned then stays false, and the next fix tries
		// again.
		if (location != null) {
			LatLng bloque = currentMarker.getPosition();
			presenter.loadRoute(new LatLng(location.getLatitude(), location.getLongitude()),
					bloque, true, "walking");
			Location bloqueLocation = new Location("");
			bloqueLocation.setLatitude(bloque.latitude);
			bloqueLocation.setLongitude(bloque.longitude);
			int meters = (int) location.distanceTo(bloqueLocation);
			// Subtracts one more level, so the 1000 m example gives 13. The cap stops short
			// distances from zooming past 17.
			zoomTracking = calculateZoomLevel(meters) - 1;
			if (zoomTracking > Constants.ZOOM_MAX_TRACKING_WIFI_POINTS)
				zoomTracking = Constants.ZOOM_MAX_TRACKING_WIFI_POINTS;
			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(latitude, longitude))
					// Centers the map to the new center.
					.bearing(bearing)
					// Moves the camera's orientation to the latest bearing.
					.zoom(zoomTracking) // Sets zoom to the proper level.
					.build(); // Creates a CameraPosition from the builder
			CameraUpdate cameraUpdate = CameraUpdateFactory
					.newCameraPosition(cameraPosition);
			animating = true;
			mapa.animateCamera(cameraUpdate, new GoogleMap.CancelableCallback() {
				@Override
				public void onFinish() {
					animating = false;
					positioned = true;
				}

				@Override
				public void onCancel() {
					animating = false;
				}
			});
			// Set right away, so later fixes skip this path. Meanwhile, updateCamera stays blocked
			// until the animation callback clears animating.
			positioned = true;
		}
	}

	/**
	 * Le suaviza el movimiento a la brujula.
	 * 
	 * @param input
	 *            el nuevo valor
	 * @param output
	 *            el valor actual
	 * @return Devuelve el valor suavizado.
	 */
	private float lowPass(float input, float output) {
		// Moves a fifth of the way toward the new value on each call. For example, output 80 and
		// input 90 give 82.
		float alpha = 0.2f;
		return output + alpha * (input - output);
	}

	/**
	 * Actualiza el poliligno que nos da la ruta.
	 */
	private void updatePolyline() {
		// Converts the user's position to screen pixels and takes the point straight above it at y
		// 0. The line therefore runs from the user to the top edge, which faces the camera
		// bearing.
		Projection projection = mapa.getProjection();
		LatLng center = new LatLng(location.getLatitude(),
				location.getLongitude());
		// Obtain the user's position and create a LatLng "due north" of it in screen location:
		Point centerPoint = projection.toScreenLocation(center);
		centerPoint.y = 0;
		LatLng centerNorth = projection.fromScreenLocation(centerPoint);

		// Created once with a black stroke 5 dp wide. Later calls replace its points and make it
		// visible again, because guideClick hides it when guiding stops.
		if (polyline == null) {
			PolylineOptions line = new PolylineOptions().add(center,
					centerNorth);
			polyline = mapa.addPolyline(line);
			polyline.setColor(getResources().getColor(android.R.color.black));
			polyline.setWidth(5
					* getResources().getDisplayMetrics().density);
		} else { // update the polyline:
			polyline.setVisible(true);
			List<LatLng> list = new ArrayList<LatLng>();
			list.add(0, center);
			list.add(1, centerNorth);
			polyline.setPoints(list);
		}
	}
}
