/*
 * Shows WIFI points in a ViewPager whose pages are driven by map and list tabs in the action bar,
 * filled from a WIFIPointsPresenter. initialize reads "near" from the activity intent. When it is
 * false, the presenter is asked for districts, and their arrival opens a search dialog. When it is
 * true, a dialog of distance ranges opens instead. The user's choice calls initializeViewPager to
 * add the tabs, then asks the presenter for points. The points return through setWIFIPoints or
 * setNearWIFIPoints and are wrapped in a PageAdapter; an empty list also opens a no-points dialog.
 * Tabs and pages mirror each other: selecting a tab moves the pager, and selecting a page selects
 * the tab.
 */
package com.galdario.citywifi.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galdario.citywifi.R;
import com.galdario.citywifi.activities.MainMenuActivity;
import com.galdario.citywifi.adapters.PageAdapter;
import com.galdario.citywifi.listeners.WIFIPointsSearchDialogListener;
import com.galdario.citywifi.model.District;
import com.galdario.citywifi.model.WIFIPoint;
import com.galdario.citywifi.presenters.WIFIPointsPresenter;
import com.galdario.citywifi.presenters.WIFIPointsPresenterImpl;
import com.galdario.citywifi.util.Constants;
import com.galdario.citywifi.views.WIFIPointsView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class WIFIPointsFragment extends Fragment
implements WIFIPointsView, ActionBar.TabListener, ViewPager.OnPageChangeListener,
DialogInterface.OnClickListener, WIFIPointsSearchDialogListener {

	/**
	 * Stays false when the intent has no extras or no "near" key, since getBoolean defaults to
	 * false.
	 */
	private boolean near = false;
	private MainMenuActivity mainMenuActivity;
	private WIFIPointsPresenter presenter;
	private Bundle extras;
	private ActionBar actionBar;
	private ViewPager viewPager;
	private LinearLayout linlaHeaderProgress;
	
	private AdView adView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_wifi_points, container,false);
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initialize();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Resume the AdView.
		if(Build.VERSION.SDK_INT > Constants.APP_MIN_VERSION){
			adView.resume();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pause the AdView.
		if(Build.VERSION.SDK_INT > Constants.APP_MIN_VERSION){
			adView.pause();
		}
	}
	
	@Override
	public void setWIFIPoints(List<WIFIPoint> wifiPoints, int zoom) {
		PageAdapter adapter;
		// The child fragment manager is used because the pages are fragments nested inside this
		// one; near and zoom are passed to the adapter unchanged.
		adapter = new PageAdapter(getChildFragmentManager(), wifiPoints, near, zoom);
		viewPager.setAdapter(adapter);
		linlaHeaderProgress.setVisibility(View.GONE);
		// The adapter is set even for an empty list, so the pager is reset before the no-points
		// dialog appears.
		if(wifiPoints.size() == 0){
			showNoPointsDialog();
		}
	}

	@Override
	public void setNearWIFIPoints(List<WIFIPoint> wifiPoints,
			Location currentLocation, int zoom) {
		PageAdapter adapter;
		// Same as setWIFIPoints, but the current location is also given to the adapter.
		adapter = new PageAdapter(getChildFragmentManager(), wifiPoints, near, zoom, currentLocation);
		viewPager.setAdapter(adapter);
		linlaHeaderProgress.setVisibility(View.GONE);
		if(wifiPoints.size() == 0){
			showNoPointsDialog();
		}
	}

	@Override
	public void setDistricts(List<District> districts) {
		// The districts can come after this screen was replaced, as when a recreated activity
		// rebuilds its screen; a removed fragment can show no dialog.
		if (!isAdded())
			return;
		WIFIPointsSearchDialogFragment dialogFragment = new WIFIPointsSearchDialogFragment();
		HashMap<String, String> districtsMap = new HashMap<String, String>();
		// Keys are display names: getNombreES when the default language equals
		// Constants.LENGUAGE_ES, getNombre otherwise. A repeated name overwrites the earlier id,
		// and the HashMap keeps no order.
		for(District district : districts){
			Locale locale = Locale.getDefault();
			if(locale.getLanguage().equals(Constants.LENGUAGE_ES)){
				districtsMap.put(district.getNombreES(), district.getId());
			}else{
				districtsMap.put(district.getNombre(), district.getId());
			}
		}
		dialogFragment.setDistricts(districtsMap);
		linlaHeaderProgress.setVisibility(View.GONE);
		// The search choice is handled in onWIFIPointsDialogPositiveClick below, which receives
		// this dialog fragment.
		dialogFragment.show(getChildFragmentManager(), "WIFIPointsSearchDialog");
	}
	
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Position 0 is the map tab and 1 the list tab, following the addTab order in
		// initializeViewPager.
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The current page index is written into the activity's own intent under "map", next to
		// the "near" extra read in initialize.
		mainMenuActivity.getIntent().putExtra("map", position);
		actionBar.setSelectedNavigationItem(position);
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Two dialogs share this handler. The no-points dialog's OK button arrives as
		// BUTTON_POSITIVE and only dismisses. Range items arrive with which as the item index, 0
		// and up, so they land in default.
		switch(which){
		case DialogInterface.BUTTON_POSITIVE:
			break;
		default:
			// which represents the index of the selected item
			ListView lv = ((AlertDialog) dialog).getListView();
			// Everything except digits and dots is stripped, so an item "500 m" becomes "500". The
			// range must be a whole number, or parseInt below throws.
			String rango = ((String) lv.getAdapter().getItem(which)).replaceAll("[^\\d.]", "");
			linlaHeaderProgress.setVisibility(View.VISIBLE);
			initializeViewPager();
			presenter.loadPuntosWIFI(Integer.parseInt(rango));
			break;
		}
		// Reached from both branches, so every click closes the dialog.
		dialog.dismiss();
	}

	@Override
	public void onWIFIPointsDialogPositiveClick(
			WIFIPointsSearchDialogFragment dialogFragment) {
		// The tabs and viewPager must exist before loading, because setWIFIPoints sets its adapter
		// on the viewPager field found here.
		initializeViewPager();
		linlaHeaderProgress.setVisibility(View.VISIBLE);
		// Search type 0 loads every point; 1 loads the points of the chosen district id.
		if(dialogFragment.getSearchTypeId() == 0){
			presenter.loadPuntosWIFI();
		}else if(dialogFragment.getSearchTypeId() == 1){
			presenter.loadPuntosWIFI(dialogFragment.getDistrictId());
		}
	}
	
	private void initialize(){
		mainMenuActivity = (MainMenuActivity) getActivity();
		presenter = new WIFIPointsPresenterImpl(this, mainMenuActivity.getApplicationContext());
		extras = mainMenuActivity.getIntent().getExtras();
		if(extras != null){
			near = extras.getBoolean("near");
		}
		actionBar = mainMenuActivity.getSupportActionBar();
		linlaHeaderProgress = (LinearLayout) getView().findViewById(R.id.linlaHeaderProgress);
		// Clears tabs left from an earlier search, because the action bar belongs to the activity,
		// not this fragment.
		actionBar.removeAllTabs();
		if(!near){
			linlaHeaderProgress.setVisibility(View.VISIBLE);
			presenter.loadDistricts();
		}else{
			initializeNearDialog();
		}
		// Locate the AdView in the layout
		if(Build.VERSION.SDK_INT > Constants.APP_MIN_VERSION){
			adView = (AdView) getView().findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			adView.setAdListener(new AdListener() {
			  @Override
			  public void onAdFailedToLoad(int errorCode) {
			  }
			  @Override
			  public void onAdLoaded() {
			    // Show the AdView once an ad has loaded.
			    adView.setVisibility(View.VISIBLE);
			  }
			});
		}
	}
	
	private void initializeViewPager(){
		viewPager = (ViewPager) getView().findViewById(R.id.pagerWIFI);
		// Page changes come back to onPageSelected, which keeps the selected tab in step.
		viewPager.setOnPageChangeListener(this);
		ActionBar.Tab wifiPointsMapTab = actionBar.newTab().setText(R.string.wifi_points_map);
		ActionBar.Tab wifiPointsIListTab = actionBar.newTab().setText(R.string.wifi_points_list);
		wifiPointsMapTab.setTabListener(this);
		wifiPointsIListTab.setTabListener(this);
		actionBar.addTab(wifiPointsMapTab);
		actionBar.addTab(wifiPointsIListTab);
	}
	
	private void initializeNearDialog(){
		String[] rangos = getResources().getStringArray(R.array.rangos);
		for(int i=0; i < rangos.length; i++){
			// Each range gets the unit appended, for example "500" becomes "500 m"; onClick strips
			// the text back to its digits.
			rangos[i] += " "+getResources().getString(R.string.unidad_medida);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mainMenuActivity);
		builder.setTitle(getResources().getString(R.string.select_rango));
		builder.setItems(rangos, this);
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	private void showNoPointsDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mainMenuActivity);
		builder.setMessage(R.string.no_points);
		// This OK button goes to onClick as BUTTON_POSITIVE, which only dismisses.
		builder.setPositiveButton(android.R.string.ok, this);
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
