/*
 * Dialog that lets the user pick a search type and, for the second type, a district, then reports
 * the choice to its parent fragment. setDistricts must be called before the dialog is created,
 * since its names fill the district spinner. The parent reads the result through getSearchTypeId
 * and getDistrictId inside its positive-click callback. The OK button's listener is replaced after
 * show, so the dialog stays open until the district check passes.
 */
package com.galdario.citywifi.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galdario.citywifi.R;
import com.galdario.citywifi.listeners.WIFIPointsSearchDialogListener;
import com.galdario.citywifi.util.MessageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragmento que muestra un dialogo que se usa para ofrecer diferentes opciones
 * para buscar la lista de puntos WIFI.
 */
public class WIFIPointsSearchDialogFragment extends DialogFragment implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	private WIFIPointsSearchDialogListener listener; // El listener del
														// dialogo.
	// Para reconocer las opciones que ha escogido el usuario.
	private int searchTypeId; // El id del tipo de busqueda.
	private String districtName; // El nombre del distrito seccionado.

	private TextView lblDistricts; // La etiqueta de distritos.
	private Spinner spnType; // El spinner de tipos de busquedas.
	private Spinner spnDistricts; // El spinner de distritos.

	private HashMap<String, String> districtsMap; // La lista de distritos.
	private List<String> districtsList; // La array de nombres de distritos.

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The listener is the parent fragment, not the activity. The dialog must be shown from a
		// fragment's child manager, and that fragment must implement
		// WIFIPointsSearchDialogListener, or the cast fails.
		listener = (WIFIPointsSearchDialogListener) getParentFragment();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View fragmento = inflater.inflate(
				R.layout.fragment_dialog_wifi_points_search, null);

		lblDistricts = (TextView) fragmento.findViewById(R.id.lblDistrictsDialog);
		spnType = (Spinner) fragmento.findViewById(R.id.spnTypeDialog);
		spnDistricts = (Spinner) fragmento.findViewById(R.id.spnDistrictsDialog);
		spnType.setOnItemSelectedListener(this);
		spnDistricts.setOnItemSelectedListener(this);

		// A dialog that the system recreates gets back the districts that it saved.
		if (savedInstanceState != null)
			setDistricts((HashMap<String, String>) savedInstanceState.getSerializable("districts"));
		ArrayAdapter<String> arrayDistricts = new ArrayAdapter<String>(
				getActivity(), android.R.layout.simple_spinner_item,
				districtsList);
		spnDistricts.setAdapter(arrayDistricts);
		// Reset each time the dialog is created. It is filled only when the district spinner
		// reports a selection.
		districtName = "";

		builder.setTitle(getResources().getString(R.string.filert_wifi_points_by));
		builder.setView(fragmento);
		builder.setPositiveButton(android.R.string.ok, null);

		AlertDialog dialog = builder.create();
		// Shown before the button is fetched, because an AlertDialog creates its buttons only once
		// it is shown.
		dialog.show();

		// sobreescribe el click del boton positivo:
		Button b = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		// Replacing the listener removes the default close-on-click, so onClick alone decides when
		// the dialog closes.
		b.setOnClickListener(this);

		return dialog;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("districts", districtsMap);
	}

	/**
	 * Registra la lista de distritos.
	 * 
	 * @param districtsMap
	 *            El mapa de distritos.
	 */
	public void setDistricts(HashMap<String, String> districtsMap) {
		this.districtsMap = districtsMap;
		// Rebuilt from the map keys on each call. The spinner order follows HashMap iteration
		// order, not insertion or alphabetical order.
		districtsList = new ArrayList<String>();
		for (String name : this.districtsMap.keySet()) {
			this.districtsList.add(name);
		}
	}

	/**
	 * Obtiene el id del tipo de busqueda.
	 * 
	 * @return Devuelve el id del tipo de busqueda.
	 */
	public int getSearchTypeId() {
		return searchTypeId;
	}

	/**
	 * Obtiene el id del distrito.
	 * 
	 * @return Devuelve el id del nombre seleccionado.
	 */
	public String getDistrictId() {
		// Maps the selected display name back to its id. A name that is not in districtsMap gives
		// null.
		return districtsMap.get(districtName);
	}

	@Override
	public void onClick(View v) {
		// si se ha elegido distrito como tipo de busqueda
		if ((spnDistricts.getVisibility() == View.VISIBLE && !districtName.equals(""))
				|| spnDistricts.getVisibility() == View.GONE) {
			listener.onWIFIPointsDialogPositiveClick(this);
			dismiss();
		} else
			MessageUtil.showMessageToast(getActivity(),
					R.string.no_district_selected, Toast.LENGTH_SHORT);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		switch (parent.getId()) {
		case R.id.spnTypeDialog:
			// The spinner position is used as the search type id, so reordering the type entries
			// changes the ids the parent receives.
			searchTypeId = position;
			if (position == 0) {
				lblDistricts.setVisibility(View.GONE);
				spnDistricts.setVisibility(View.GONE);
			} else if (position == 1) {
				lblDistricts.setVisibility(View.VISIBLE);
				spnDistricts.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.spnDistrictsDialog:
			// The null check covers an empty district list, which leaves districtName as it was.
			if (spnDistricts.getSelectedItem() != null)
				districtName = spnDistricts.getSelectedItem().toString();
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
