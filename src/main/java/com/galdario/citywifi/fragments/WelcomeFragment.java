/*
 * Splash screen that checks connectivity on each resume. With no network it shows a dialog;
 * otherwise, after three seconds, it asks the presenter for the last city. The presenter is
 * created in initialize and answers through the WelcomeView navigation methods, which open the
 * next activity and finish this one. The dialog's buttons open Wi-Fi settings, open data-roaming
 * settings, or finish the activity.
 */
package com.galdario.citywifi.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galdario.citywifi.R;
import com.galdario.citywifi.activities.ListCitiesActivity;
import com.galdario.citywifi.activities.MainMenuActivity;
import com.galdario.citywifi.listeners.NoNetworkDialogListener;
import com.galdario.citywifi.presenters.WelcomePresenter;
import com.galdario.citywifi.presenters.WelcomePresenterImpl;
import com.galdario.citywifi.util.Constants;
import com.galdario.citywifi.util.Util;
import com.galdario.citywifi.views.WelcomeView;

/**
 * Una clase simple que contiene un mensaje de bienvenida en la actividad de
 * bienvenida.
 */
public class WelcomeFragment extends Fragment implements WelcomeView, Runnable, NoNetworkDialogListener {

	/**
	 * Created in initialize during onActivityCreated, before onResume can post run.
	 */
	private WelcomePresenter presenter; // This is the presenter for Welcome
										// view.
	private Activity welcomeActivity; // That allows access to UI widgets in
										// welcome view, make a reference to
										// Welcome.
	private Handler handler = new Handler(); // Espera los 3 segundos.

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_welcome, container, false);
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initialize();
	}

	@Override
	public void onResume() {
		super.onResume();
		// se comprueban las conectividades
		ConnectivityManager cm = (ConnectivityManager) welcomeActivity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// los dispositivos sin datos moviles no tienen esta red
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean con3g = mobile != null && mobile.isConnectedOrConnecting();
		boolean conWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
		//si no hay datos moviles ni wifi en la conexion
		if (!con3g && !conWifi) {
			// The check repeats on every resume, for example when returning from settings. So
			// either the dialog reappears, or another run is posted 3000 ms later; onPause
			// withdraws a run that has not come yet.
			NoNetworkDialogFragment dialog=new NoNetworkDialogFragment();
			dialog.show(getChildFragmentManager(), "noNetworkDialog");
		} else {
			// espera 3 segundos para ejecutar el metodo
			handler.postDelayed(this, Constants.SPLASH_DISPLAY_LENGHT);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		handler.removeCallbacks(this);
	}

	@Override
	public void navigateToMainMenu() {
		// Finishes the splash activity after opening the next screen, so back does not return to
		// it.
		Util.openLayout(welcomeActivity, MainMenuActivity.class);
		welcomeActivity.finish();
	}

	@Override
	public void navigateToListCities() {
		Util.openLayout(welcomeActivity, ListCitiesActivity.class);
		welcomeActivity.finish();
	}

	@Override
	public void run() {
		// Runs on the thread that created the fragment and its Handler, 3 s after the resume.
		presenter.getLastCity();
	}

	@Override
	public void onNoNetworkDialogPositiveClick(NoNetworkDialogFragment dialog) {
		startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}

	@Override
	public void onNoNetworkDialogNeutralClick(NoNetworkDialogFragment dialog) {
		startActivity(new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS));
	}

	@Override
	public void onNoNetworkDialogNegativeClick(NoNetworkDialogFragment dialog) {
		// Declining both closes the dialog and finishes the welcome activity.
		dialog.dismiss();
		welcomeActivity.finish();
	}

	private void initialize() {
		// Set the activity.
		welcomeActivity = getActivity();
		presenter = new WelcomePresenterImpl(this,
                welcomeActivity.getApplicationContext());
	}
}
