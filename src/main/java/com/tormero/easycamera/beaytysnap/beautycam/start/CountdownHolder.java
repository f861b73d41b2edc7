package com.tormero.easycamera.beaytysnap.beautycam.start;

/**
 * Gives CountdownRunnable the view model whose waitSeconds it counts down.
 */
final class CountdownHolder {
    /**
     * Set once at construction; the holder never replaces its view model.
     */
    final StartupAdvertViewModel viewModel;

    CountdownHolder(StartupAdvertViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
