/*
 * Holds the app's fixed settings as public static final fields: the preference key, contact and
 * store links, web service URL templates, language codes, map zoom levels and timing values;
 * nothing is computed here.
 */
package com.galdario.citywifi.util;

public class Constants {

	public static final String PREFERENCE_CITY = "city";

	public static final String EMAIL = "info@appmaker.example";

	public static final String APP_FACEBOOK_URL = "https://www.facebook.com/ExampleAppPage";
	
	/**
	 * Ends at id=, so an application id must be appended before this link is complete.
	 */
	public static final String MARKET_LINK = "market://details?id=";
	
	public static final int SPLASH_DISPLAY_LENGHT = 3000;

	public static final String WEBSERVICE_GET_CITIES = "http://www.management.appmaker.example/city/GetCities";

	/**
	 * Service templates hold literal tokens param1, param2 and so on where values belong, and
	 * nothing in this class replaces them.
	 */
	public static final String WEBSERVICE_GET_CITY_INFO_HTML = "http://www.management.appmaker.example/City/GetInfoHtml?city=param1";

	public static final String WEBSERVICE_GET_CITY_IMAGE = "http://www.management.appmaker.example/City/Image?id=param1&name=1&extension=jpg";

	public static final String WEBSERVICE_GET_DISTRICTS = "http://www.management.appmaker.example/city/GetDistricts?id=param1";

	public static final String WEBSERVICE_GET_WIFI_POINTS_CITY = "http://www.management.appmaker.example/newwifi/GetWifiPointsByCity?ciudad=param1";

	public static final String WEBSERVICE_GET_WIFI_POINTS_DISTRICT = "http://www.management.appmaker.example/newwifi/GetWifiPointsByDistrict?ciudad=param1&distrito=param2";

	/**
	 * The area query takes four tokens in order: city, latitude, longitude and range.
	 */
	public static final String WEBSERVICE_GET_WIFI_POINTS_AREA = "http://www.management.appmaker.example/newwifi/GetWifiPointsInArea?ciudad=param1&lat=param2&lon=param3&rango=param4";

	public static final String LENGUAGE_ES = "es";

	public static final String LENGUAGE_EN = "en";

	public static final String LENGUAGE_FR = "fr";

	public static final int APP_MIN_VERSION = 10;

	public static final int FACEBOOK_LIKE_FRAGMENT_ID = 205;
	
	public static final int LOCATION_MIN_TIME = 10000;
	
	public static final int ZOOM_CITY_WIFI_POINTS = 12;
	
	public static final int ZOOM_DISTRICT_WIFI_POINTS = 13;

	public static final int ZOOM_NEAR_WIFI_POINTS = 14;
	
	public static final int ZOOM_TRACKING_WIFI_POINTS = 14;
	
	public static final int ZOOM_MAX_TRACKING_WIFI_POINTS = 17;

	public static final String URL_APP_ICON = "http://gestorweb.appmaker.example/Content/Photos/city_wifi_app.png";

	public static final String URL_ABOUT_US = "file:///android_asset/aboutUs.html";

	/**
	 * Google Directions API request with six tokens: origin latitude and longitude, destination
	 * latitude and longitude, sensor flag, and travel mode.
	 */
	public static final String WEBSERVICE_GET_ROUTE = "http://maps.googleapis.com/maps/api/directions/json?origin=param1,param2&destination=param3,param4&sensor=param5&mode=param6";



}
