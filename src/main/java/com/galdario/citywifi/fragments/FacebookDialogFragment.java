package com.galdario.citywifi.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.galdario.citywifi.R;
import com.galdario.citywifi.listeners.FacebookDialogListener;

/**
 * Dialog that invites the user to like the app's page; the like button is reported to the
 * activity, which must implement FacebookDialogListener, and the other button closes it.
 */
public class FacebookDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

	private FacebookDialogListener listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		listener = (FacebookDialogListener) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.facebook_title);
		builder.setMessage(R.string.facebook_message);
		builder.setPositiveButton(R.string.facebook_like, this);
		builder.setNegativeButton(android.R.string.cancel, null);
		return builder.create();
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		listener.onLikeClick();
	}
}
