// Stand-in for the maker's face SDK: the faces detected in one image (the stand-in detector finds none).
package com.renvozo.face.ext;

import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.bean.MTImage;

import java.util.ArrayList;

public class MTFaceData {
    private final MTImage image;
    private final ArrayList<MTFaceFeature> faces;
    private int detectWidth;
    private int detectHeight;

    public MTFaceData() {
        this(null, null);
    }

    public MTFaceData(MTImage image, ArrayList<MTFaceFeature> faces) {
        this.image = image;
        this.faces = faces != null ? faces : new ArrayList<>();
    }

    public int getFaceCounts() {
        return faces.size();
    }

    public ArrayList<MTFaceFeature> getFaceFeautures() {
        return faces;
    }

    public ArrayList<MTFaceFeature> getFaceFeaturesOriginal() {
        return faces;
    }

    public MTImage getPrimaryDetectImage() {
        return image;
    }

    public int getDetectWidth() {
        return detectWidth;
    }

    public int getDetectHeight() {
        return detectHeight;
    }

    public void setDetectWidth(int width) {
        detectWidth = width;
    }

    public void setDetectHeight(int height) {
        detectHeight = height;
    }
}
