/*
 * Lets a start screen move on to either the main menu or the city list.
 */
package com.galdario.citywifi.views;

public interface WelcomeView {

	void navigateToMainMenu();
	void navigateToListCities();
}
