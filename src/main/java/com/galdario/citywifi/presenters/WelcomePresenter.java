/*
 * Presenter contract with one request: look up the last city.
 */
package com.galdario.citywifi.presenters;

public interface WelcomePresenter {

    public void getLastCity();
}
