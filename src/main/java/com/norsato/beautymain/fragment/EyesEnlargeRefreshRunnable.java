/*
 * Runnable form of the fragment's onEditChanged, so the call can be posted to a message queue.
 */
package com.norsato.beautymain.fragment;

class EyesEnlargeRefreshRunnable  implements Runnable{
    final EyesEnlargeFragment fragment;

    EyesEnlargeRefreshRunnable(EyesEnlargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onEditChanged();
    }
}
