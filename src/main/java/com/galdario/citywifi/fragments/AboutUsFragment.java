/*
 * Builds a WebView in code as the fragment's whole view and loads the about-us address from
 * Constants into it; no layout is inflated.
 */
package com.galdario.citywifi.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galdario.citywifi.util.Constants;

/**
 * Shows the about-us page kept in the assets.
 */
public class AboutUsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A new WebView is made each time the view is created, so a recreated fragment loads the
		// page again.
		WebView webView = new WebView(getActivity());
		webView.loadUrl(Constants.URL_ABOUT_US);
		return webView;
	}
}
