/*
 * Turns face detection results into attribute values and into FaceData for rendering. The three
 * getters read one face's attribute map. Age truncates the stored float, while gender and race
 * take the highest-scoring key and return an unknown value when any needed key is missing.
 * fillFaceData walks a list of faces and picks gender, skin race and age for each by its own
 * rules. It also flattens landmarks to x,y pairs, optionally divides coordinates by the frame
 * size, and appends each face to a FaceData that is first cleared or created. toFaceData passes a
 * whole detection result through fillFaceData in pixel coordinates.
 */
package com.tormero.easycamera.beaytysnap.beautycam.face;

import com.renvozo.core.types.FaceData;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.face.ext.MTFaceData;

import java.util.ArrayList;

public class FaceDataConverter {
    /**
     * 从MTFaceFeature获取年龄（无数据时为0）
     */
    public static int getAge(final MTFaceFeature mtFace) {
        Float age = mtFace.attributes.get("MTFACE_ATTR_AGE");
        return age == null ? 0 : age.intValue();
    }

    /**
     * 从MTFaceFeature获取性别（0-女, 1-男, -1-未知）
     */
    public static @GenderValue int getGender(final MTFaceFeature mtFace) {
        // Index 0 holds the male score and index 1 the female score; the switch below maps these
        // indexes to GenderValue, whose numbering runs the other way (FEMALE is 0).
        final Float[] genders = {
                mtFace.attributes.get("MTFACE_ATTR_GENDER_male"),
                mtFace.attributes.get("MTFACE_ATTR_GENDER_female"),
        };
        // Both scores must be present; a single missing key returns UNKNOWN before any comparison
        // is made.
        for (int i = 0; i < genders.length; i++) {
            if (genders[i] == null) {
                return GenderValue.UNKNOWN;
            }
        }
        int maxIndex = 0;
        for (int i = 1; i < genders.length; i++) {
            // Strict less-than keeps the earlier index on ties, so equal male and female scores
            // resolve to MALE.
            if (genders[maxIndex] < genders[i]) {
                maxIndex = i;
            }
        }
        switch (maxIndex) {
            case 0:
                return GenderValue.MALE;
            case 1:
                return GenderValue.FEMALE;
        }
        // Cannot be reached with two entries, since maxIndex is only ever 0 or 1, but Java needs a
        // return after a switch without default.
        return GenderValue.UNKNOWN;
    }

    /**
     * 从MTFaceFeature获取人种（0-白色，1-黄色，2-黑色, 3-印度北部，4-印度南部，5-东南亚，-1-未知）
     */
    public static @RaceValue int getRace(final MTFaceFeature mtFace) {
        // The array order fixes the returned code: the winning index is returned as is, matching
        // the numbering in the comment above.
        final Float[] races = {
                mtFace.attributes.get("MTFACE_ATTR_RACE_white"),
                mtFace.attributes.get("MTFACE_ATTR_RACE_yellow"),
                mtFace.attributes.get("MTFACE_ATTR_RACE_black"),
                mtFace.attributes.get("MTFACE_ATTR_RACE_INDIA_NORTH"),
                mtFace.attributes.get("MTFACE_ATTR_RACE_INDIA_SOUTH"),
                mtFace.attributes.get("MTFACE_ATTR_RACE_SOUTH_EAST_ASIA"),
        };
        // Any missing race key returns -1, the unknown code.
        for (int i = 0; i < races.length; i++) {
            if (races[i] == null) {
                return -1;
            }
        }
        float tmpMax;
        int maxIndex;

        // 每一步先用之前的最大值比较出下标，再更新最大值
        tmpMax = maxValue(races[0], races[1]);
        maxIndex = pickIndex(races[0], races[1], 0, 1);
        maxIndex = pickIndex(tmpMax, races[2], maxIndex, 2);
        tmpMax = maxValue(tmpMax, races[2]);
        maxIndex = pickIndex(tmpMax, races[3], maxIndex, 3);
        tmpMax = maxValue(tmpMax, races[3]);
        maxIndex = pickIndex(tmpMax, races[4], maxIndex, 4);
        tmpMax = maxValue(tmpMax, races[4]);
        maxIndex = pickIndex(tmpMax, races[5], maxIndex, 5);

        return maxIndex;
    }

    private static float maxValue(float a, float b) {
        return a > b ? a : b;
    }

    /**
     * Returns newIndex only when b is strictly greater than a, which is what gives earlier entries
     * priority on ties.
     */
    private static int pickIndex(float a, float b, int preIndex, int newIndex) {
        return a < b ? newIndex : preIndex;
    }

    /**
     *  将MTFaceFeatures的数据存储到FaceData中
     * @param isNormalized  数据归一化标志
     */
    public static FaceData fillFaceData(ArrayList<MTFaceFeature> faceArrays, FaceData faceData, int Width, int Height, boolean isNormalized) {
        if (faceData == null) {
            faceData = new FaceData();
        } else {
            faceData.clear();
        }

        if (faceArrays == null) {
            return faceData;
        }

        float[] landmarks;
        // The detect size is stored here and also passed unchanged to every add call, even when
        // coordinates are normalized.
        faceData.setDetectWidth(Width);
        faceData.setDetectHeight(Height);
        for (int index = 0; index < faceArrays.size(); index++) {

            // Each face starts undefined and only leaves that state when the required keys exist
            // and their scores are non-negative.
            FaceData.MTGender gender = FaceData.MTGender.UNDEFINE_GENDER;
            FaceData.MTRace skinRace = FaceData.MTRace.UNDEFINE_SKIN_RACE;

            if (faceArrays.get(index).attributes.containsKey("MTFACE_ATTR_GENDER_male") &&
                    faceArrays.get(index).attributes.containsKey("MTFACE_ATTR_GENDER_female")) {
                float maleValue = faceArrays.get(index).attributes.get("MTFACE_ATTR_GENDER_male");
                float femaleValue = faceArrays.get(index).attributes.get("MTFACE_ATTR_GENDER_female");
                // Negative scores leave gender undefined; equal scores give MALE, because only a
                // strictly higher female score picks FEMALE.
                if (maleValue >= 0f && femaleValue >= 0f) {
                    gender = femaleValue > maleValue ? FaceData.MTGender.FEMALE : FaceData.MTGender.MALE;
                }
            }

            // Only the white, yellow and black scores are weighed here, whereas getRace compares
            // six.
            if (faceArrays.get(index).attributes.containsKey("MTFACE_ATTR_RACE_white") &&
                    faceArrays.get(index).attributes.containsKey("MTFACE_ATTR_RACE_yellow") &&
                    faceArrays.get(index).attributes.containsKey("MTFACE_ATTR_RACE_black")) {
                float whiteValue = faceArrays.get(index).attributes.get("MTFACE_ATTR_RACE_white");
                float yellowValue = faceArrays.get(index).attributes.get("MTFACE_ATTR_RACE_yellow");
                float blackValue = faceArrays.get(index).attributes.get("MTFACE_ATTR_RACE_black");
                if (whiteValue >= 0f && yellowValue >= 0f && blackValue >= 0f) {
                    // Ties fall toward the later colour: white equal to yellow takes the yellow
                    // branch, and equal to black gives BLACK, so scores 0.5, 0.5, 0.2 yield
                    // YELLOW.
                    if (whiteValue > yellowValue) {
                        skinRace = whiteValue > blackValue ? FaceData.MTRace.WHITE_SKIN_RACE : FaceData.MTRace.BLACK_SKIN_RACE;
                    } else {
                        skinRace = yellowValue > blackValue ? FaceData.MTRace.YELLOW_SKIN_RACE : FaceData.MTRace.BLACK_SKIN_RACE;
                    }
                }
            }

            // Here -1 marks an unknown age, unlike getAge which reports 0; a present non-negative
            // value is truncated, so 33.9 becomes 33.
            int age = -1;
            if (faceArrays.get(index).attributes.containsKey("MTFACE_ATTR_AGE")) {
                float ageValue = faceArrays.get(index).attributes.get("MTFACE_ATTR_AGE");
                if (ageValue >= 0f) {
                    age = (int) ageValue;
                }
            }

            // Landmarks are interleaved as x0, y0, x1, y1, so the array is twice the point count.
            landmarks = new float[faceArrays.get(index).facePoints.length * 2];
            for (int i = 0; i < faceArrays.get(index).facePoints.length; i++) {
                // Width and Height must be non-zero when normalizing, since every coordinate is
                // divided by them.
                if(isNormalized){//如果数据需要归一化则归一化数据
                    landmarks[i * 2] = faceArrays.get(index).facePoints[i].x/Width;
                    landmarks[i * 2 + 1] =faceArrays.get(index).facePoints[i].y/Height;
                }else{
                    landmarks[i * 2] = faceArrays.get(index).facePoints[i].x;
                    landmarks[i * 2 + 1] =faceArrays.get(index).facePoints[i].y;
                }

            }
            // The face rectangle is scaled by the same frame size as the landmarks, so box and
            // points share one coordinate space; gender, age and skin race are passed as the
            // values chosen above.
            if(isNormalized){//如果数据需要归一化则归一化数据
                faceData.addMTFaceFeatureToFaceData(faceData.nativeInstance(),
                        Width,
                        Height,
                        faceArrays.get(index).ID,
                        faceArrays.get(index).faceBounds.left/Width,
                        faceArrays.get(index).faceBounds.top/Height,
                        faceArrays.get(index).faceBounds.width()/Width,
                        faceArrays.get(index).faceBounds.height()/Height,
                        landmarks,
                        faceArrays.get(index).rollAngle,
                        faceArrays.get(index).yawAngle,
                        faceArrays.get(index).pitchAngle,
                        gender.id,
                        age,
                        skinRace.id);

            }else{
                faceData.addMTFaceFeatureToFaceData(faceData.nativeInstance(),
                        Width,
                        Height,
                        faceArrays.get(index).ID,
                        faceArrays.get(index).faceBounds.left,
                        faceArrays.get(index).faceBounds.top,
                        faceArrays.get(index).faceBounds.width(),
                        faceArrays.get(index).faceBounds.height(),
                        landmarks,
                        faceArrays.get(index).rollAngle,
                        faceArrays.get(index).yawAngle,
                        faceArrays.get(index).pitchAngle,
                        gender.id,
                        age,
                        skinRace.id);
            }

        }
        return faceData;
    }

    /**
     * Returns an empty FaceData, never null, when the result is null or reports no faces;
     * otherwise coordinates stay in pixels of the detection size.
     */
    public static FaceData toFaceData(MTFaceData faceFeatureRet) {
        FaceData faceData = new FaceData();
        if (faceFeatureRet != null && faceFeatureRet.getFaceCounts() > 0) {
            faceData = fillFaceData(faceFeatureRet.getFaceFeautures(),
                    faceData, faceFeatureRet.getDetectWidth(),
                    faceFeatureRet.getDetectHeight(),false);
        }

        return faceData;
    }
}
