/*
 * Contract for checking whether a city was already saved in preferences.
 */
package com.galdario.citywifi.interactors;

import com.galdario.citywifi.listeners.OnWelcomeFinishedListener;

public interface WelcomeInteractor {
    void getLastCity(OnWelcomeFinishedListener listener);
}
