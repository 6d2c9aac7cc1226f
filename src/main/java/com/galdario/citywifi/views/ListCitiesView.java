/*
 * Lets a screen show cities, each as a string map, and open the main menu.
 */
package com.galdario.citywifi.views;

import java.util.HashMap;
import java.util.List;

public interface ListCitiesView {

	void navigateToMainMenu();
	void setCities(List<HashMap<String, String>> list);
	
}
