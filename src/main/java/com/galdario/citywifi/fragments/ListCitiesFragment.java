package com.galdario.citywifi.fragments;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.galdario.citywifi.activities.MainMenuActivity;
import com.galdario.citywifi.presenters.ListCitiesPresenter;
import com.galdario.citywifi.presenters.ListCitiesPresenterImpl;
import com.galdario.citywifi.util.Util;
import com.galdario.citywifi.views.ListCitiesView;

import java.util.HashMap;
import java.util.List;

/**
 * List of the cities, loaded on every resume; a tap saves the city's id and opens the main menu.
 */
public class ListCitiesFragment extends ListFragment implements ListCitiesView {

	private ListCitiesPresenter presenter;
	private List<HashMap<String, String>> cities;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter = new ListCitiesPresenterImpl(this, getActivity().getApplicationContext());
	}

	@Override
	public void onResume() {
		super.onResume();
		presenter.onResume();
	}

	@Override
	public void setCities(List<HashMap<String, String>> list) {
		cities = list;
		setListAdapter(new SimpleAdapter(getActivity(), list, android.R.layout.simple_list_item_1,
				new String[] {"name"}, new int[] {android.R.id.text1}));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		presenter.onItemCliked(cities.get(position).get("id"));
	}

	@Override
	public void navigateToMainMenu() {
		// Finishes the hosting activity, the city list or the main menu being replaced.
		Util.openLayout(getActivity(), MainMenuActivity.class);
		getActivity().finish();
	}
}
