/*
 * Holds a RecyclerView and its GridLayoutManager; runSafely runs the runnable at once on the
 * calling thread, so any exception it throws reaches the caller.
 */
package com.norsato.mypage.album;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class GridLayoutHelper {
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;

    public GridLayoutHelper(RecyclerView recyclerView, GridLayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
    }

    public void runSafely(@NonNull Runnable runnable) {
        runnable.run();
    }
}
