/*
 * Keeps per-face data and rectangles for an image with several faces, and carries face identity
 * across a new detection of the same image. Two SparseArray pairs keyed by face index are held:
 * the first pair is the baseline from the last accepted detection, and the second pair is what the
 * getters return. reset fills both from one detection; matchFaces renumbers a new detection to the
 * baseline's indices when every face can be paired, and otherwise resets. getScaledFaceData maps
 * the exposed rectangles into view coordinates and marks the selected index.
 */
package com.norsato.beautymain.data;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

import com.norsato.makeup.widget.MakeupFaceData;
import com.renvozo.core.types.FaceData;
import com.renvozo.library.util.Debug.Debug;

public class MultiFaceData {

    private SparseArray<FaceData> firstFaces;
    private SparseArray<Rect> firstRects;
    private SparseArray<FaceData> secondFaces;
    private SparseArray<Rect> secondRects;
    private int imageWidth;
    private int imageHeight;
    /**
     * Index into the exposed faces; it is not range-checked, so getSelectedFace returns null for
     * an index with no entry.
     */
    private int selectedIndex = 0;

    public MultiFaceData(FaceData faceData, int width, int height) {
        reset(faceData, width, height);
    }

    public void reset(FaceData faceData, int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        firstFaces = new SparseArray<>();
        firstRects = new SparseArray<>();
        secondFaces = new SparseArray<>();
        secondRects = new SparseArray<>();
        for (int i = 0; i < faceData.getFaceCount(); ++i) {
            // The same Rect object is put into both rect arrays, while each face array gets its
            // own result of faceData.copy for index i.
            Rect faceRect = faceData.getFaceRect(i, width, height);
            firstRects.put(i, faceRect);
            firstFaces.put(i, faceData.copy(new int[]{i}));
            secondRects.put(i, faceRect);
            secondFaces.put(i, faceData.copy(new int[]{i}));
        }
        selectedIndex = 0;
    }

    public int getFaceCount() {
        return firstFaces.size();
    }

    public int getWidth() {
        return imageWidth;
    }

    public SparseArray<FaceData> getFaces() {
        return secondFaces;
    }

    public SparseArray<Rect> getFaceRects() {
        return secondRects;
    }

    public FaceData getSelectedFace() {
        return secondFaces.get(selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public FaceData getFace(int index) {
        return secondFaces.get(index);
    }

    public SparseArray<MakeupFaceData> getScaledFaceData(int width, int height) {
        // Returns null when there are fewer than two face rectangles, so a single-face image gets
        // no scaled data.
        if (secondRects != null && secondRects.size() > 1) {
            float scaleW = 1.0f * width / height;
            float scaleP = 1.0f * imageWidth / imageHeight;
            // These locals shadow the fields and hold the fitted size; this.imageWidth and
            // this.imageHeight remain the source size.
            int imageWidth = 0;
            int imageHeight = 0;
            float scale = 1.0f;
            // Fits the image inside the view, keeping its aspect ratio, and centres it: view
            // 1080x1920 and image 1000x2000 give 0.5625 >= 0.5, so scale 0.96, fitted size
            // 960x1920 and padding 60, 0, which moves a face's left edge from 100 to 156.
            if (scaleW >= scaleP) {
                // imageHeight = height
                scale = 1.0f * height / this.imageHeight;
                imageHeight = height;
                imageWidth = (int) (scaleP * height);
            } else {
                // imageWidth = width
                scale = 1.0f * width / this.imageWidth;
                imageWidth = width;
                imageHeight = (int) (width / scaleP);
            }
            float paddingX = (width - imageWidth) / 2f;
            float paddingY = (height - imageHeight) / 2f;
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            matrix.postTranslate(paddingX, paddingY);
            SparseArray<MakeupFaceData> result = new SparseArray<>(secondRects.size());
            for (int i = 0; i < secondRects.size(); i++) {
                RectF faceRect = new RectF(secondRects.get(i));
                matrix.mapRect(faceRect);
                MakeupFaceData makeupFaceData = result.get(i);
                if (makeupFaceData == null) {
                    makeupFaceData = new MakeupFaceData(faceRect);
                    makeupFaceData.setIndex(i);
                    makeupFaceData.setIsSelected(false);
                } else {
                    makeupFaceData.setFaceRect(faceRect);
                }
                // Exactly one entry is flagged when selectedIndex is a key present here.
                makeupFaceData.setIsSelected(i == selectedIndex);
                result.put(i, makeupFaceData);
            }
            return result;
        }
        return null;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getHeight() {
        return imageHeight;
    }

    public boolean matchFaces(FaceData newFaceData, int width, int height) {
        // Nothing changes and false is returned when the new data is null or has at most one face.
        if (newFaceData != null && newFaceData.getFaceCount() > 1) {
            if (firstFaces != null && firstFaces.size() == newFaceData.getFaceCount()) {
                secondFaces.clear();
                secondRects.clear();
                for (int i = 0; i < newFaceData.getFaceCount(); ++i) {
                    Rect faceRect = newFaceData.getFaceRect(i, width, height);
                    int centerX = faceRect.centerX();
                    int centerY = faceRect.centerY();
                    for (int j = 0; j < firstRects.size(); ++j) {
                        Rect rect = firstRects.get(j);
                        // Faces pair when each rectangle contains the other's centre; the new face
                        // is stored under the baseline index j, so matched faces keep their old
                        // numbering.
                        if (faceRect.contains(rect.centerX(), rect.centerY())
                            && rect.contains(centerX, centerY)) {
                            secondRects.put(j, faceRect);
                            secondFaces.put(j, newFaceData.copy(new int[]{i}));
                        }
                    }
                }
                // Success needs every baseline index filled; the new detection and size then
                // become the baseline and true is returned.
                if (secondFaces != null && secondFaces.size() == firstFaces.size()) {
                    this.imageWidth = width;
                    this.imageHeight = height;
                    firstFaces.clear();
                    for (int i = 0; i < secondFaces.size(); ++i) {
                        firstFaces.put(i, secondFaces.get(i));
                    }
                    firstRects.clear();
                    for (int i = 0; i < secondRects.size(); ++i) {
                        firstRects.put(i, secondRects.get(i));
                    }
                    Debug.b("", "两次识别的人脸数据吻合");
                    return true;
                } else {
                    reset(newFaceData, width, height);
                    Debug.b("", "两次识别的人脸数量相等，但不吻合");
                }
            } else {
                reset(newFaceData, width, height);
                Debug.b("", "两次识别的人脸数据不一致要重置");
            }
        }
        return false;
    }
}
