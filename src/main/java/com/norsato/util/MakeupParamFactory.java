/*
 * Builds MakeupParam and filter configurations that point the rendering engine at a configuration
 * plist and a resource directory, either fixed asset-relative paths or paths inside a downloaded
 * AR material folder. loadArConfig resets and then refills per-item parallel lists (item names,
 * filter names, flags) and scalar state (max face count, default text, date-text flag) from the
 * material's configuration.plist. buildMakeupParam, buildArCoreParam, buildParamFromPath and
 * buildPaihouParam call it first and then read that state, and the query methods index the lists
 * with currentIndex, so they all reflect only the most recently loaded material; validRatios alone
 * accumulates across loads. A static one-permit semaphore lets callers serialize makeup work
 * through acquireLock and releaseLock.
 */
package com.norsato.util;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.norsato.widget.ArCoreUtils;
import com.elrovio.camera.montage.MontageMaterialHelper;
import com.elrovio.camera.mvp.FilterSelector;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.core.parse.MteDict;
import com.renvozo.core.parse.MtePlistParser;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.FileUtils;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArMaterial;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;

import app.config.AppPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.Semaphore;

/**
 * 美妆参数工厂类。
 *
 */

public class MakeupParamFactory {

  public static final String IRON_MAN_MARK1_MODEL = "animal_models/IronMan_mark1_v1.2.5.bin";
  public static final String IRON_MAN_MARK2_MODEL = "animal_models/IronMan_mark2_v1.2.5.bin";
  public static final String SPIDER_MAN_MARK1_MODEL = "animal_models/SpiderMan_mark1_v1.2.3.bin";
  public static final String SPIDER_MAN_MARK2_MODEL = "animal_models/SpiderMan_mark2_v1.2.3.bin";

  /**
   * Filter subfolder used by buildFilterParam when the last load read no items.
   */
  private static final String DEFAULT_FILTER_DIR = "filter";

  /**
   * Keys looked up in each item dictionary of the material plist by loadArConfig.
   */
  private static final String FILTER_KEY = "Filter";
  private static final String FILTER1_KEY = "Filter1";
  private static final String FILTER2_KEY = "Filter2";
  private static final String ITEM_NAME_KEY = "";
  private static final String ITEM_NAME_ALT_KEY = "";
  private static final String MAX_FACE_COUNT_KEY = "MaxFaceCount";
  private static final String SPECIAL_FACELIFT_KEY = "SpecialFacelift";
  private static final String FACEMESH_KEY = "Facemesh";
  private static final String BLANK_FILTER_KEY = "";
  private static final String TEXT_KEY = "Text";
  private static final String TEXT_TYPE_KEY = "TextType";

  /**
   * TextType value that switches date text on for the loaded material.
   */
  private static final String DATE_TEXT_TYPE = "Date";

  /**
   * File names looked up inside a material folder; the paihou and arcore variants take the place
   * of configuration.plist in buildPaihouParam and buildArCoreParam.
   */
  private static final String CONFIG_PLIST_NAME = "configuration.plist";
  private static final String PAIHOU_CONFIG_PLIST_NAME = "configuration_paihou.plist";
  private static final String ARCORE_CONFIG_PLIST_NAME = "configuration_arcore.plist";
  private static final String FILTER_CONFIG_PLIST_NAME = "filterConfig.plist";
  private static final String RES_DIR_NAME = "res";

  /**
   * These fixed paths carry no storage directory prefix and are handed to MakeupParam as they are.
   */
  private static final String AR_KERNEL_CONFIG_PATH = "armaterial/ARKernelPublicParamConfiguration.plist";

  private static final String AR_DEBUG_CONFIG_PATH = "armaterial/ar_debug/configuration.plist"; //debug的配置文件
  private static final String AR_DEBUG_RES_PATH = "armaterial/ar_debug/res"; //debug的资源文件

  private static final String AR_DNTN_CONFIG_PATH = "armaterial/ar_dntn/ar/configuration.plist";
  private static final String AR_DNTN_RES_PATH = "armaterial/ar_dntn/ar/res/";

  private static final String ARBEAUTY_CONFIG_PATH = "arbeauty/ar/configuration.plist";
  private static final String ARBEAUTY_RES_PATH = "arbeauty/ar/res";

  private static final String SIMPLEBEAUTY_CONFIG_PATH = "simplebeauty/configuration.plist";
  private static final String SIMPLEBEAUTY_RES_PATH = "simplebeauty/res";

  private static final String FACELIFT_IDPHOTO_CONFIG_PATH = "facelift/IDPhoto_ar.plist";
  private static final String FACELIFT_SPLIT_CONFIG_PATH = "facelift/facelift_config_ar_split.plist";

  private static final String FACELIFT_CONFIG_PATH = "facelift/facelift_config_ar.plist"; //美型的配置文件
  private static final String FACELIFT_RES_PATH = "facelift/res"; //美型的 资源文件

  /**
   * One permit shared by every instance; acquireLock blocks until releaseLock returns it.
   */
  private static final Semaphore MAKEUP_LOCK = new Semaphore(1);

  /**
   * Last path segment of the most recently parsed material; null after resetState until a plist
   * parses.
   */
  private String materialFolder;
  /**
   * Selects the current item in the parallel lists; resetState sets it back to 0.
   */
  private int currentIndex = 0;
  /**
   * These lists get one entry per item dictionary, appended in the same order, so one index
   * selects matching values across all of them.
   */
  private ArrayList<String> arItemNames = new ArrayList<>();
  private ArrayList<String> filterNames = new ArrayList<>();
  private ArrayList<String> arSecondaryNames = new ArrayList<>();
  private ArrayList<Integer> specialFaceliftFlags = new ArrayList<>();
  private ArrayList<Boolean> faceMeshFlags = new ArrayList<>();

  /**
   * -1 only before the first load; afterwards resetState and loadArConfig keep it at 5 or the
   * plist's value.
   */
  private int maxFaceCount = -1;
  /**
   * Overwritten by each item's Text value while loading, so the last item wins and the value may
   * become null.
   */
  private String defaultArString = "Happy";

  /**
   * Set only through setCalendar or setDate; resetState clears it.
   */
  private Calendar calendar;

  /**
   * Latched true when any item declares the Date text type; cleared on each load.
   */
  private boolean dateTextEnabled = false;

  /**
   * 记录每个AR的比例
   */
  private HashMap<String, String> validRatios = new HashMap<>(4);
  /**
   * One entry per item: true when any filter key sits before the BLANK_FILTER_KEY entry in the
   * item's key order.
   */
  private ArrayList<Boolean> filterEnabledFlags = new ArrayList<>();

  /**
   * Null or empty text gives false; otherwise Boolean.parseBoolean, which is true only for "true"
   * ignoring case, so "yes" or "1" give false.
   */
  private boolean parseBooleanSafe(String valString) {
    try {
      if (!TextUtils.isEmpty(valString)) {
        return Boolean.parseBoolean(valString);
      }
      return false;
    } catch (Exception e) {
      Debug.logException(e);
      return false;
    }
  }

  /**
   * Resets all per-material state, then parses <arPath>/configuration.plist and appends one entry
   * per item to each list. A missing file or a parse failure leaves the reset state (empty lists,
   * max face count 5), and the result is true in every case, so callers inspect the lists rather
   * than the return value.
   */
  public boolean loadArConfig(String arPath, ArMaterial material) {

    resetState();

    String startPlistPath = arPath + File.separator + CONFIG_PLIST_NAME;

    // The preset "2" is stored under the material number before parsing; since the plist ratio is
    // stored only for an absent key, the preset wins when the folder name equals that number.
    if (material != null && material.isMontageAr()) {
      //如果是拼图ar，那么把它的有效值比例设置为2
      validRatios.put(String.valueOf(material.getNumber()), "2");
    }

    File startPlistFile = new File(startPlistPath);
    if (startPlistFile.exists()) {
      MtePlistParser plistParser = new MtePlistParser();
      try {
        MteDict mteDict = plistParser.parse(startPlistPath, null);
        if (mteDict != null) {

          // Folder name is the text after the last separator, e.g. ".../ar/1024" gives "1024".
          String currentMaterialFolder = arPath.substring(arPath.lastIndexOf(File.separator) + 1);
          materialFolder = currentMaterialFolder;

          // item0 is required: without it the cast map access throws, the catch below logs it and
          // no items are read.
          MteDict item0 = mteDict.dictForKey("item0");
          String validRatio = (String) ((LinkedHashMap) item0.keyValue).get("VaildRatio");
          // The first ratio recorded for a folder is kept; reloading the same folder does not
          // overwrite it.
          if (validRatio != null && !validRatios.containsKey(currentMaterialFolder)) {
            validRatios.put(currentMaterialFolder, validRatio);
          }

          // Items are visited in dictionary order, which fixes the index each item has in the
          // lists.
          for (int i = 0; i < mteDict.size(); i++) {
            MteDict arItem = (MteDict) mteDict.objectForIndex(i);
            if (arItem != null) {
              int filterIndex = arItem.indexOfKey(FILTER_KEY);
              int filterIndex1 = arItem.indexOfKey(FILTER1_KEY);
              int filterIndex2 = arItem.indexOfKey(FILTER2_KEY);
              int blankIndex = arItem.indexOfKey(BLANK_FILTER_KEY);

              // A filter counts only if present (index above -1) and before the blank key; e.g.
              // Filter at 2 with blank at 5 gives true, Filter at 6 gives false, and an absent
              // blank key (-1) makes every test false.
              if (filterIndex < blankIndex && filterIndex > -1
                      || filterIndex1 < blankIndex && filterIndex1 > -1
                      || filterIndex2 < blankIndex && filterIndex2 > -1) {
                filterEnabledFlags.add(true);
              } else {
                filterEnabledFlags.add(false);
              }

              String actionName = (String) arItem.objectForKey(ITEM_NAME_KEY);
              arItemNames.add(actionName);

              //添加滤镜名称，filter1、filter2 代表主要滤镜
              if (filterIndex1 > -1 && filterIndex2 > -1) {
                Application application = BaseApplication.getApplication();
                if (LocationUtils.isEastAsiaSoutheast(application)) {
                  filterNames.add((String) arItem.objectForKey(FILTER1_KEY));
                } else {
                  filterNames.add((String) arItem.objectForKey(FILTER2_KEY));
                }
                if (material != null) {
                  material.setChangeMakeAndBeautyLevel(true);
                }
              } else {
                // Otherwise the plain Filter value is stored, possibly null, keeping this list
                // aligned with the others.
                filterNames.add((String) arItem.objectForKey(FILTER_KEY));
              }
              String arSecondaryName = (String) arItem.objectForKey(ITEM_NAME_ALT_KEY);
              arSecondaryNames.add(arSecondaryName);
              // Null is stored as it is; isSpecialFacelift treats it as false.
              Integer isSpecial = (Integer) arItem.objectForKey(SPECIAL_FACELIFT_KEY);
              specialFaceliftFlags.add(isSpecial);
              String faceMeshName = (String) arItem.objectForKey(FACEMESH_KEY);
              faceMeshFlags.add(parseBooleanSafe(faceMeshName));
              // Face count and text are single values overwritten per item, so after the loop they
              // hold the last item's values; a missing count becomes 5.
              Integer currentFaceCount = (Integer) arItem.objectForKey(MAX_FACE_COUNT_KEY);
              String arTextName = (String) arItem.objectForKey(TEXT_KEY);
              this.defaultArString = arTextName;
              if (currentFaceCount != null) {
                maxFaceCount = currentFaceCount;
              } else {
                maxFaceCount = 5;
              }
              Object textType = arItem.objectForKey(TEXT_TYPE_KEY);
              // Calling equals on the constant tolerates a missing or non-String TextType.
              if (DATE_TEXT_TYPE.equals(textType)) {
                dateTextEnabled = true;
              }
            }
          }
        }
      } catch (Exception e) {
        // Failures are only logged; entries appended before the failure stay in the lists.
        Debug.logException(e);
      }
    }

    return true;
  }

  /**
   * Group 6 materials are resolved through MontageMaterialHelper and buildParamFromPath. Others
   * load the plist under the base folder plus the material number and, when it exists, get a param
   * seeded from the material with this load's max face count and default text; otherwise the
   * result is null.
   */
  public MakeupParam buildMakeupParam(Context context, ArMaterial material) {
    int materialCategoryId = material.getGroupNumber();
    if (materialCategoryId == 6) {
      String path = MontageMaterialHelper.getArDirPath(material);
      return buildParamFromPath(path);
    }
    String materialFolderName = String.valueOf(material.getNumber());
    MakeupParam makeupParam = null;
    String genericMaterialFolderPath = ArMaterialUtils.getFileDir(context);
    // No separator is inserted between the base directory and the material number.
    String arPath = genericMaterialFolderPath + materialFolderName;
    loadArConfig(arPath, material);
    String plistLastFolderName;
    String plistPath;
    if (material.getCurrentArIndex() == 0) {
      plistLastFolderName = "";
    } else if (material.getCurrentArIndex() == 1) {
      plistLastFolderName = "";
    } else {
      plistLastFolderName = "";
    }
    plistPath = arPath + File.separator + plistLastFolderName + File.separator
            + CONFIG_PLIST_NAME;

    // The param is built only when the plist exists, so null tells the caller the material is not
    // on storage.
    if (FileUtils.existsOnStorage(plistPath)) {
      String resDirFullPath = genericMaterialFolderPath + materialFolderName + File.separator +
              plistLastFolderName + File.separator + RES_DIR_NAME + File.separator;

      makeupParam = MakeupParam.parseFromArMaterial(material);
      makeupParam.setPlistPath(plistPath);
      makeupParam.setResourcePath(resDirFullPath);
      makeupParam.setMaxFaceCount(maxFaceCount);
      makeupParam.setDefaultArString(defaultArString);
    }
    return makeupParam;
  }

  /**
   * Loads the plist under path, then builds a param whose resource directory is the current item's
   * res folder when items were read, or a res folder without the item segment otherwise; a null
   * path or a missing plist gives null.
   */
  public MakeupParam buildParamFromPath(String path) {
    MakeupParam makeupParam = null;
    if (path != null) {
      loadArConfig(path, null);
      String plistFullPath = path + File.separator + "" + File.separator
              + CONFIG_PLIST_NAME;

      if (FileUtils.existsOnStorage(plistFullPath)) {
        // E.g. path "/x" with current item "face" gives "/x/face/res/".
        String resDirFullPath = path + File.separator
                + (arItemNames.size() > 0 ? arItemNames.get(currentIndex) + File.separator
                + RES_DIR_NAME + File.separator
                : "" + File.separator + RES_DIR_NAME + File.separator);
        makeupParam = new MakeupParam();
        makeupParam.setPlistPath(plistFullPath);
        makeupParam.setResourcePath(resDirFullPath);
      }
    }
    return makeupParam;
  }

  /**
   * Reads the lists without reloading, so it needs a preceding loadArConfig for the same material.
   * It picks the current item's filter folder (or "filter" when no items were read) under the
   * material folder, prefers drawArray.plist over filterConfig.plist, and returns a config with
   * filter id 111 only when the chosen file exists, else null.
   */
  public FilterSelector.FilterConfig buildFilterParam(int materialId) {
    FilterSelector.FilterConfig param = new FilterSelector.FilterConfig();
    Application application = BaseApplication.getApplication();
    String dir = ArMaterialUtils.getFileDir(application) + materialId;
    if (dir != null) {
      String filterPath = dir + File.separator;
      String filterPlistPath;
      String aArFilterPlistPath;
      String finalFilterPlist;
      if (arItemNames.size() > 0) {
        // The size check is on arItemNames but filterNames is read; both get one entry per item,
        // so the index is valid for both.
        aArFilterPlistPath = filterPath + filterNames.get(currentIndex);
      } else {
        aArFilterPlistPath = filterPath + DEFAULT_FILTER_DIR;
      }
      Debug.logDebug("", "filterPlistPath:" + aArFilterPlistPath);
      filterPlistPath = aArFilterPlistPath + File.separator + FILTER_CONFIG_PLIST_NAME;
      String jsonPath = aArFilterPlistPath + File.separator + "drawArray.plist";
      if (FileUtils.existsOnStorage(jsonPath)) {
        finalFilterPlist = jsonPath;
      } else {
        finalFilterPlist = filterPlistPath;
      }
      if (FileUtils.existsOnStorage(finalFilterPlist)) {
        param.setFilterId(111);
        param.setConfigPath(finalFilterPlist);
        param.setDirPath(aArFilterPlistPath);
        return param;
      }
    }
    return null;
  }

  /**
   * An empty list or an index past the end gives false.
   */
  public boolean isFilterEnabled() {
    if (!this.filterEnabledFlags.isEmpty()
            && currentIndex < filterEnabledFlags.size()) {
      return filterEnabledFlags.get(currentIndex);
    }
    return false;
  }

  public Calendar getCalendar() {
    return calendar;
  }

  public boolean isDateTextEnabled() {
    return dateTextEnabled;
  }

  /**
   * The null check guards the unboxing of the stored flag.
   */
  public boolean isFaceMeshEnabled() {
    return !faceMeshFlags.isEmpty()
            && currentIndex < faceMeshFlags.size()
            && faceMeshFlags.get(currentIndex) != null && faceMeshFlags.get(currentIndex);
  }

  /**
   * Only the exact value 1 counts; null, 0 or any other number gives false, and Integer == int
   * unboxes, so values are compared, not references.
   */
  public boolean isSpecialFacelift() {
    return !specialFaceliftFlags.isEmpty()
            && currentIndex < specialFaceliftFlags.size()
            && specialFaceliftFlags.get(currentIndex) != null
            && specialFaceliftFlags.get(currentIndex) == 1;
  }

  /**
   * Fixed asset-relative AR beauty files with makeup type 148; needs no prior load.
   */
  public MakeupParam buildArBeautyParam() {
    MakeupParam makeupParam = new MakeupParam();
    makeupParam.setPlistPath(ARBEAUTY_CONFIG_PATH);
    makeupParam.setResourcePath(ARBEAUTY_RES_PATH);
    makeupParam.setMakeupType(148);

    return makeupParam;
  }

  /**
   * Same makeup type 148 as the AR beauty param, pointing at the simple beauty files.
   */
  public static MakeupParam buildSimpleBeautyParam() {
    MakeupParam makeupParam = new MakeupParam();
    makeupParam.setPlistPath(SIMPLEBEAUTY_CONFIG_PATH);
    makeupParam.setResourcePath(SIMPLEBEAUTY_RES_PATH);
    makeupParam.setMakeupType(148);

    return makeupParam;
  }

  public static MakeupParam buildDntnParam() {
    if (!TextUtils.isEmpty(AR_DNTN_CONFIG_PATH) && !TextUtils.isEmpty(AR_DNTN_RES_PATH)) {
      MakeupParam makeupParam = new MakeupParam();
      makeupParam.setPlistPath(AR_DNTN_CONFIG_PATH);
      makeupParam.setResourcePath(AR_DNTN_RES_PATH);
      makeupParam.setMakeupType(144);
      return makeupParam;
    } else {
      Debug.logWarning("", " getPrintFaceInfosDataWithArConfig is empty");
      return null;
    }
  }

  public static MakeupParam buildDebugParam() {
    if (!TextUtils.isEmpty(AR_DEBUG_CONFIG_PATH) && !TextUtils.isEmpty(AR_DEBUG_RES_PATH)) {
      MakeupParam makeupParam = new MakeupParam();
      makeupParam.setPlistPath(AR_DEBUG_CONFIG_PATH);
      makeupParam.setResourcePath(AR_DEBUG_RES_PATH);
      makeupParam.setMakeupType(0);
      return makeupParam;
    } else {
      Debug.logWarning("", " getPrintFaceInfosDataWithArConfig is empty");
      return null;
    }
  }

  /**
   * Blocks until the permit is free. If interrupted while waiting it logs, restores the interrupt
   * flag and returns without holding the permit.
   */
  public static void acquireLock() {
    try {
      MAKEUP_LOCK.acquire();
    } catch (InterruptedException e) {
      Debug.logException(e);
      Thread.currentThread().interrupt();
    }
  }

  /**
   * Semaphore does not track owners: a release without a matching acquire adds a second permit and
   * lets two callers in at once.
   */
  public static void releaseLock() {
    MAKEUP_LOCK.release();
  }

  public static String getArKernelConfigPath() {
    return AR_KERNEL_CONFIG_PATH;
  }

  public String getCurrentFolder() {
    return this.materialFolder;
  }

  /**
   * Clears everything loadArConfig derives except validRatios; maxFaceCount goes back to 5, not
   * the initial -1.
   */
  private void resetState() {
    materialFolder = null;
    arItemNames.clear();
    filterNames.clear();
    arSecondaryNames.clear();
    specialFaceliftFlags.clear();
    faceMeshFlags.clear();
    filterEnabledFlags.clear();
    maxFaceCount = 5;
    currentIndex = 0;
    dateTextEnabled = false;
    calendar = null;
  }

  public static File getArDataDir(@NonNull Context context) {
    // getExternalFilesDir returns null when shared storage is unavailable; the fallback builds the
    // conventional Android/data/<package>/files path by hand.
    File f = context.getExternalFilesDir(null);
    if (f == null) {
      return new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tormero.easycamera.beaytysnap.beautycam/files");
    }
    return f;
  }

  /**
   * Like buildParamFromPath but looks for configuration_paihou.plist; when items were read, both
   * the plist and the res folder sit inside the current item's folder.
   */
  public MakeupParam buildPaihouParam(final String path, ArMaterial material) {
    MakeupParam makeupParam = null;
    if (path != null) {
      loadArConfig(path, material);
      String plistFullPath;
      if (arItemNames.size() > 0) {
        plistFullPath = path + File.separator + arItemNames.get(currentIndex) + File.separator
                + PAIHOU_CONFIG_PLIST_NAME;
      } else {
        plistFullPath = path + File.separator + "" + File.separator
                + PAIHOU_CONFIG_PLIST_NAME;
      }

      if (FileUtils.existsOnStorage(plistFullPath)) {
        String resDirFullPath = path + File.separator
                + (arItemNames.size() > 0 ? arItemNames.get(currentIndex) + File.separator
                + RES_DIR_NAME + File.separator
                : "" + File.separator + RES_DIR_NAME + File.separator);

        makeupParam = new MakeupParam();
        makeupParam.setPlistPath(plistFullPath);
        makeupParam.setResourcePath(resDirFullPath);
      }
    }
    return makeupParam;
  }

  /**
   * True if the path exists on storage; otherwise scans the asset listing of parentDir for an
   * entry equal to the whole targetFilePath.
   */
  private static boolean isFileAvailable(String targetFilePath, String parentDir) {
    boolean fileExists = FileUtils.existsOnStorage(targetFilePath);
    if (!fileExists) {
      String[] children = FileUtils.listAssets(BaseApplication.getApplication().getAssets(), parentDir + "");
      if (children != null && children.length > 0) {
        for (String child : children) {
          if (targetFilePath.equals(child)) {
            return true;
          }
        }
      }
    }
    return fileExists;
  }

  /**
   * Synchronized on the class; returns the ID-photo config while AppPrefs.isAnyCachedFlag() is
   * true, else the standard face-lift config.
   */
  public static synchronized String getFaceliftConfigPath(Context context) {
    //判断证件照模式是开启 还是闭合
    if (AppPrefs.isAnyCachedFlag()) {
      return FACELIFT_IDPHOTO_CONFIG_PATH;
    }
    return FACELIFT_CONFIG_PATH;
  }

  private static synchronized String getFaceliftResPath(Context context) {
    return FACELIFT_RES_PATH;
  }

  public void setCalendar(Calendar calendar) {
    this.calendar = calendar;
  }

  /**
   * Copies the asset to the same relative path under getArDataDir only when that file is missing,
   * so an existing copy is not refreshed; the absolute destination path is returned either way.
   */
  public static String getOrCopyAsset(Context context, String path) {
    File file = getArDataDir(context);
    File destFile = new File(file, path);
    if (!destFile.exists()) {
      FileUtils.copyAsset(context, path, destFile.getAbsolutePath());
    }
    return destFile.getAbsolutePath();

  }

  /**
   * Same lookup as buildMakeupParam with ArCore handling: for ArCore type 4 materials on a
   * supporting device, configuration_arcore.plist is preferred, falling back to
   * configuration.plist.
   */
  public MakeupParam buildArCoreParam(Context context, ArMaterial material) {
    int materialCategoryId = material.getGroupNumber();
    if (materialCategoryId == 6) {
      String path = MontageMaterialHelper.getArDirPath(material);
      return buildParamFromPath(path);
    }

    String materialFolderName = String.valueOf(material.getNumber());
    MakeupParam makeupParam = null;
    String genericMaterialFolderPath = ArMaterialUtils.getFileDir(context);
    String arPath = genericMaterialFolderPath + materialFolderName;

    loadArConfig(arPath, material);
    String plistLastFolderName;
    String plistPath;

    if (material.getCurrentArIndex() == 0) {
      plistLastFolderName = "";
    } else if (material.getCurrentArIndex() == 1) {
      plistLastFolderName = "";
    } else {
      plistLastFolderName = "";
    }
    //是否支持 arCore
    boolean arCoreUnsupported = ArCoreUtils.isArCoreUnsupported();
    boolean deviceSupported = ArCoreUtils.isDeviceSupported();
    // ArCore is used only when the device is supported and ArCore is not reported unsupported.
    boolean useArCore = deviceSupported && !arCoreUnsupported;

    //需要使用 ArCore 且设备支持，则优先加载 配置文件 arCore
    if (material.getArCoreType() == 4 && useArCore) {
      plistPath = arPath + File.separator + plistLastFolderName + File.separator
              + ARCORE_CONFIG_PLIST_NAME;
      if (!FileUtils.existsOnStorage(plistPath)) {
        // replace swaps the file name in place, e.g. ".../12/configuration_arcore.plist" becomes
        // ".../12/configuration.plist".
        plistPath = plistPath.replace(ARCORE_CONFIG_PLIST_NAME, CONFIG_PLIST_NAME);
      }
    } else {
      plistPath = arPath + File.separator + plistLastFolderName + File.separator
              + CONFIG_PLIST_NAME;
    }

    if (FileUtils.existsOnStorage(plistPath)) {
      String resDirFullPath = genericMaterialFolderPath + materialFolderName + File.separator +
              plistLastFolderName + File.separator + RES_DIR_NAME + File.separator;

      makeupParam = MakeupParam.parseFromArMaterial(material);
      //对于AR 素材 如果含有 faceMash标记，则默认 使用 ArCore 模式
      if (isFaceMeshEnabled()) {
        makeupParam.setArCoreType(4);
      }
      if (!useArCore) {
        //不支持就恢复为 0
        makeupParam.setArCoreType(0);
      }

      makeupParam.setPlistPath(plistPath);
      makeupParam.setResourcePath(resDirFullPath);
      makeupParam.setMaxFaceCount(maxFaceCount);
      makeupParam.setDefaultArString(defaultArString);
    }
    return makeupParam;
  }

  public MakeupParam buildDbgParam(@NonNull ArMaterial material) {
    // The folder is the background directory plus the file name taken from the material's dbg URL;
    // a param is built only when its configuration.plist exists.
    String folderPath = ArMaterialUtils.getBgDir(BaseApplication.getApplication()) + ArMaterialUtils.getUrlFileName(material.getDbgUrl());
    if (!TextUtils.isEmpty(folderPath)) {
      String plistPath = folderPath + File.separator + CONFIG_PLIST_NAME;

      if (FileUtils.existsOnStorage(plistPath)) {
        String resDirFullPath = folderPath + File.separator + RES_DIR_NAME + File.separator;

        MakeupParam makeupParam = MakeupParam.parseFromArMaterial(material);
        makeupParam.setPlistPath(plistPath);
        makeupParam.setResourcePath(resDirFullPath);
        return makeupParam;
      }
    }
    return null;
  }

  /**
   * @param folderPath 是解压后的ar目录
   */
  public static MakeupParam buildArParamFromDir(String folderPath) {
    // Only emptiness is checked; the paths <folderPath>/ar/configuration.plist and
    // <folderPath>/ar/res are composed with type 2 without testing that they exist.
    if (TextUtils.isEmpty(folderPath)) {
      return null;
    }

    MakeupParam makeupParam = new MakeupParam();
    makeupParam.setPlistPath(folderPath + "/ar/" + CONFIG_PLIST_NAME);
    makeupParam.setResourcePath(folderPath + "/ar/" + RES_DIR_NAME);
    makeupParam.setMakeupType(2);
    return makeupParam;
  }

  public static MakeupParam buildFaceliftParam(Context context) {
    MakeupParam makeupParam = new MakeupParam();
    makeupParam.setPlistPath(getFaceliftConfigPath(context));
    String resPath = getFaceliftResPath(context);
    makeupParam.setResourcePath(resPath);
    makeupParam.setMakeupType(12);

    return makeupParam;
  }

  /**
   * Keyed by folder name or, for montage materials, by material number; null when no ratio was
   * recorded.
   */
  public String getValidRatio(String materialFolderName) {
    return validRatios.get(materialFolderName);
  }

  // ---- Names the camera and editor call these by ----
  /** The AR kernel's public parameter configuration. */
  public static String getPublicParamConfigPath() { return getArKernelConfigPath(); }
  /** The default (simple beauty) makeup the camera applies under every AR material. */
  public static MakeupParam getDefaultMakeupParam() { return buildSimpleBeautyParam(); }
  /** The fixed face-lift makeup (type 12) the camera always adds. */
  public static MakeupParam getFixedMakeupParam(Context context) { return buildFaceliftParam(context); }
  public Calendar getDate() { return getCalendar(); }
  public boolean isDateEnabled() { return isDateTextEnabled(); }
  /**
   * The calendar set here is what getDate returns until the next load, whose resetState clears it.
   */
  public void setDate(Calendar calendar) { setCalendar(calendar); }
}
