/*
 * Rebuilds the view's face hot areas. For each face it fetches the TYPE_171 landmarks, maps them
 * to view coordinates, stores them with their bounds in faceAreas, and then posts a redraw.
 */
package com.norsato.beautymain.widget.gesturewidget;

import android.graphics.Point;
import android.graphics.PointF;

import com.norsato.beautymain.data.FaceKeyPoints;
import com.renvozo.core.face.InterPoint;

import java.util.ArrayList;
import java.util.List;

class LandmarkLoadRunnable implements Runnable {
    final FaceHotAreaView view;

    LandmarkLoadRunnable(FaceHotAreaView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.faceAreas.clear();
        // faceAreas is cleared first, so with no faces or no landmark source the view is left with
        // no areas and no redraw is posted.
        if(view.faceCount <= 0 || view.faceInterPoint == null) {
            return;
        }

        for(int i = 0; i < view.faceCount; ++i) {
            ArrayList<PointF> landmark = view.faceInterPoint.getLandmarks(i, InterPoint.PointType.TYPE_171);
            if(landmark == null) {
                // A missing landmark list ends the run and skips the redraw, keeping only faces
                // added so far.
                return;
            }

            List faceArea = view.mapToView(landmark);
            // anchorPoint is taken once, from point 110 of the first face, and is kept on later
            // runs.
            if(i == 0 && view.anchorPoint == null) {
                PointF list = (PointF)faceArea.get(110);
                view.anchorPoint = new Point((int)list.x, (int)list.y);
            }

            view.faceAreas.add(new FaceKeyPoints(faceArea, view.computeBounds(faceArea)));
        }

        view.postInvalidate();
    }
}
