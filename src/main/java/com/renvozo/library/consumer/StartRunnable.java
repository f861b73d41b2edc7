package com.renvozo.library.consumer;

/** On the GL thread at engine start: the outputs must be made current again before the next draw. */
class StartRunnable implements Runnable {
    final ConsumerDispatcher dispatcher;

    StartRunnable(ConsumerDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        // Only flags the outputs; they are made current again on the next draw.
        dispatcher.markOutputDirty();
    }
}
