/*
 * Turns a stack of image edit records into string entries of a statistics map. appendTapEditStats
 * dispatches each record by edit type, mostly to helpers that format its mode or first parameter,
 * then fillDefaultParams adds placeholders for keys still absent; fillStrengthParams separately
 * summarizes strength modes under keys built from a base key. The helpers skip keys already
 * present, so whichever record is written first for a key wins.
 */
package com.tormero.easycamera.beaytysnap.beautycam.editmap;

import android.text.TextUtils;

import com.norsato.beautymain.nativecontroller.ImageEditManager;
import com.norsato.beautymain.nativecontroller.ImageStackModel;
import com.tormero.easycamera.beaytysnap.beautycam.util.ABTestUtils;

import app.config.BeautyPrefs;

import java.util.List;
import java.util.Map;

public class EditStatsHelper {


  /**
   * 判断编辑类型是否存在于集合中
   */
  public static boolean containsEditType(List<ImageStackModel> list, int type) {
    // Linear scan that returns at the first record with a matching type; a null or empty list
    // gives false.
    if (list == null || list.isEmpty()) return false;
    for (ImageStackModel model : list) {
      if (model.getEditType() == type) {
        return true;
      }
    }
    return false;
  }

  /**
   * 处理模式类型的编辑参数放到stats map中
   */
  private static void putOperaModeFlag(Map<String, String> params, ImageStackModel model, String key) {
    // Returns early if the key is already set, so a record handled earlier in the caller's loop is
    // not overwritten.
    if (params.containsKey(key + "")) return;
    int operaMode = model.getOperaMode();
    boolean hasDefaultMode = false;
    boolean hasCustomMode = true;

    // 模式 1 视为默认，2 视为自定义，3 同时视为两者
    if (operaMode == 1) {
      hasDefaultMode = true;
      hasCustomMode = false;
    } else if (model.getOperaMode() != 2) {
      if (model.getOperaMode() == 3) {
        hasDefaultMode = true;
      } else {
        hasCustomMode = false;
      }
    }
    if (hasCustomMode && hasDefaultMode) {
      params.put(key + "", "");
    } else if (hasDefaultMode) {
      params.put(key + "", "");
    } else if (hasCustomMode) {
      params.put(key + "", "");
    }
  }

  /**
   * 获取每个编辑的参数并存放在stats中
   */
  public static void appendTapEditStats(Map<String, String> params, List<ImageStackModel> editList) {
    if (editList == null || editList.isEmpty()) return;
    boolean hasRemoveRedEyeParam = false;
    // Walks from the last record to the first, so the newest record of each type sets its key and
    // older ones are skipped by the presence checks.
    for (int i = editList.size() - 1; i >= 0; i--) {
      ImageStackModel changeModel = editList.get(i);
      switch (changeModel.getEditType()) {
        case 19:
          putScaledParam(params, changeModel, "");
          break;
        case 20:
          putOperaModeFlag(params, changeModel, "");
          break;
        case 21:
          // Type 21 writes its first parameter unscaled, and only while the new-skin A/B switch is
          // off; fillDefaultParams applies the same switch to its default.
          if (!params.containsKey("") && !ABTestUtils.isBeautyNewSkinEnabled()) {
            List paramsList = changeModel.getParameters();
            if (paramsList != null && !paramsList.isEmpty()) {
              params.put("", paramsList.get(0) + "");
            }
          }
          break;
        case 22:
          putOperaModeFlag(params, changeModel, "");
          break;
        case 23:
          putOperaModeFlag(params, changeModel, "");
          break;
        case 24:
          putScaledParam(params, changeModel, "");
          break;
        case 26:
          putOperaModeFlag(params, changeModel, "");
          break;
        case 27:
          putOperaModeFlag(params, changeModel, "");
          break;
        case 28:
          putOperaModeFlag(params, changeModel, "");
          break;
        case 29:
          putOperaModeFlag(params, changeModel, "");
          break;
        case 30:
          putScaledParam(params, changeModel, "");
          break;
        case 31:
          // 是否应用了去皱
          hasRemoveRedEyeParam = true;
          break;
        case 35:
          putScaledParam(params, changeModel, "");
          break;
        case 37:
          putScaledParam(params, changeModel, "");
          break;
        default:
          break;
      }
    }
    String isremo = hasRemoveRedEyeParam ? "" : "";
    // Put without a presence check, so it replaces any earlier value for this key, and the later
    // default for it in fillDefaultParams never applies.
    params.put("是否应用去皱", isremo);
    fillDefaultParams(params);
  }


  /**
   * Adds each key only when absent, so values taken from the edit records are kept and only
   * untouched keys get placeholders.
   */
  private static void fillDefaultParams(Map<String, String> params) {
    if (!params.containsKey("")) {
      params.put("", "");
    }
    if (!params.containsKey("一键美颜滑竿值")) {
      params.put("一键美颜滑竿值", "");
    }
    if (!params.containsKey("")) {
      params.put("", "");
    }
    if (!params.containsKey("") && !ABTestUtils.isBeautyNewSkinEnabled()) {
      params.put("", "");
    }
    if (!params.containsKey("")) {
      params.put("", "");
    }
    if (!params.containsKey("")) {
      params.put("", "");
    }
    if (!params.containsKey("是否应用去皱")) {
      params.put("是否应用去皱", "");
    }
    if (!params.containsKey("眼睛放大模式")) {
      params.put("眼睛放大模式", "");
    }
    if (!params.containsKey("")) {
      params.put("", "");
    }
    if (!params.containsKey("")) {
      params.put("", "");
    }
    if (!params.containsKey("缩小鼻翼滑竿值")) {
      params.put("缩小鼻翼滑竿值", "");
    }
    if (!params.containsKey("")) {
      params.put("", "");
    }
    if (!params.containsKey("")) {
      params.put("", "");
    }
    if (!params.containsKey("")) {
      params.put("", "");
    }
    if (!params.containsKey("是否应用面部重塑")) {
      params.put("是否应用面部重塑", "");
    }
    if (!params.containsKey("是否应用增高")) {
      params.put("是否应用增高", "");
    }
  }

  /**
   * 处理所有的强度值并加入stats中
   */
  public static void fillStrengthParams(List<ImageStackModel> list, Map<String, String> params, String baseKey) {
    // params must be non-null, since nothing checks it before the writes below.
    if (list == null || list == null) return;
    boolean hasDefaultStrength = false;
    boolean hasCustomStrength = false;
    String defaultStrengthValue = "";
    // When several records use mode 1, the last one's first parameter becomes
    // defaultStrengthValue; mode 2 records only set the custom flag, and other modes are ignored.
    for (ImageStackModel model : list) {
      if (model.getOperaMode() == 1) {
        hasDefaultStrength = true;
        List paramsList = model.getParameters();
        if (paramsList != null && !paramsList.isEmpty()) {
          // The first parameter must be a Float, as the cast unboxes it; for example 0.5 becomes
          // 50, and 42.0 stays 42 after truncation to int.
          defaultStrengthValue = "" + (int) ((float) paramsList.get(0) < 1F ? ((float) paramsList.get(0)) * 100 : ((float) paramsList.get(0)));
        }
      } else if (model.getOperaMode() == 2) {
        hasCustomStrength = true;
      }
    }
    String mode;
    if (hasCustomStrength && hasDefaultStrength) {
      mode = "";
    } else if (hasDefaultStrength) {
      mode = "";
    } else if (hasCustomStrength) {
      mode = "";
    } else {
      mode = "";
    }
    if (!TextUtils.isEmpty(mode)) {
      params.put(baseKey + "", mode);
      params.put(baseKey + "", defaultStrengthValue + "");
    } else {
      params.put(baseKey + "", "");
      params.put(baseKey + "", "");
    }
    // Adds one more entry only under this preference, recording whether ImageEditManager currently
    // reports the face as selectable.
    if (BeautyPrefs.isIntuitiveUi20To21DEnabled()) {
      params.put("", ImageEditManager.getInstance().isFaceSelectable() ? "deeplink" : "");
    }
  }

  /**
   * 放大参数并存储
   */
  private static void putScaledParam(Map<String, String> params, ImageStackModel model, String key) {
    // Values below 1 are read as ratios and scaled by 100, larger ones are kept, and the result is
    // truncated: 0.456 gives 45, 37.9 gives 37.
    if (params.containsKey(key + "")) return;
    List paramsList = model.getParameters();
    if (paramsList != null && !paramsList.isEmpty()) {
      float paramsValue = (float) paramsList.get(0) < 1F ? ((float) paramsList.get(0)) * 100 : ((float) paramsList.get(0));
      params.put(key + "", (int) paramsValue + "");
    }
  }
}
