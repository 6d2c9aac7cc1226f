/*
 * Connects an intro view to an interactor. On resume it starts two loads, one for a city image and
 * one for HTML info, and registers itself as the callback for both. Each result is handed to the
 * view as soon as its callback fires. The two loads are independent, so neither view update waits
 * for the other.
 */
package com.galdario.citywifi.presenters;

import android.content.Context;
import android.graphics.Bitmap;

import com.galdario.citywifi.interactors.IntroInteractor;
import com.galdario.citywifi.interactors.IntroInteractorImpl;
import com.galdario.citywifi.listeners.OnIntroFinishedListener;
import com.galdario.citywifi.views.IntroView;

public class IntroPresenterImpl implements IntroPresenter, OnIntroFinishedListener {
    private IntroView introView;
    private IntroInteractor introInteractor;

    public IntroPresenterImpl(IntroView introView, Context context) {
        this.introView = introView;
        // The interactor is created from the context here, so each presenter owns its own
        // instance.
        this.introInteractor = new IntroInteractorImpl(context);
    }

    @Override
    public void onResume() {
        introInteractor.loadImageCity(this);
        introInteractor.loadInfoHtml(this);
    }

    @Override
    public void onloadImageCityFinished(Bitmap image) {
        introView.setImageCity(image);
    }

    @Override
    public void onLoadInfoHtmlFinished(String infoHtml) {
        introView.setInfoHtml(infoHtml);
    }
}
