/*
 * Backs the face-beauty panel. loadItems builds five rows from the parallel title, type and hint
 * arrays, then adds a skin row. Each TextStyle row stores its type in flag, its hint string id in
 * alpha, its saved level in height and its default level in width. getLevel and saveLevel read and
 * write levels, keeping the back-camera smooth level (type 4) in a setting separate from the
 * per-type levels. loadItems must run before indexOfType, getSelectedIndex, refreshLevels,
 * reloadLevels or applySmoothLevel, because they all walk the items list; the log methods only
 * send analytics events.
 */
package com.tormero.easycamera.beaytysnap.beautycam.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.norsato.statistics.AnalyticsAgent;
import com.elrovio.camera.BeautyConfigHelper;
import com.elrovio.camera.movingaverage.MovingAverageController;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.data.TextStyle;

import app.config.CameraConfig2;

import java.util.ArrayList;
import java.util.List;

public class BeautyFaceViewModel extends AndroidViewModel {
    public static final String TAG = "BeautyFaceViewModel";
    /**
     * titleResIds, typeCodes and hintResIds are parallel arrays: entry i of each describes one
     * row, so all three must keep the same length (5) and order; row 0 pairs
     * R.string.beauty_main_smooth with type 4.
     */
    private static final int[] titleResIds = new int[]{R.string.beauty_main_smooth, R.string.slim, R.string.chin, R.string.enlarge_eyes, R.string.nose_wing};
    private static final int[] typeCodes = new int[]{4, 0, 1, 2, 3};
    private static final int[] hintResIds = new int[]{
            R.string.if_beauty_smooth,
            R.string.if_beauty_face,
            R.string.if_beauty_chin,
            R.string.if_beauty_eye,
            R.string.if_beauty_nose};
    /**
     * Created lazily by getLevelData, so it stays null until first requested.
     */
    private MutableLiveData<Integer> levelData;

    private final List<TextStyle> items = new ArrayList<>();
    /**
     * Mirrors the levels read in loadItems: slots 0 to 4 follow the loop index and slot 5 holds
     * the skin level; this class writes no other slot.
     */
    private final int[] levels = new int[9];

    public BeautyFaceViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 添加肤色项
     */
    private void addSkinItem(boolean isSelfieCamera) {
        TextStyle textStyle = new TextStyle();
        textStyle.setFlag(0);

        textStyle.setLabel(getApplication().getResources().getString(R.string.beauty_skin));
        textStyle.setFlag(12);
        // alpha carries the hint string resource id, height the saved level and width the default
        // level, the same layout loadItems uses for the other rows.
        textStyle.setAlpha(R.string.if_beauty_skin);
        textStyle.setSelected(false);
        int alpha = getLevel(12, isSelfieCamera);
        textStyle.setHeight(alpha);
        int gap = BeautyConfigHelper.getBeautyDefaultValue(getApplication(), 12);
        textStyle.setWidth(gap);
        levels[5] = alpha;
        // Inserting at index 1 puts skin right after the first row, so after loadItems the flags
        // run 4, 12, 0, 1, 2, 3.
        items.add(1, textStyle);
    }

    public List<TextStyle> loadItems(boolean isSelfieCamera) {
        // Clearing first keeps repeated loads from stacking duplicate rows.
        items.clear();
        for (int i = 0; i < 5; i++) {
            TextStyle textStyle = new TextStyle();
            textStyle.setFlag(0);

            textStyle.setLabel(getApplication().getResources().getString(titleResIds[i]));
            textStyle.setFlag(typeCodes[i]);
            textStyle.setAlpha(hintResIds[i]);
            textStyle.setSelected(false);
            int alpha = getLevel(typeCodes[i], isSelfieCamera);
            textStyle.setHeight(alpha);
            int gap = BeautyConfigHelper.getBeautyDefaultValue(getApplication(), typeCodes[i]);
            textStyle.setWidth(gap);
            levels[i] = alpha;
            items.add(textStyle);
        }
        // Must come after the loop, since adding at index 1 of an empty ArrayList throws
        // IndexOutOfBoundsException.
        addSkinItem(isSelfieCamera);
        return items;
    }

    /**
     * Maps the persisted face beauty type to its row; a type with no row falls back to row 0.
     */
    public int getSelectedIndex() {
        int type = CameraConfig2.getFaceBeautyType();
        return indexOfType(type);
    }

    /**
     * Returns the first row whose flag equals type, or 0 when none matches or the list is empty,
     * so a miss looks the same as a match on row 0.
     */
    public int indexOfType(int type) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getFlag() == type) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Types 8 and 9, and type 4 on the back camera, are set to 0; every other item takes its default
     * (width) value. Each result is also saved.
     */
    public void refreshLevels(boolean isSelfieCamera) {
        for (TextStyle item : items) {
            int pro;
            // The back camera's smooth row is reset like types 8 and 9: on the back camera the
            // type 4 row gets 0, while a row whose width is 30 gets height 30.
            boolean isBack = !isSelfieCamera && item.getFlag() == 4;
            if (item.getFlag() != 8 && item.getFlag() != 9 && !isBack) {
                pro = item.getWidth();
            } else {
                pro = 0;
            }
            item.setHeight(pro);
            // Goes through saveLevel so the back-camera smooth value lands in its own setting
            // rather than the per-type one.
            saveLevel(item.getFlag(), pro, isSelfieCamera);
        }
    }

    /**
     * Created on first call, so later callers on this instance share the same LiveData object.
     */
    public MutableLiveData<Integer> getLevelData() {
        if (levelData == null) {
            levelData = new MutableLiveData<>();
        }
        return levelData;
    }

    /**
     * Re-reads each row's height from storage through getLevel; widths and the levels array are
     * left as they are.
     */
    public void reloadLevels(boolean isSelfieCamera) {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setHeight(getLevel(items.get(i).getFlag(), isSelfieCamera));
        }
    }

    /**
     * On the selfie camera, selfieType 2 picks the video event and any other value the photo
     * event; the back camera logs two events.
     */
    public void logBeautyEntry(boolean isSelfieCamera, int selfieType) {
        if (isSelfieCamera) {
            if (selfieType == 2) {
                AnalyticsAgent.logEventKeyValue("selfievideo_beauty_func_appr", "分类", "美颜");
            } else {
                AnalyticsAgent.logEventKeyValue("selfie_beauty_func_appr", "分类", "美颜");
            }
        } else {
            AnalyticsAgent.logEventKeyValue("selfieconfirm_beauty_func_appr", "分类", "美颜");
            AnalyticsAgent.logEvent("selfieconfirm_beautylevel");
        }
    }

    /**
     * Changes only the in-memory height of rows with flag 4; nothing is saved, so saveLevel is
     * needed to keep the value.
     */
    public void applySmoothLevel(int level) {
        if (items != null && !items.isEmpty()) {
            for (TextStyle item : items) {
                if (item.getFlag() == 4) {
                    item.setHeight(level);
                }
            }
        }
    }

    /**
     * Only writes the beauty type to CameraConfig2; rows and levels are not touched.
     */
    public void applyBeautyLevel(int beautyType) {
        CameraConfig2.setBeautyType(beautyType);
    }

    /**
     * Type 4 on the back camera has its own setting and every other pairing is stored per type;
     * getLevel reads with the same rule, so the two must change together.
     */
    public void saveLevel(int beautyType, int level, boolean isSelfieCamera) {
        if (beautyType == 4 && !isSelfieCamera) {
            CameraConfig2.setAlphaBeautyLevelCameraBack(getApplication(), level);
        } else {
            CameraConfig2.setBeautyTypeAlpha(beautyType, level);
        }
    }

    private int getLevel(int beautyType, boolean isSelfieCamera) {
        if (beautyType == 4 && !isSelfieCamera) {
            return CameraConfig2.getAlphaBeautyLevelCameraBack(getApplication());
        }
        return CameraConfig2.getBeautyTypeAlpha(beautyType);
    }

    /**
     * Logs only when value is 4; beautyType 2 picks the video event name, and selfieType is sent
     * as the logged value.
     */
    public void logSliderChange(int beautyType, int value, int selfieType) {
        if (value == 4) {
            if (beautyType == 2) {
                AnalyticsAgent.logEventKeyValue("selfievideo_beautylevel_click", "美颜级别滑竿", selfieType + "");
            } else {
                AnalyticsAgent.logEventKeyValue("selfie_beautylevel_click", "美颜级别滑竿", selfieType + "");
            }
        }
    }

    /**
     * On the selfie camera, selfieType 0 picks the photo event and any other value the video one.
     */
    public void logReset(boolean isSelfieCamera, int selfieType) {
        if (!isSelfieCamera) {
            AnalyticsAgent.logEvent("selfiecheck_beauty_reset_clk");
        } else {
            if (selfieType == 0) {
                AnalyticsAgent.logEvent("selfie_beauty_reset_clk");
            } else {
                AnalyticsAgent.logEvent("selfievidio_beauty_reset_clk");
            }
        }
    }

    /**
     * Logs one event for types 0, 1, 2, 3, 8, 9, 10, 11 and 12; any other type, including 4, logs
     * nothing. On the selfie camera, selfieType 2 picks the video event name.
     */
    public void logSliderClick(int beautyType, int selfieType, int value, boolean isSelfieCamera) {
        switch (beautyType) {
            case 0:
                if (isSelfieCamera) {
                    AnalyticsAgent.logEventKeyValue(selfieType == 2 ? "selfievidio_face_click" : "selfie_face_click", "瘦脸滑杆", value + "");
                } else {
                    AnalyticsAgent.logEventKeyValue("selfiecheck_face_click", "瘦脸滑杆", value + "");
                }
                break;
            case 1:
                // The chin value is shifted by 50 before logging, so slider 50 logs 0, 80 logs 30
                // and 20 logs -30.
                value -= 50;
                if (isSelfieCamera) {
                    AnalyticsAgent.logEventKeyValue(selfieType == 2 ? "selfievidio_chin_click" : "selfie_chin_click", "下巴滑杆", value + "");
                } else {
                    AnalyticsAgent.logEventKeyValue("selfiecheck_chin_click", "下巴滑杆", value + "");
                }
                break;
            case 2:
                if (isSelfieCamera) {
                    AnalyticsAgent.logEventKeyValue(selfieType == 2 ? "selfievidio_eye_click" : "selfie_eye_click", "眼睛滑杆", value + "");
                } else {
                    AnalyticsAgent.logEventKeyValue("selfiecheck_eye_click", "眼睛滑杆", value + "");
                }
                break;
            case 3:
                if (isSelfieCamera) {
                    AnalyticsAgent.logEventKeyValue(selfieType == 2 ? "selfievidio_nose_click" : "selfie_nose_click", "鼻子滑杆", value + "");
                } else {
                    AnalyticsAgent.logEventKeyValue("selfiecheck_nose_click", "鼻子滑杆", value + "");
                }
                break;
            case 12:
                // The skin value is converted with MovingAverageController.fromSliderValue and
                // logged only on the selfie camera; the back camera sends nothing.
                value = MovingAverageController.fromSliderValue(value);
                if (isSelfieCamera) {
                    AnalyticsAgent.logEventKeyValue("selfie_skin_click", "肤色滑杆", value + "");
                }
                break;
            case 8:
                if (isSelfieCamera) {
                    AnalyticsAgent.logEventKeyValue(selfieType == 2 ? "selfievidio_hair_click" : "selfie_hair_click", "柔发滑竿", value + "");
                } else {
                    AnalyticsAgent.logEventKeyValue("selfiecheck_hair_click", "柔发滑竿", value + "");
                }
                break;
            case 9:
                if (isSelfieCamera) {
                    AnalyticsAgent.logEventKeyValue(selfieType == 2 ? "selfievideo_contour_click" : "selfie_contour_click", "立体滑竿", value + "");
                } else {
                    AnalyticsAgent.logEventKeyValue("selfiecheck_contour_click", "立体滑竿", value + "");
                }
                break;
            case 10:
                // Same shift by 50 as the chin case.
                value -= 50;
                if (isSelfieCamera) {
                    AnalyticsAgent.logEventKeyValue(selfieType == 2 ? "selfievideo_mouth_click" : "selfie_mouth_click", "嘴巴滑竿", value + "");
                } else {
                    AnalyticsAgent.logEventKeyValue("selfiecheck_mouth_click", "嘴巴滑竿", value + "");
                }
                break;
            case 11:
                // Same shift by 50 as the chin case.
                value -= 50;
                if (isSelfieCamera) {
                    AnalyticsAgent.logEventKeyValue(selfieType == 2 ? "selfievideo_nose_length_click" : "selfie_nose_length_click", "鼻子长短滑竿", value + "");
                } else {
                    AnalyticsAgent.logEventKeyValue("selfiecheck_nose_length_click", "鼻子长短滑竿", value + "");
                }
                break;
            default:
                break;
        }
    }
}
