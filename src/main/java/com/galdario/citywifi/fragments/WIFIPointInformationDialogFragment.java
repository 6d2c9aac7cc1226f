/*
 * Builds a dialog showing a WIFI point's name, street, district and postal code, each as a bold
 * label followed by its value. The caller creates the dialog, passes the point through
 * setWIFIPoint and shows it. onSaveInstanceState stores the point under "wifiPoint", so a
 * recreated dialog reads it back. The cancel button is reported to the parent fragment, which
 * onAttach casts to WIFIPointInformationDialogListener.
 */
package com.galdario.citywifi.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galdario.citywifi.R;
import com.galdario.citywifi.listeners.WIFIPointInformationDialogListener;
import com.galdario.citywifi.model.WIFIPoint;

public class WIFIPointInformationDialogFragment extends DialogFragment
implements DialogInterface.OnClickListener {

	/**
	 * Must be set through setWIFIPoint, or restored from the bundle, before onCreateDialog runs,
	 * since every label reads it.
	 */
	private WIFIPoint wifiPoint;
	private Resources resource;

	private TextView lblCalle;
	private TextView lblName;
	private TextView lblDistrict;
	private TextView lblCP;
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Use the Builder class for convenient dialog construction
		String text;
		// A dialog that the system recreates gets back the point that it saved.
		if (savedInstanceState != null)
			wifiPoint = (WIFIPoint) savedInstanceState.getSerializable("wifiPoint");
		resource = getResources();
		LayoutInflater inflater = getActivity().getLayoutInflater();
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		View view = inflater.inflate(R.layout.fragment_dialog_wifi_point_info, null);
		lblCalle = (TextView) view.findViewById(R.id.lblCallePointDialog);
		lblName = (TextView) view.findViewById(R.id.lblNamePointDialog);
		lblDistrict = (TextView) view.findViewById(R.id.lblDistrictPointDialog);
		lblCP = (TextView) view.findViewById(R.id.lblCPPointDialog);
		builder.setTitle(R.string.wifi_point);
		// Each label uses the same pattern: the bold resource string, then a space and the value
		// only when it is non-null and non-empty. With label L and name Plaza this gives "<b>L</b>
		// Plaza"; with an empty name it gives "<b>L</b>" alone.
		text = "<b>"+resource.getString(R.string.name)+"</b>";
		if(wifiPoint.getNombre() != null && !wifiPoint.getNombre().equals("")){
			text += " "+wifiPoint.getNombre();
		}
		lblName.setText(Html.fromHtml(text));
		text = "<b>"+resource.getString(R.string.calle)+"</b>";
		if(wifiPoint.getCalle() != null && !wifiPoint.getCalle().equals("")){
			text += " "+wifiPoint.getCalle();
		}
		lblCalle.setText(Html.fromHtml(text));
		text = "<b>"+resource.getString(R.string.district)+"</b>";
		if(wifiPoint.getBarrio() != null && !wifiPoint.getBarrio().equals("")){
			text += " "+wifiPoint.getBarrio();
		}
		lblDistrict.setText(Html.fromHtml(text));
		text = "<b>"+resource.getString(R.string.cp)+"</b>";
		if(wifiPoint.getCp() != null && !wifiPoint.getCp().equals("")){
			text += " "+wifiPoint.getCp();
		}
		lblCP.setText(Html.fromHtml(text));
		// Below Ice Cream Sandwich the four labels are forced to white; newer platforms keep the
		// colours from the layout.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			lblName.setTextColor(resource.getColor(android.R.color.white));
			lblCalle.setTextColor(resource.getColor(android.R.color.white));
			lblDistrict.setTextColor(resource.getColor(android.R.color.white));
			lblCP.setTextColor(resource.getColor(android.R.color.white));
		}
		builder.setView(view);
		// Passing this routes the button to onClick below, which forwards BUTTON_NEGATIVE to the
		// listener.
		builder.setNegativeButton(android.R.string.cancel, this);
		// Create the AlertDialog object and return it
		return builder.create();
	}

	/* The parent fragment that shows this dialog fragment must
	 * implement this interface in order to receive event callbacks.
	 */
	private WIFIPointInformationDialogListener listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The parent fragment receives the dialog events
		listener = (WIFIPointInformationDialogListener) getParentFragment();
	}

	public void setWIFIPoint(WIFIPoint wifiPoint) {
		this.wifiPoint = wifiPoint;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// putSerializable takes a Serializable, so WIFIPoint must be serializable for this save to
		// compile and be restored.
		outState.putSerializable("wifiPoint", wifiPoint);
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		switch (id) {
		case DialogInterface.BUTTON_NEGATIVE:
			// This fragment is passed along so that the listener can act on it, for example by
			// dismissing it.
			listener.onMarkerDialogNegativeClick(this);
			break;
		default:
			break;
		}
	}
}
