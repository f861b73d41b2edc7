package com.elrovio.camera.fr;

import android.net.Uri;
import android.text.TextUtils;

import com.renvozo.face.detect.fr.bean.MTFaceRecognition;

/**
 * Helpers of the face recognition bubbles: the id in an operation's deep link, and how close a
 * recognised face code is to the codes a known face keeps (cosine similarity of the codes).
 */
final class DeepLinkParser {

    /** A face code this close to one of a face's codes is that face. */
    static final float SAME_FACE_THRESHOLD = 0.80f;

    private DeepLinkParser() {
    }

    /** The best similarity (a) of a code to a face, and whether it is the same face (b). */
    static final class Match {
        final float a;
        final boolean b;

        Match(float score, boolean same) {
            a = score;
            b = same;
        }
    }

    /** The "id" parameter of the deep link, or its last path segment; "" without one. */
    static String parseId(String deepLink) {
        // A null or empty link gives "".
        if (TextUtils.isEmpty(deepLink)) {
            return "";
        }
        Uri uri = Uri.parse(deepLink);
        String id = uri.isHierarchical() ? uri.getQueryParameter("id") : null;
        if (TextUtils.isEmpty(id)) {
            id = uri.getLastPathSegment();
        }
        return id == null ? "" : id;
    }

    /** The recommended material's id in an operation's deep link. */
    static String getRecommendId(String deepLink) {
        return parseId(deepLink);
    }

    static Match compare(MTFaceRecognition recognition, FaceRecognitionBean bean) {
        float best = 0f;
        if (recognition != null && recognition.faceCode != null && bean != null) {
            // getFeatureList is never null, so a face with no codes scores 0.
            for (FaceEntity entity : bean.getFeatureList()) {
                // One close code is enough, because the best match over all stored codes counts.
                best = Math.max(best, similarity(recognition.faceCode, entity.getValues()));
            }
        }
        // For example, a best score of 0.83 is the same face, while 0.79 is not.
        return new Match(best, best >= SAME_FACE_THRESHOLD);
    }

    static boolean isSameFace(MTFaceRecognition recognition, FaceRecognitionBean bean) {
        return compare(recognition, bean).b;
    }

    static boolean isSimilar(MTFaceRecognition recognition, FaceRecognitionBean bean, float threshold) {
        // Unlike isSameFace, this uses the caller's threshold instead of SAME_FACE_THRESHOLD.
        return bean != null && compare(recognition, bean).a >= threshold;
    }

    private static float similarity(float[] x, float[] y) {
        // Codes of different lengths cannot be compared and score 0.
        if (x == null || y == null || x.length == 0 || x.length != y.length) {
            return 0f;
        }
        double dot = 0, nx = 0, ny = 0;
        for (int i = 0; i < x.length; i++) {
            dot += x[i] * y[i];
            nx += x[i] * x[i];
            ny += y[i] * y[i];
        }
        // A zero vector has no direction, so returning 0 avoids dividing by zero.
        if (nx == 0 || ny == 0) {
            return 0f;
        }
        // The result lies between -1 and 1. For example, (1,0) and (1,1) give 1/sqrt(2), about
        // 0.707.
        return (float) (dot / Math.sqrt(nx * ny));
    }
}
