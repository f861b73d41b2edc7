/*
 * Reads tone and soft-focus presets from plist assets into entity lists. Both loaders open the
 * asset, take the root array through the parser's handler, and build one entity per dictionary,
 * reading each key only when it is present. Soft-focus results are cached per asset path in a
 * static map. Callers always receive fresh copies from getCachedSoftFocus; on a miss,
 * loadSoftFocus fills the cache and then calls itself to return those copies.
 */
package com.norsato.beautymain.utils;

import android.graphics.Color;

import com.norsato.beautymain.data.SoftFocusEntity;
import com.norsato.beautymain.data.TonesEntity;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.media.util.plist.Array;
import com.renvozo.media.util.plist.Dict;
import com.renvozo.media.util.plist.PListXMLHandler;
import com.renvozo.media.util.plist.PListXMLParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EffectConfigLoader {

  /**
   * Keyed by asset path; it is created on the first soft-focus load and is not cleared by this
   * class.
   */
  private static Map<String, List<SoftFocusEntity>> sSoftFocusCache;

  /**
   * A key missing from the dictionary leaves the entity's default. A present key of another plist
   * type fails its cast, and the exception propagates to the caller.
   */
  private static TonesEntity parseTonesEntity(Dict tonesDict) {
    TonesEntity tEntity = new TonesEntity();
    Object object = tonesDict.getConfigurationInteger("ID");
    if (object != null) {
      com.renvozo.media.util.plist.Integer cId = (com.renvozo.media.util.plist.Integer) object;
      tEntity.setTonesId(cId.getValue());
    }
    object = tonesDict.getConfiguration("TonesColor");
    if (object != null) {
      com.renvozo.media.util.plist.String colorString = (com.renvozo.media.util.plist.String) object;
      // Color.parseColor throws IllegalArgumentException for a string it cannot read, which ends
      // the whole load in loadTonesEntities.
      tEntity.setTonesColor(Color.parseColor(colorString.getValue()));
    }
    object = tonesDict.getConfigurationInteger("TonesAlpha");
    if (object != null) {
      com.renvozo.media.util.plist.Integer cAlpha = (com.renvozo.media.util.plist.Integer) object;
      tEntity.setTonesAlpha(cAlpha.getValue());
    }
    object = tonesDict.getConfiguration("StaticsID");
    if (object != null) {
      String sId = ((com.renvozo.media.util.plist.String) object).getValue();
      tEntity.setTonesStaticsId(sId);
    }
    return tEntity;
  }

  public static ArrayList<TonesEntity> loadTonesEntities(String uri) {
    ArrayList<TonesEntity> tonesEntityList = new ArrayList<>();
    PListXMLParser parser = new PListXMLParser();
    // After parsing, the root object is read back through this handler.
    parser.a(new PListXMLHandler());
    InputStream input = null;
    try {
      input = BaseApplication.getApplication().getAssets().open(uri);
      parser.a(input);
      // A root that is not an array fails this cast and leaves the list empty.
      Array plistArray = (Array) ((PListXMLHandler) parser.a()).b().a();
      if (plistArray != null && plistArray.size() > 0) {
        for (int i = 0; i < plistArray.size(); i++) {
          Dict tonesDict = (Dict) plistArray.get(i);
          tonesEntityList.add(parseTonesEntity(tonesDict));
        }
      }
    } catch (Exception e) {
      // Any failure ends the loop. Entities parsed before it stay in the returned list, so a bad
      // entry yields a partial list rather than an exception.
      Debug.c(e);
    } finally {
      if (input != null) {
        try {
          input.close();
        } catch (IOException e) {
          Debug.c(e);
        }
      }
    }
    return tonesEntityList;
  }

  private static List<SoftFocusEntity> getCachedSoftFocus(String uri) {
    // Returns null both when no cache exists and on a miss; loadSoftFocus treats null as the
    // signal to parse.
    if (sSoftFocusCache == null) {
      return null;
    }
    List<SoftFocusEntity> cached = sSoftFocusCache.get(uri);
    List<SoftFocusEntity> result = null;
    if (cached != null) {
      // Returns a new list of copy() results, so the cached list itself is never handed to
      // callers.
      result = new ArrayList<>();
      for (SoftFocusEntity entity : cached) {
        result.add(entity.copy());
      }
    }
    return result;
  }

  public static List<SoftFocusEntity> loadSoftFocus(String uri) {
    List<SoftFocusEntity> result = getCachedSoftFocus(uri);
    if (result != null) {
      return result;
    } else {
      result = new ArrayList<>();
    }
    PListXMLParser parser = new PListXMLParser();
    parser.a(new PListXMLHandler());
    InputStream input = null;
    try {
      input = BaseApplication.getApplication().getAssets().open(uri);
      parser.a(input);
      Array plistArray = (Array) ((PListXMLHandler) parser.a()).b().a();
      if (plistArray != null && plistArray.size() > 0) {
        for (int i = 0; i < plistArray.size(); i++) {
          Dict softFocusDict = (Dict) plistArray.get(i);
          // 解析SoftFocusEntity
          SoftFocusEntity sEntity = new SoftFocusEntity();
          Object object = softFocusDict.getConfigurationInteger("DefocusId");
          if (object != null) {
            com.renvozo.media.util.plist.Integer cId = (com.renvozo.media.util.plist.Integer) object;
            sEntity.mEffectId = (cId.getValue());
          }
          object = softFocusDict.getConfigurationInteger("DefocusLevel");
          if (object != null) {
            com.renvozo.media.util.plist.Integer dl = (com.renvozo.media.util.plist.Integer) object;
            sEntity.mEffectIntensity = (dl.getValue());
          }
          object = softFocusDict.getConfigurationInteger("MaxLevel");
          if (object != null) {
            com.renvozo.media.util.plist.Integer ml = (com.renvozo.media.util.plist.Integer) object;
            sEntity.mMaxIntensity = (ml.getValue());
          }
          object = softFocusDict.getConfigurationInteger("MinLevel");
          if (object != null) {
            com.renvozo.media.util.plist.Integer mil = (com.renvozo.media.util.plist.Integer) object;
            sEntity.mMinIntensity = (mil.getValue());
          }
          object = softFocusDict.getConfiguration("PreviewRes");
          if (object != null) {
            String previewRes = ((com.renvozo.media.util.plist.String) object).getValue();
            sEntity.mPreviewRes = previewRes;
          }
          object = softFocusDict.getConfiguration("StaticsID");
          if (object != null) {
            com.renvozo.media.util.plist.String staticsId = (com.renvozo.media.util.plist.String) object;
            sEntity.mStaticsId = staticsId.getValue();
          }
          // If the gamma key is missing, the value 5 held in this default is used.
          Object def = new com.renvozo.media.util.plist.Integer();
          ((com.renvozo.media.util.plist.Integer) def).setValue(5);
          object = softFocusDict.getConfigurationIntegerWithDefault("gamma", (com.renvozo.media.util.plist.Integer) def);
          if (object != null) {
            com.renvozo.media.util.plist.Integer gamma = (com.renvozo.media.util.plist.Integer) object;
            sEntity.gamma = gamma.getValue();
          }
          object = softFocusDict.getConfiguration("Kernel");
          if (object != null) {
            com.renvozo.media.util.plist.String kernel = (com.renvozo.media.util.plist.String) object;
            sEntity.Kernel = kernel.getValue();
          }
          result.add(sEntity);
        }
      }
    } catch (Exception e) {
      // A failure keeps the entries parsed so far. That partial or empty list is still cached
      // below, so later calls for this uri return it without rereading the asset.
      Debug.c(e);
    } finally {
      if (input != null) {
        try {
          input.close();
        } catch (IOException e) {
          Debug.c(e);
        }
      }
    }
    if (sSoftFocusCache == null) {
      sSoftFocusCache = new HashMap<>(4);
    }
    sSoftFocusCache.put(uri, result);
    // The recursive call finds the entry just stored and returns copies of it, so the cached list
    // is never returned directly.
    return loadSoftFocus(uri);
  }
}
