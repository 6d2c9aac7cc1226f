/*
 * Presenter contract for the intro screen, started when the view resumes.
 */
package com.galdario.citywifi.presenters;

public interface IntroPresenter {
    public void onResume();
}
