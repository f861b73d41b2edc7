/*
 * Runs after the ratio list is laid out and passes the list's top y in window coordinates and its
 * height to showClipRects for the drag hint.
 */
package com.norsato.puzzle.patchedworld.frame;

/**
 *
 * 获取比例列表的位置并显示拖拽提示
 */
class ListLocationRunnable implements Runnable {

    ListLocationRunnable(PuzzleActivity activity) {
        this.activity = activity;
    }

    final PuzzleActivity activity;
    @Override
    public void run() {
        int[] location = new int[2];
        activity.binding.rvRatio.getLocationInWindow(location);
        activity.showClipRects(location[1], activity.binding.rvRatio.getHeight());
    }
}
