package com.norsato.widget;

/**
 * Callbacks of the picture push dialogs (PictureLinkDialog).
 */
public class PushDialog {

    /**
     * One listener per dialog: it hears a tap on the picture and the dialog closing as separate
     * events.
     */
    public interface DismissCallback {
        /** The picture was tapped. */
        void onClick();

        /** The dialog was closed. */
        void onDismiss();
    }
}
