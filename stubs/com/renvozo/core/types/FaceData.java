// Stand-in for the maker's native face data: a plain list of faces (normalized rect, landmarks, angles, attributes).
package com.renvozo.core.types;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;

public class FaceData {
    private final ArrayList<Face> faces = new ArrayList<>();
    private int detectWidth;
    private int detectHeight;

    public int getFaceCount() {
        return faces.size();
    }

    public boolean hasFace() {
        return !faces.isEmpty();
    }

    public boolean isValid() {
        return hasFace() && detectWidth > 0 && detectHeight > 0;
    }

    public void clear() {
        faces.clear();
    }

    public long nativeInstance() {
        return 0;
    }

    public void setDetectWidth(int width) {
        detectWidth = width;
    }

    public void setDetectHeight(int height) {
        detectHeight = height;
    }

    public int getDetectWidth() {
        return detectWidth;
    }

    public int getDetectHeight() {
        return detectHeight;
    }

    /** Adds a face; rect and landmarks are in pixels of the w x h image or already normalized (values <= 1). */
    public void addMTFaceFeatureToFaceData(long instance, int width, int height, int id, float left, float top,
                                           float faceWidth, float faceHeight, float[] landmarks, float roll, float yaw,
                                           float pitch, int gender, int age, int race) {
        if (detectWidth == 0) detectWidth = width;
        if (detectHeight == 0) detectHeight = height;
        Face face = new Face();
        boolean normalized = left + faceWidth <= 1.001f && top + faceHeight <= 1.001f;
        float sx = normalized || width == 0 ? 1f : width;
        float sy = normalized || height == 0 ? 1f : height;
        face.id = id;
        face.rect = new RectF(left / sx, top / sy, (left + faceWidth) / sx, (top + faceHeight) / sy);
        face.landmarks = new ArrayList<>();
        if (landmarks != null) {
            for (int i = 0; i + 1 < landmarks.length; i += 2) {
                face.landmarks.add(new PointF(landmarks[i] / sx, landmarks[i + 1] / sy));
            }
        }
        face.roll = roll;
        face.gender = gender;
        face.age = age;
        face.race = race;
        faces.add(face);
    }

    public int getFaceID(int index) {
        return valid(index) ? faces.get(index).id : -1;
    }

    public float getRollAngle(int index) {
        return valid(index) ? faces.get(index).roll : 0f;
    }

    public int getAge(int index) {
        return valid(index) ? faces.get(index).age : 0;
    }

    public MTGender getGender(int index) {
        if (!valid(index)) return MTGender.UNDEFINE_GENDER;
        for (MTGender gender : MTGender.values()) if (gender.id == faces.get(index).gender) return gender;
        return MTGender.UNDEFINE_GENDER;
    }

    public MTRace getRace(int index) {
        if (!valid(index)) return MTRace.UNDEFINE_SKIN_RACE;
        for (MTRace race : MTRace.values()) if (race.id == faces.get(index).race) return race;
        return MTRace.UNDEFINE_SKIN_RACE;
    }

    public RectF getNormalizedFaceRect(int index) {
        return valid(index) ? new RectF(faces.get(index).rect) : new RectF();
    }

    /** The face rect in pixels of the detected image. */
    public RectF getFaceRect(int index) {
        RectF r = getNormalizedFaceRect(index);
        return new RectF(r.left * detectWidth, r.top * detectHeight, r.right * detectWidth, r.bottom * detectHeight);
    }

    /** The face rect in pixels of a width x height image. */
    public Rect getFaceRect(int index, int width, int height) {
        RectF r = getNormalizedFaceRect(index);
        return new Rect(Math.round(r.left * width), Math.round(r.top * height), Math.round(r.right * width), Math.round(r.bottom * height));
    }

    public ArrayList<Rect> getFaceRectList() {
        ArrayList<Rect> list = new ArrayList<>();
        for (int i = 0; i < faces.size(); i++) list.add(getFaceRect(i, detectWidth, detectHeight));
        return list;
    }

    /** Landmarks normalized to 0..1; the type picks the point set (only one set is kept here). */
    public ArrayList<PointF> getFaceLandmarkRatio(int index, int type) {
        ArrayList<PointF> list = new ArrayList<>();
        if (valid(index)) for (PointF p : faces.get(index).landmarks) list.add(new PointF(p.x, p.y));
        return list;
    }

    public FaceData copy() {
        FaceData copy = new FaceData();
        copy.detectWidth = detectWidth;
        copy.detectHeight = detectHeight;
        copy.faces.addAll(faces);
        return copy;
    }

    /** A copy holding only the face at index. */
    public FaceData copy(int index) {
        return copy(new int[]{index});
    }

    public FaceData copy(int[] indexes) {
        FaceData copy = new FaceData();
        copy.detectWidth = detectWidth;
        copy.detectHeight = detectHeight;
        for (int index : indexes) if (valid(index)) copy.faces.add(faces.get(index));
        return copy;
    }

    private boolean valid(int index) {
        return index >= 0 && index < faces.size();
    }

    private static class Face {
        int id;
        RectF rect;
        ArrayList<PointF> landmarks;
        float roll;
        int gender;
        int age;
        int race;
    }

    public enum MTGender {
        UNDEFINE_GENDER(-1), FEMALE(0), MALE(1);

        public final int id;

        MTGender(int id) {
            this.id = id;
        }
    }

    public enum MTRace {
        UNDEFINE_SKIN_RACE(-1), WHITE_SKIN_RACE(0), YELLOW_SKIN_RACE(1), BLACK_SKIN_RACE(2);

        public final int id;

        MTRace(int id) {
            this.id = id;
        }
    }
}
