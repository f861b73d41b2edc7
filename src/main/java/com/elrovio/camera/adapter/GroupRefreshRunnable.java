package com.elrovio.camera.adapter;

/** On the main thread: redraws the filter list after a group changed. */
class GroupRefreshRunnable implements Runnable {
    final FilterAdapter adapter;

    GroupRefreshRunnable(FilterAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // Redraws every row, since which group changed is not passed in.
        adapter.notifyDataSetChanged();
    }
}
