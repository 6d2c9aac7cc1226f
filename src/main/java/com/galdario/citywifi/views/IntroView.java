/*
 * Lets a screen receive a city's image and its HTML information text.
 */
package com.galdario.citywifi.views;

import android.graphics.Bitmap;

public interface IntroView {

	void setImageCity(Bitmap bitmap);
	void setInfoHtml(String text);
}
