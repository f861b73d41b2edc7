// Stand-in for the maker's face SDK: one detected face (bounds, landmarks, angles, attribute scores).
package com.renvozo.face.bean;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.HashMap;

public class MTFaceFeature {
    public int ID;
    public RectF faceBounds = new RectF();
    public PointF[] facePoints = new PointF[0];
    public PointF[] leftEarPoints = new PointF[0];
    public PointF[] rightEarPoints = new PointF[0];
    public float[] visibility = new float[0];
    public float rollAngle;
    public float yawAngle;
    public float pitchAngle;
    public HashMap<String, Float> attributes = new HashMap<>();
}
