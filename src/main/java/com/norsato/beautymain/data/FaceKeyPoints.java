/*
 * Splits one flat list of detected face landmarks into named groups and a map of six derived
 * anchor points, all at construction time. Each group is built by reading the list at the
 * positions held in a matching static index array, in array order, so the groups hold the very
 * PointF objects of the caller's list and see later changes to them. The outer and inner lip
 * groups each pick one of two index arrays according to a BeautyPrefs flag read during
 * construction. The face rectangle is stored as passed, and the getters hand out the internal
 * lists themselves.
 */
package com.norsato.beautymain.data;

import android.graphics.PointF;
import android.graphics.RectF;

import com.norsato.beautymain.widget.gesturewidget.FaceHotAreaView;

import app.config.BeautyPrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FaceKeyPoints {
    /**
     * 鼻梁关键点下标
     */
    private static final int[] noseBridgeIndices = new int[]{

    };
    /**
     * 下巴关键点下标
     */
    private static final int[] chinIndices = new int[]{

    };

    /**
     * Like the other index arrays, holds positions into the landmark list given to the
     * constructor; any value at or above that list's size makes construction fail with
     * IndexOutOfBoundsException.
     */
    private static final int[] reservedIndices = new int[]{

    };
    /**
     * 眼睛中心关键点下标
     */
    private static final int[] eyeCenterIndices = new int[]{

    };
    /**
     * 嘴巴关键点下标
     */
    private static final int[] mouthIndices = new int[]{

    };
    /**
     * 眉毛关键点下标
     */
    private static final int[] leftBrowIndices = new int[]{

    };
    private static final int[] rightBrowIndices = new int[]{

    };
    /**
     * 左眼关键点下标
     */
    private static final int[] leftEyeIndices = new int[]{

    };
    /**
     * 右眼关键点下标
     */
    private static final int[] rightEyeIndices = new int[]{

    };
    /**
     * 脸轮廓关键点下标
     */
    private static final int[] faceContourIndices = new int[]{

    };

    private static final int[] cheekIndices = new int[]{

    };

    private static final int[] extraIndices = new int[]{

    };

    private static final int[] leftEyeCornerIndices = new int[]{

    };
    private static final int[] lipOuterIndices = new int[]{

    };
    /**
     * Used when the BeautyPrefs flag is off; its largest position, 139, needs a landmark list of
     * at least 140 points.
     */
    private static final int[] lipInnerIndices = new int[]{
            101,
            102,
            103,
            104,
            105,
            137,
            138,
            139,

    };
    /**
     * Alternate lip arrays, taken instead of the plain ones when
     * BeautyPrefs.isIntuitiveUi21AToDEnabled() returns true.
     */
    private static final int[] lipOuterIndicesAlt = new int[]{

    };
    private static final int[] lipInnerIndicesAlt = new int[]{

    };

    /**
     * Keyed by the area type values 1 to 6; each value is a fresh PointF, so unlike the grouped
     * lists it is not tied to the caller's points.
     */
    private HashMap<Integer, PointF> hotAreaPoints;

    /**
     * 脸轮廓点
     */
    private List<PointF> faceContourPoints;
    /**
     * 鼻梁点
     */
    private List<PointF> noseBridgePoints;
    /**
     * 下巴点
     */
    private List<PointF> chinPoints;
    /**
     * 内嘴唇
     */
    private List<PointF> lipInnerPoints;
    /**
     * 外嘴唇点
     */
    private List<PointF> lipOuterPoints;
    /**
     * 眼角点
     */
    private List<PointF> leftEyeCornerPoints;
    private List<PointF> leftEyePoints;
    private List<PointF> rightEyePoints;
    /**
     * 眼球焦点
     */
    private List<PointF> eyeCenterPoints;
    private List<PointF> mouthPoints;
    /**
     * 眉毛
     */
    private List<PointF> leftBrowPoints;
    private List<PointF> rightBrowPoints;
    private List<PointF> cheekPoints;
    private List<PointF> extraPoints;
    /**
     * 人脸矩形
     */
    private RectF faceRect;

    /**
     * Keeps rectF by reference and builds every group at once, so points must already hold all
     * landmarks; a list that is too short throws from the constructor.
     */
    public FaceKeyPoints(List<PointF> points, RectF rectF) {
        faceRect = rectF;
        initPoints(points);
    }

    /**
     * Returns null for any area type other than 1 to 6, since HashMap.get finds no entry.
     */
    public PointF getHotAreaPoint(@FaceHotAreaView.FaceAreaType int areaType) {
        return hotAreaPoints.get(areaType);
    }

    public List<PointF> getFaceContourPoints() {
        return faceContourPoints;
    }

    public List<PointF> getLeftEyeCornerPoints() {
        return leftEyeCornerPoints;
    }

    public List<PointF> getLipOuterPoints() {
        return lipOuterPoints;
    }

    public List<PointF> getLeftEyePoints() {
        return leftEyePoints;
    }

    public List<PointF> getEyeCenterPoints() {
        return eyeCenterPoints;
    }

    public List<PointF> getLeftBrowPoints() {
        return leftBrowPoints;
    }

    public List<PointF> getCheekPoints() {
        return cheekPoints;
    }

    public List<PointF> getChinPoints() {
        return chinPoints;
    }

    public List<PointF> getNoseBridgePoints() {
        return noseBridgePoints;
    }

    public List<PointF> getLipInnerPoints() {
        return lipInnerPoints;
    }

    public List<PointF> getRightEyePoints() {
        return rightEyePoints;
    }

    public List<PointF> getMouthPoints() {
        return mouthPoints;
    }

    public List<PointF> getRightBrowPoints() {
        return rightBrowPoints;
    }

    public List<PointF> getExtraPoints() {
        return extraPoints;
    }

    /**
     * Fills every group field and the hot-area map; the constructor calls it once, and before that
     * all these fields are null.
     */
    private void initPoints(List<PointF> points) {
        faceContourPoints = new ArrayList<>();
        for (int i = 0; i < faceContourIndices.length; i++) {
            faceContourPoints.add(points.get(faceContourIndices[i]));
        }

        leftBrowPoints = new ArrayList<>();
        for (int i = 0; i < leftBrowIndices.length; i++) {
            leftBrowPoints.add(points.get(leftBrowIndices[i]));
        }
        rightBrowPoints = new ArrayList<>();
        for (int i = 0; i < rightBrowIndices.length; i++) {
            rightBrowPoints.add(points.get(rightBrowIndices[i]));
        }

        leftEyePoints = new ArrayList<>();
        for (int i = 0; i < leftEyeIndices.length; i++) {
            leftEyePoints.add(points.get(leftEyeIndices[i]));
        }
        rightEyePoints = new ArrayList<>();
        for (int i = 0; i < rightEyeIndices.length; i++) {
            rightEyePoints.add(points.get(rightEyeIndices[i]));
        }

        lipOuterPoints = new ArrayList<>();
        // True selects lipOuterIndicesAlt and false the plain lipOuterIndices; the inner lip makes
        // the same choice just below.
        if (BeautyPrefs.isIntuitiveUi21AToDEnabled()) {
            for (int i = 0; i < lipOuterIndicesAlt.length; i++) {
                lipOuterPoints.add(points.get(lipOuterIndicesAlt[i]));
            }
        } else {
            for (int i = 0; i < lipOuterIndices.length; i++) {
                lipOuterPoints.add(points.get(lipOuterIndices[i]));
            }
        }

        lipInnerPoints = new ArrayList<>();
        if (BeautyPrefs.isIntuitiveUi21AToDEnabled()) {
            for (int i = 0; i < lipInnerIndicesAlt.length; i++) {
                lipInnerPoints.add(points.get(lipInnerIndicesAlt[i]));
            }
        } else {
            for (int i = 0; i < lipInnerIndices.length; i++) {
                lipInnerPoints.add(points.get(lipInnerIndices[i]));
            }
        }

        noseBridgePoints = new ArrayList<>();
        for (int i = 0; i < noseBridgeIndices.length; i++) {
            noseBridgePoints.add(points.get(noseBridgeIndices[i]));
        }

        chinPoints = new ArrayList<>();
        for (int i = 0; i < chinIndices.length; i++) {
            chinPoints.add(points.get(chinIndices[i]));
        }

        leftEyeCornerPoints = new ArrayList<>();
        for (int i = 0; i < leftEyeCornerIndices.length; i++) {
            leftEyeCornerPoints.add(points.get(leftEyeCornerIndices[i]));
        }

        eyeCenterPoints = new ArrayList<>();
        for (int i = 0; i < eyeCenterIndices.length; i++) {
            eyeCenterPoints.add(points.get(eyeCenterIndices[i]));
        }

        mouthPoints = new ArrayList<>();
        for (int i = 0; i < mouthIndices.length; i++) {
            mouthPoints.add(points.get(mouthIndices[i]));
        }

        cheekPoints = new ArrayList<>();
        for (int i = 0; i < cheekIndices.length; i++) {
            cheekPoints.add(points.get(cheekIndices[i]));
        }

        extraPoints = new ArrayList<>();
        for (int i = 0; i < extraIndices.length; ++i) {
            extraPoints.add(points.get(extraIndices[i]));
        }

        // Initial capacity 6 matches the six entries put below.
        hotAreaPoints = new HashMap<>(6 /*size*/);
        // Some anchors mix coordinates of two landmarks: for area 5, landmark 46 at (10, 20) and
        // landmark 41 at (30, 40) give (10, 40); areas 3, 4 and 6 copy one landmark whole.
        hotAreaPoints.put(5, new PointF(points.get(46).x, points.get(41).y));
        hotAreaPoints.put(2, new PointF(points.get(15).x, points.get(14).y));
        hotAreaPoints.put(3, new PointF(points.get(88).x, points.get(88).y));
        hotAreaPoints.put(4, new PointF(points.get(105).x, points.get(105).y));
        // Position 147 is the highest read anywhere in this class, so the landmark list needs at
        // least 148 entries.
        hotAreaPoints.put(6, new PointF(points.get(147).x, points.get(147).y));
        hotAreaPoints.put(1, new PointF(points.get(86).x, points.get(85).y));
    }

    /**
     * Returns the rectangle given to the constructor, not a copy, so changes made through it reach
     * this object.
     */
    public RectF getFaceRect() {
        return faceRect;
    }

}
