/*
 * Runnable that re-fits the view's image to the view's current width and height.
 */
package com.norsato.beautymain.widget.gesturewidget;

class ImageFitRunnable implements Runnable {
    final GsensorImageView view;

    ImageFitRunnable(GsensorImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.fitToBounds(false, view.getWidth(), view.getHeight(), true);
    }
}
