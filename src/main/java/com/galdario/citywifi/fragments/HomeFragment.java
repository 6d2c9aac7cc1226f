/*
 * Shows an intro screen with a city image and HTML info text, both loaded through an
 * IntroPresenter, plus a banner ad on newer platforms. The layout is inflated first. Once the
 * activity exists, initialize binds the views and creates the presenter. Each onResume shows the
 * progress header and calls the presenter again. The presenter answers through setImageCity and
 * setInfoHtml, and each of these hides the header. The ad view is looked up only when SDK_INT
 * exceeds Constants.APP_MIN_VERSION, so every ad call repeats that same check.
 */
package com.galdario.citywifi.fragments;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdario.citywifi.R;
import com.galdario.citywifi.activities.MainMenuActivity;
import com.galdario.citywifi.presenters.IntroPresenter;
import com.galdario.citywifi.presenters.IntroPresenterImpl;
import com.galdario.citywifi.util.Constants;
import com.galdario.citywifi.views.IntroView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class HomeFragment extends Fragment implements IntroView {

	private Activity mainMenuActivity;
	private IntroPresenter presenter;
	
	private LinearLayout linlaHeaderProgress;
	private TextView lblInfoHtml;
	private ImageView imgCityImage;
	
	private AdView adView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the fragment manager adds the returned view to container
		// itself.
		return inflater.inflate(R.layout.fragment_home, container,false);
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// View lookups happen here rather than in onCreateView because getView() returns the
		// inflated layout only after onCreateView has returned.
		initialize();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Resume the AdView.
		if(Build.VERSION.SDK_INT > Constants.APP_MIN_VERSION){
			// adView is assigned only under this same check in initialize, so on older platforms
			// it stays null and this call is skipped.
			adView.resume();
		}
		// The header stays visible until setImageCity or setInfoHtml hides it, whichever answer
		// arrives first.
		linlaHeaderProgress.setVisibility(View.VISIBLE);
		presenter.onResume();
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
	public void setImageCity(Bitmap bitmap) {
		imgCityImage.setImageBitmap(bitmap);
		linlaHeaderProgress.setVisibility(View.GONE);
	}

	@Override
	public void setInfoHtml(String infoHtml) {
		// Html.fromHtml turns the markup into styled text, and the LinkMovementMethod set in
		// initialize makes its links clickable.
		lblInfoHtml.setText(Html.fromHtml(infoHtml));
		linlaHeaderProgress.setVisibility(View.GONE);
	}
	
	private void initialize(){
		// This cast means only MainMenuActivity can host this fragment; any other host throws
		// ClassCastException here.
		mainMenuActivity = (MainMenuActivity) getActivity();
		presenter = new IntroPresenterImpl(this, mainMenuActivity.getApplicationContext());
		linlaHeaderProgress = (LinearLayout) getView().findViewById(R.id.linlaHeaderProgress);
		imgCityImage = (ImageView) getView().findViewById(R.id.imgCityImage);
		lblInfoHtml = (TextView) getView().findViewById(R.id.lblInfoHtml);
		lblInfoHtml.setMovementMethod(LinkMovementMethod.getInstance());
		// Locate the AdView in the layout
		if(Build.VERSION.SDK_INT > Constants.APP_MIN_VERSION){
			adView = (AdView) getView().findViewById(R.id.adView);
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
			// Whether a load fails or succeeds, the view's visibility changes only in onAdLoaded.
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
}
