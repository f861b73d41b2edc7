package com.renvozo.library.consumer;

import com.renvozo.library.render.pipeline.output.OutputReceiver;

/** Adds an output receiver on the GL thread. */
class EnginePrepareEventRunnable implements Runnable {
    final ConsumerDispatcher dispatcher;
    final OutputReceiver receiver;

    EnginePrepareEventRunnable(ConsumerDispatcher dispatcher, OutputReceiver receiver) {
        this.dispatcher = dispatcher;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // Calls handleAddReceiver directly with no thread switch, so this must be posted to the GL
        // thread.
        dispatcher.handleAddReceiver(receiver);
    }
}
