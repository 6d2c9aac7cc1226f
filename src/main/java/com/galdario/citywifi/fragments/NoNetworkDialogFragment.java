/*
 * Builds a three-button alert for a missing network and forwards each button to the parent
 * fragment's listener, passing the dialog so the listener can act on it. The listener is taken in
 * onAttach, so the dialog has to be added through a fragment's child fragment manager, with that
 * fragment implementing NoNetworkDialogListener.
 */
package com.galdario.citywifi.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.galdario.citywifi.R;
import com.galdario.citywifi.listeners.NoNetworkDialogListener;

/**
 * Dialog shown when there is no network; each button is reported to the parent fragment, which
 * must implement NoNetworkDialogListener.
 */
public class NoNetworkDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

	private NoNetworkDialogListener listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// getParentFragment is null unless the dialog was added through a fragment's child
		// manager, and a parent that is not a NoNetworkDialogListener makes this cast throw
		// ClassCastException.
		listener = (NoNetworkDialogListener) getParentFragment();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.no_network_title);
		builder.setMessage(R.string.no_network_message);
		builder.setPositiveButton(R.string.no_network_wifi, this);
		builder.setNeutralButton(R.string.no_network_roaming, this);
		builder.setNegativeButton(R.string.no_network_exit, this);
		return builder.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// The id is the clicked button's constant, and any other value is ignored.
		switch (id) {
		case DialogInterface.BUTTON_POSITIVE:
			listener.onNoNetworkDialogPositiveClick(this);
			break;
		case DialogInterface.BUTTON_NEUTRAL:
			listener.onNoNetworkDialogNeutralClick(this);
			break;
		case DialogInterface.BUTTON_NEGATIVE:
			listener.onNoNetworkDialogNegativeClick(this);
			break;
		default:
			break;
		}
	}
}
