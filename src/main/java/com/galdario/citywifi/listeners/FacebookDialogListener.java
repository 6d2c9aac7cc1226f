/*
 * Callback through which a dialog reports that its like action was clicked.
 */
package com.galdario.citywifi.listeners;

public interface FacebookDialogListener {
    public void onLikeClick();
}
