/*
 * Callback through which a WIFI point information dialog reports its negative button and passes
 * itself.
 */
package com.galdario.citywifi.listeners;

import com.galdario.citywifi.fragments.WIFIPointInformationDialogFragment;

public interface WIFIPointInformationDialogListener {
    public void onMarkerDialogNegativeClick(WIFIPointInformationDialogFragment dialog);
}
