/*
 * Callbacks that deliver a loaded city image as a Bitmap and an HTML information string.
 */
package com.galdario.citywifi.listeners;

import android.graphics.Bitmap;

public interface OnIntroFinishedListener {
    public void onloadImageCityFinished(Bitmap bitmap);
    public void onLoadInfoHtmlFinished(String html);
}
