/*
 * Runs on the GL thread for a magnifier drag. Recomputes the texture window and path quad for the
 * touch, then passes the pixel offsets to both views.
 */
package com.norsato.beautymain.tune;

import com.norsato.beautymain.opengl.TouchPoint;

/**
 * Task to update magnifier position
 */
class MagnifierUpdateTask implements Runnable {
    final TouchPoint touchPoint;
    final AbsBaseScrawlGroup group;
    
    MagnifierUpdateTask(AbsBaseScrawlGroup group, TouchPoint touchPoint) {
        this.group = group;
        this.touchPoint = touchPoint;
    }
    
    @Override
    public void run() {
        // Must run first, because it sets the offsetX and offsetY read below.
        group.updateMagnifierRect(touchPoint.getNormX(), touchPoint.getNormY());
        group.updateMagnifierPathVertices(group.magnifierOnLeft);
        group.magnifierFrame.setFrameCenter(group.offsetX, group.offsetY);
        group.upShowView.setMagnifierOffset(group.offsetX, group.offsetY);
    }
}
