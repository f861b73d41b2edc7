package com.renvozo.library.consumer;

import com.renvozo.library.render.pipeline.output.OutputReceiver;

/** Removes an output receiver on the GL thread, then releases the caller waiting on the barrier. */
class RemoveReceiverRunnable implements Runnable {
    final ConsumerDispatcher dispatcher;
    final OutputReceiver receiver;

    RemoveReceiverRunnable(ConsumerDispatcher dispatcher, OutputReceiver receiver) {
        this.dispatcher = dispatcher;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // The await sits in finally so the waiting caller is released even when removal throws.
        // Await failures are swallowed so they never replace the removal's exception.
        try {
            dispatcher.handleRemoveReceiver(receiver);
        } finally {
            try {
                dispatcher.barrier.await();
            } catch (Exception ignored) {
            }
        }
    }
}
