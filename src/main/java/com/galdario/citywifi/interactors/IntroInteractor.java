/*
 * Contract for fetching the preferred city's image and its HTML info text.
 */
package com.galdario.citywifi.interactors;

import com.galdario.citywifi.listeners.OnIntroFinishedListener;

public interface IntroInteractor {
    void loadImageCity(OnIntroFinishedListener listener);

    void loadInfoHtml(OnIntroFinishedListener listener);
}
