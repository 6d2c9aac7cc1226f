/*
 * Callbacks reporting which of a no-network dialog's three buttons was pressed, each passing the
 * dialog fragment itself.
 */
package com.galdario.citywifi.listeners;

import com.galdario.citywifi.fragments.NoNetworkDialogFragment;

public interface NoNetworkDialogListener {
    public void onNoNetworkDialogPositiveClick(NoNetworkDialogFragment dialog);

    public void onNoNetworkDialogNegativeClick(NoNetworkDialogFragment dialog);

    public void onNoNetworkDialogNeutralClick(NoNetworkDialogFragment dialog);
}
