// Stand-in for the maker's MTFaceRecognition (native engine / SDK not available here).
package com.renvozo.face.detect.fr.bean;

public class MTFaceRecognition {
    public float[] faceCode;
}
