/*
 * Callback through which a WIFI points search dialog reports its positive button and passes
 * itself.
 */
package com.galdario.citywifi.listeners;

import com.galdario.citywifi.fragments.WIFIPointsSearchDialogFragment;

public interface WIFIPointsSearchDialogListener {
    public void onWIFIPointsDialogPositiveClick(WIFIPointsSearchDialogFragment dialog);
}
