/*
 * Asks the interactor for the last city and navigates according to the answer. A found city sends
 * the view to the main menu, and a blank result sends it to the city list. The presenter keeps no
 * record of the result; each callback only triggers its own navigation.
 */
package com.galdario.citywifi.presenters;

import android.content.Context;

import com.galdario.citywifi.interactors.WelcomeInteractor;
import com.galdario.citywifi.interactors.WelcomeInteractorImpl;
import com.galdario.citywifi.listeners.OnWelcomeFinishedListener;
import com.galdario.citywifi.views.WelcomeView;

public class WelcomePresenterImpl implements WelcomePresenter, OnWelcomeFinishedListener {
    private WelcomeView welcomeView;
    private WelcomeInteractor welcomeInteractor;

    public WelcomePresenterImpl(WelcomeView welcomeView, Context context) {
        this.welcomeView = welcomeView;
        this.welcomeInteractor = new WelcomeInteractorImpl(context);
    }

    @Override
    public void getLastCity() {
        welcomeInteractor.getLastCity(this);
    }

    @Override
    public void onGetLastCityFinished() {
        welcomeView.navigateToMainMenu();
    }

    @Override
    public void onGetLastCityBlank() {
        welcomeView.navigateToListCities();
    }
}
