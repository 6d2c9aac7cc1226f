/*
 * Lists WIFI points in a ListView and opens a WIFIPointInformationDialogFragment for a tapped row.
 * Its owner passes the points and the near flag through setWIFIPoints before the view exists. A
 * fragment recreated by the system gets them back from the bundle that onSaveInstanceState fills.
 * initialize turns each point into a map of column keys to strings and binds the maps through
 * AlternateListRowColorAdapter, using one of two row layouts. The dialog is shown as a child, so
 * its cancel button reaches onMarkerDialogNegativeClick here.
 */
package com.galdario.citywifi.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galdario.citywifi.R;
import com.galdario.citywifi.activities.MainMenuActivity;
import com.galdario.citywifi.adapters.AlternateListRowColorAdapter;
import com.galdario.citywifi.listeners.WIFIPointInformationDialogListener;
import com.galdario.citywifi.model.WIFIPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WIFIPointsListFragment extends Fragment
implements AdapterView.OnItemClickListener, WIFIPointInformationDialogListener {

	private boolean near;
	/**
	 * Must be non-null before onActivityCreated, because initialize iterates it and
	 * onSaveInstanceState copies it.
	 */
	private List<WIFIPoint> wifiPoints;
	private MainMenuActivity mainMenuActivity;
	private ListView lvPoints;
	
	private String[] from;
	private int[] to;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_wifi_points_list, container,false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A fragment that the system recreates gets back the points that it saved.
		if (savedInstanceState != null)
			setWIFIPoints((List<WIFIPoint>) savedInstanceState.getSerializable("wifiPoints"),
					savedInstanceState.getBoolean("near"));
		initialize();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The list is copied into an ArrayList because putSerializable needs a Serializable, which
		// the List interface is not.
		outState.putSerializable("wifiPoints", new ArrayList<WIFIPoint>(wifiPoints));
		outState.putBoolean("near", near);
	}
	
	public void setWIFIPoints(List<WIFIPoint> wifiPoints, boolean near){
		this.wifiPoints = wifiPoints;
		this.near = near;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		WIFIPointInformationDialogFragment dialogFragment = new WIFIPointInformationDialogFragment();
		// Row positions match list indexes because initialize builds pointsList in the same order
		// as wifiPoints.
		dialogFragment.setWIFIPoint(wifiPoints.get(position));
		// The child fragment manager makes this fragment the dialog's parent, which the dialog's
		// onAttach casts to its listener.
		dialogFragment.show(getChildFragmentManager(), "markerDialog");
	}
	
	@Override
	public void onMarkerDialogNegativeClick(
			WIFIPointInformationDialogFragment dialogFragment) {
		// The dialog passes itself in, so it can be dismissed without keeping a field for it.
		dialogFragment.dismiss();
	}
	
	private void initialize(){
		List<HashMap<String,String>> pointsList = new ArrayList<HashMap<String,String>>();
		HashMap<String,String> datosPoint;
		mainMenuActivity = (MainMenuActivity) getActivity();
		lvPoints = (ListView)  getView().findViewById(android.R.id.list);
		lvPoints.setOnItemClickListener(this);
		AlternateListRowColorAdapter listadoAdapter;
		if(near){
			// from and to pair up by index, so "icon" fills imgIconPointListNear and so on; both
			// arrays must keep the same length and order.
			from = new String[] {"icon","calle", "district", "distance"};
			to = new int[] { R.id.imgIconPointListNear,
					R.id.lblCallePointListNear,
					R.id.lblDistrictPointListNear,
					R.id.lblDistancePointListNear};
			for(WIFIPoint wifiPoint : wifiPoints){
				datosPoint = new HashMap<String, String>();
				// Every row gets the same icon, stored as the drawable id turned into a string
				// because the row maps hold only strings.
				datosPoint.put("icon", Integer.toString(R.drawable.mapa));
				datosPoint.put("calle", wifiPoint.getCalle());
				datosPoint.put("district", wifiPoint.getBarrio());
				// Only near rows carry a distance, taken as the string from getDistancia.
				datosPoint.put("distance", wifiPoint.getDistancia());
				pointsList.add(datosPoint);
			}
			listadoAdapter = new AlternateListRowColorAdapter(mainMenuActivity, pointsList,
					R.layout.row_near_point, from, to);
		}else{
			from = new String[] {"icon","calle", "district"};
			to = new int[] { R.id.imgIconPointList,
					R.id.lblCallePointList,
					R.id.lblDistrictPointList };
			for(WIFIPoint wifiPoint : wifiPoints){
				datosPoint = new HashMap<String, String>();
				datosPoint.put("icon", Integer.toString(R.drawable.mapa));
				datosPoint.put("calle", wifiPoint.getCalle());
				datosPoint.put("district", wifiPoint.getBarrio());
				pointsList.add(datosPoint);
			}
			listadoAdapter = new AlternateListRowColorAdapter(mainMenuActivity, pointsList,
					R.layout.row_point, from, to);
		}
		lvPoints.setAdapter(listadoAdapter);
	}
}
