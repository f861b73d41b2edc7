package com.norsato.util;

/**
 * Listener type of the one-button alerts (Dialogs.showAlert).
 */
public class AlertHelper {

    /**
     * Adds nothing to CustomDialog.DialogButtonListener; it only gives the alert listeners their
     * own type name.
     */
    public interface ButtonClickListener extends CustomDialog.DialogButtonListener {
    }
}
