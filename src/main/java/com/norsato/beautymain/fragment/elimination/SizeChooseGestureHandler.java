/*
 * Gesture callbacks for SizeChooseView that change the view's fields directly. A down on a dot's
 * hit rectangle selects it and calls onStart. A scroll that began on a dot moves a free highlight
 * clamped between the first and last centres, lifting after such a drag snaps to the nearest dot,
 * and a tap reports the tapped dot. Scrolling and snapping only act when snapEnabled is true.
 */
package com.norsato.beautymain.fragment.elimination;

import android.graphics.PointF;
import android.view.MotionEvent;

import com.norsato.util.ThreadUtils;
import com.renvozo.widget.layeredimageview.LayerGestureDetector;

class SizeChooseGestureHandler extends LayerGestureDetector.c_2 {

    final SizeChooseView view;

    SizeChooseGestureHandler(SizeChooseView sizeChooseView) {
        super();
        this.view = sizeChooseView;
    }

    @Override
    public void onCancel(PointF pointf, MotionEvent event) {
        // A cancel is treated like a lift, so an interrupted drag still snaps and calls onStop.
        onMajorFingerUp(event);
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent event) {
        // touchDown stays true until onSingleTap; the delayed onStop checks it and skips stopping
        // when a new touch began within 500 ms.
        view.touchDown = true;
        for (int i = 0; i < view.hitRects.length; i++) {
            if (view.hitRects[i].contains(event.getX(), event.getY())) {
                view.selectingItem = true;
                // Selecting re-enables the highlight even after setViewEnable(false).
                view.enabled = true;
                view.selectedIndex = i;
                if (view.listener != null) {
                    view.listener.onStart();
                }
                view.postInvalidate();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent event) {
        // Only a drag that started on a dot snaps here; taps are finished by onSingleTap instead.
        if (view.dragging && view.snapEnabled && view.selectingItem) {
            view.dragging = false;
            view.selectingItem = false;
            view.selectedIndex = view.nearestIndex(event.getX());
            if (view.listener != null) {
                view.listener
                    .onValueSelected(view.radiusToValue(view.radii[view.selectedIndex]));
                view.listener.onStop();
            }
            view.postInvalidate();
            return true;
        }
        return false;
    }

    @Override
    public boolean onMajorScroll(MotionEvent downEvent, MotionEvent upEvent, float distanceX,
        float distanceY) {
        if (view.snapEnabled && view.selectingItem) {
            view.enabled = true;
            // -1 makes onDraw use drawnX and drawnRadius instead of a fixed dot.
            view.selectedIndex = -1;
            view.dragging = true;
            float targetX;
            // Beyond the last centre or before the first, the highlight pins to that end dot with
            // its exact radius; between them xToRadius interpolates the radius.
            if (upEvent.getX() > view.centers[view.count - 1]) {
                targetX = view.centers[view.count - 1];
                view.drawnRadius = view.radii[view.count - 1];
            } else if (upEvent.getX() < view.centers[0]) {
                targetX = view.centers[0];
                view.drawnRadius = view.radii[0];
            } else {
                targetX = upEvent.getX();
                view.drawnRadius = view.xToRadius(targetX);
            }
            view.drawnX = targetX;

            if (view.listener != null) {
                view.listener.onValueChanging(view.radiusToValue(view.drawnRadius));
            }
            view.postInvalidate();
            return true;
        }
        return false;
    }

    @Override
    public void onSingleTap(MotionEvent downEvent, MotionEvent upEvent) {
        this.view.touchDown = false;
        if (this.view.listener != null && this.view.selectingItem) {
            this.view.selectingItem = false;
            // A tap reports the dot chosen on the down; onStop is delayed so a quick follow-up
            // touch keeps the brush preview going.
            this.view.listener.onValueSelected(this.view.radiusToValue(this.view.radii[this.view.selectedIndex]));
            ThreadUtils.getMainHandler().postDelayed(() -> {
                if (!view.touchDown) {
                    view.listener.onStop();
                }
            }, 500L);
        }
    }

}
