/*
 * Holds per-face state for one image. The face data and rectangles come either from a single
 * detection result or from a MultiFaceData snapshot, and are stored in sparse arrays keyed 0..n-1.
 * Two parallel views are kept: the original rectangles, used for matching, and the selected
 * rectangles and face data, which updateFacesFromBitmap replaces after a re-detection. Callers
 * read the current face's data and landmarks, or map the selected rectangles into view coordinates
 * for display.
 */
package com.norsato.beautymain.data;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

import com.norsato.makeup.widget.MakeupFaceData;
import com.renvozo.core.types.FaceData;
import com.renvozo.core.types.NativeBitmap;
import com.tormero.easycamera.beaytysnap.beautycam.face.FaceManager;

/**
 * Holds the face data and face rectangles of every detected face,
 * per-face value arrays, and which face is currently selected.
 */
public class MultiFaceLandmarkData {

    private int imageWidth;
    private int imageHeight;

    /**
     * Index of the selected face. It is used as a key into the sparse arrays and is never
     * range-checked against the face count.
     */
    private int currentFace = 0;

    private SparseArray<FaceData> faceDataList;
    private SparseArray<Rect> faceRectList;
    private SparseArray<FaceLandmarks> faceLandmarkList;
    /**
     * Face data returned by the getters. It starts equal to faceDataList but may be replaced entry
     * by entry when a re-detection matches a face.
     */
    private SparseArray<FaceData> copiedFaceDataList;
    /**
     * The same Rect objects as faceRectList at first. Matched entries are swapped for detected
     * rectangles, while faceRectList keeps the originals for later matching.
     */
    private SparseArray<Rect> selectedFaceRectList;

    public MultiFaceLandmarkData() {
    }

    public MultiFaceLandmarkData(FaceData faceData, int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        faceDataList = new SparseArray<>();
        faceRectList = new SparseArray<>();
        faceLandmarkList = new SparseArray<>();
        copiedFaceDataList = new SparseArray<>();
        selectedFaceRectList = new SparseArray<>();
        // Each face gets its own copy(i) call for the two face-data arrays, and the same Rect
        // instance goes into both rectangle arrays.
        for (int i = 0; i < faceData.getFaceCount(); ++i) {
            Rect rect = faceData.getFaceRect(i, width, height);
            faceRectList.put(i, rect);
            faceDataList.put(i, faceData.copy(i));
            faceLandmarkList.put(i, new FaceLandmarks());
            selectedFaceRectList.put(i, rect);
            copiedFaceDataList.put(i, faceData.copy(i));
        }
        currentFace = 0;
    }

    public void init(MultiFaceData multiFaceData) {
        imageWidth = multiFaceData.getWidth();
        imageHeight = multiFaceData.getHeight();
        faceDataList = new SparseArray<>();
        faceRectList = new SparseArray<>();
        faceLandmarkList = new SparseArray<>();
        copiedFaceDataList = new SparseArray<>();
        selectedFaceRectList = new SparseArray<>();
        // Faces and rectangles are filled in separate loops, so their counts can differ; each
        // object is shared between the original array and the selected or copied array.
        for (int i = 0; i < multiFaceData.getFaces().size(); ++i) {
            faceDataList.put(i, multiFaceData.getFaces().get(i));
            faceLandmarkList.put(i, new FaceLandmarks());
            copiedFaceDataList.put(i, multiFaceData.getFaces().get(i));
        }
        for (int i = 0; i < multiFaceData.getFaceRects().size(); ++i) {
            faceRectList.put(i, multiFaceData.getFaceRects().get(i));
            selectedFaceRectList.put(i, multiFaceData.getFaceRects().get(i));
        }
        currentFace = multiFaceData.getSelectedIndex();
    }

    public int getFaceCount() {
        // The count comes from faceDataList, not from the rectangle arrays, which init may size
        // differently.
        return faceDataList.size();
    }

    public FaceData getFaceData(int index) {
        return copiedFaceDataList.get(index);
    }

    public int getCurrentFace() {
        return currentFace;
    }

    public void setCurrentFace(int index) {
        currentFace = index;
    }

    public FaceData getCurrentFaceData() {
        return copiedFaceDataList.get(currentFace);
    }

    public FaceLandmarks getCurrentLandmarks() {
        // Keys are 0..n-1, so size() > currentFace confirms that the key exists; a negative index
        // passes this check and the sparse array returns null.
        if (faceLandmarkList != null && faceLandmarkList.size() > currentFace) {
            return faceLandmarkList.get(currentFace);
        }
        return null;
    }

    public FaceLandmarks getLandmarks(int index) {
        if (faceLandmarkList != null && faceLandmarkList.size() > index) {
            return faceLandmarkList.get(index);
        }
        return null;
    }

    public void setLandmarks(int index, FaceLandmarks landmarks) {
        // Only replaces an existing slot: an index at or beyond the face count is ignored, so no
        // new faces are created.
        if (faceLandmarkList != null && faceLandmarkList.size() > index) {
            faceLandmarkList.put(index, landmarks);
        }
    }

    public boolean hasAnyLandmarks() {
        if (faceLandmarkList != null && faceLandmarkList.size() > 0) {
            for (int i = 0; i < faceLandmarkList.size(); ++i) {
                // get(i) relies on the keys being exactly 0..size-1, as every constructor and init
                // fill them.
                FaceLandmarks fl = faceLandmarkList.get(i);
                if (fl.hasLandmarks()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps stored per-face rectangles into the on-screen coordinate
     * system and returns a sparse array of makeup face data entries.
     */
    public SparseArray<MakeupFaceData> mapFacesToView(int viewWidth, int viewHeight) {
        // Returns null for zero or one face, so only images with two or more faces get a
        // selectable face list.
        if (selectedFaceRectList == null || selectedFaceRectList.size() <= 1) {
            return null;
        }

        float bitmapAspectRatio = imageWidth * 1f / imageHeight;
        float viewAspectRatio = (viewWidth * 1f) / (viewHeight * 1f);
        float widthScale, heightScale;
        float displayWidth, displayHeight;
        // Fits the image inside the view while keeping its aspect ratio. For example, a 1000x500
        // image in a 1080x1920 view gives a view ratio of 0.5625, below 2, so displayWidth is
        // 1080, displayHeight is 540, the scale is 1.08 and offsetY is 690. A rect of
        // (100,100,200,200) then maps to (108,798,216,906).
        if (viewAspectRatio >= bitmapAspectRatio) {
            displayHeight = viewHeight;
            displayWidth = (int) (viewHeight * bitmapAspectRatio);
            heightScale = (viewHeight * 1f) / imageHeight;
            widthScale = heightScale;
        } else {
            displayWidth = viewWidth;
            displayHeight = (int) (viewWidth / bitmapAspectRatio);
            widthScale = (viewWidth * 1f) / imageWidth;
            heightScale = widthScale;
        }
        // Centers the letterboxed image, so the free space is split evenly on both sides.
        float offsetX = (viewWidth - displayWidth) / 2f;
        float offsetY = (viewHeight - displayHeight) / 2f;

        Matrix matrix = new Matrix();
        matrix.setScale(widthScale, heightScale);
        matrix.postTranslate(offsetX, offsetY);

        SparseArray<MakeupFaceData> makeupFaceDataList = new SparseArray<>(selectedFaceRectList.size());
        for (int i = 0; i < selectedFaceRectList.size(); i++) {
            RectF tmpRect = new RectF(selectedFaceRectList.get(i));
            matrix.mapRect(tmpRect);
            MakeupFaceData makeupFaceData = makeupFaceDataList.get(i);
            if (makeupFaceData == null) {
                makeupFaceData = new MakeupFaceData(tmpRect);
                makeupFaceData.setIndex(i);
                makeupFaceData.setIsSelected(false);
            } else {
                makeupFaceData.setFaceRect(tmpRect);
            }
            // Only the entry whose index equals currentFace is marked as selected.
            makeupFaceData.setIsSelected(i == currentFace);
            makeupFaceDataList.put(i, makeupFaceData);
        }
        return makeupFaceDataList;
    }

    /**
     * Re-runs face detection on the given bitmap and, for every stored face
     * whose rectangle overlaps a detected one center-to-center, replaces its
     * rectangle and face data with the detected ones.
     */
    public void updateFacesFromBitmap(NativeBitmap bitmap) {
        FaceData newFaceData = FaceManager.getInstance().detectFaceDataChecked(bitmap);
        // Does nothing unless the new detection finds at least two faces.
        if (newFaceData != null && newFaceData.getFaceCount() > 1) {
            for (int i = 0; i < newFaceData.getFaceCount(); ++i) {
                // Detected rectangles are computed in image pixels, the same space as the stored
                // rectangles, so their centers can be compared directly.
                Rect faceRect = newFaceData.getFaceRect(i, imageWidth, imageHeight);
                int centerX = faceRect.centerX();
                int centerY = faceRect.centerY();
                for (int j = 0; j < faceRectList.size(); ++j) {
                    Rect arrayFaceRect = faceRectList.get(j);
                    // A match needs each rectangle to contain the other's center. For example,
                    // stored (100,100,300,300) and detected (120,110,310,320) have centers
                    // (200,200) and (215,215), and each lies inside the other rectangle.
                    if (faceRect.contains(arrayFaceRect.centerX(), arrayFaceRect.centerY())
                            && arrayFaceRect.contains(centerX, centerY)) {
                        // Matching always runs against the original faceRectList, so repeated
                        // updates never drift from the first detection.
                        selectedFaceRectList.put(j, faceRect);
                        copiedFaceDataList.put(j, newFaceData.copy(i));
                    }
                }
            }
        }
    }

    public static class FaceLandmarks {
        private float[] landmarksB;
        private float[] landmarksA;
        private float[] landmarksC;
        private float[] landmarksD;

        /**
         * The four arrays are zero-filled with lengths 5, 4, 5 and 3. A face counts as having
         * landmarks only once some element becomes non-zero.
         */
        public FaceLandmarks() {
            landmarksB = new float[5];
            landmarksA = new float[4];
            landmarksC = new float[5];
            landmarksD = new float[3];
        }

        public float[] getLandmarksB() {
            return landmarksA;
        }

        public float[] getLandmarksA() {
            return landmarksB;
        }

        public float[] getLandmarksD() {
            return landmarksD;
        }

        public float[] getLandmarksC() {
            return landmarksC;
        }

        public boolean hasLandmarks() {
            return hasNonZero(landmarksB) || hasNonZero(landmarksA) || hasNonZero(landmarksC) || hasNonZero(landmarksD);
        }

        /**
         * A null or empty array counts as having no landmarks.
         */
        private boolean hasNonZero(float[] array) {
            if (array != null && array.length > 0) {
                for (int i = 0; i < array.length; ++i) {
                    if (array[i] != 0) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
}
