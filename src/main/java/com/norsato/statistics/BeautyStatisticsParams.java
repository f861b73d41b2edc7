/*
 * Copies camera and beauty settings from a string map into a statistics Bundle for three modes:
 * selfie makeup, full beauty and simple beauty. Each put method first copies a fixed list of keys
 * unchanged when present. It then builds composite strings of comma-joined `label:value` pairs,
 * using 无 for absent keys, and trims the trailing comma with `substring`. The acne switch comes
 * from `CameraConfig2` rather than the map, and `isSaveAction` classifies action names.
 */
package com.norsato.statistics;

import android.os.Bundle;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;

import app.config.CameraConfig2;

import java.util.Map;

public class BeautyStatisticsParams {

    /**
     * Copied as-is by `putBeautyParams`. `arKeys` is the same list without the slider key and
     * serves `putSimpleParams`; `selfieKeys` serves `putMakeupParams`.
     */
    private String[] beautyKeys = {"AI美颜滑竿值", "AR素材ID", "特效ID", "人脸识别"};
    private String[] arKeys = {"AR素材ID", "特效ID", "人脸识别"};

    private String[] selfieKeys = new String[]{"AI美颜滑竿值", "ar_group", "是否用推荐滤镜"
            , "AR素材ID", "source", "人脸识别", "是否使用美颜功能", "滤镜ID"};

    /**
     * 自拍
     */
    public void putMakeupParams(Bundle value, Map<String, String> map) {

        // `map` must not be null. Keys that are absent are skipped rather than written empty.
        for (String key : selfieKeys) {
            if (map.containsKey(key)) {
                value.putString(key, map.get(key));
            }
        }

        String ret = "";

        ret += "口红:" + (map.containsKey("口红素材ID") ? map.get("口红素材ID") : "无") + ",";
        ret += "眉毛:" + (map.containsKey("眉毛素材ID") ? map.get("眉毛素材ID") : "无") + ",";
        // Eye shadow is read from the 眼妆素材ID key here, while `putBeautyParams` reads 眼影素材ID.
        ret += "眼影:" + (map.containsKey("眼妆素材ID") ? map.get("眼妆素材ID") : "无") + ",";
        ret += "腮红:" + (map.containsKey("腮红素材ID") ? map.get("腮红素材ID") : "无") + ",";
        ret += "染发:" + (map.containsKey("染发素材ID") ? map.get("染发素材ID") : "无") + ",";
        // Every segment ends with a comma, so dropping the last character gives, for example,
        // 口红:12,眉毛:无,眼影:无,腮红:无,染发:无.
        ret = ret.substring(0, ret.length() - 1);
        // `putBeautyParams` and `putSimpleParams` write the same Bundle key with their own segment
        // lists.
        value.putString("美妆素材ID", ret);
    }

    /**
     * 美颜
     */
    public void putBeautyParams(Bundle value, Map<String, String> map) {

        for (String key : beautyKeys) {
            if (map.containsKey(key)) {
                value.putString(key, map.get(key));
            }
        }

        String ret = "";

        //美颜参数
        ret += "美颜:";
        // Slider values are copied as stored, with no number formatting.
        ret += map.containsKey("美颜级别滑竿") ? map.get("美颜级别滑竿") : "无";
        ret += ",";
        ret += "瘦脸:";
        ret += map.containsKey("瘦脸滑竿") ? map.get("瘦脸滑竿") : "无";
        ret += ",";
        ret += "下巴:";
        ret += map.containsKey("下巴滑竿") ? map.get("下巴滑竿") : "无";
        ret += ",";
        ret += "眼睛:";
        ret += map.containsKey("眼睛滑竿") ? map.get("眼睛滑竿") : "无";
        ret += ",";
        ret += "鼻翼:";
        ret += map.containsKey("鼻翼滑竿") ? map.get("鼻翼滑竿") : "无";
        ret += ",";
        ret += "肤色:";
        ret += map.containsKey("肤色滑竿") ? map.get("肤色滑竿") : "无";
        ret += ",";

        //下面3个功能先为默认值
        ret += "柔发:暂无,";
        ret += "嘴巴:暂无,";
        ret += "鼻子长短:暂无,";
        // Read from config through the application context and shown as 开 or 关.
        ret += "祛痘开关:" + (CameraConfig2.isRemoveBeverageAcneSwitch(BaseApplication.getApplication()) ? "开" : "关") + ",";
        ret = ret.substring(0, ret.length() - 1);
        value.putString("美颜滑竿值", ret);

        ret = "";
        ret += "口红:" + (map.containsKey("口红素材ID") ? map.get("口红素材ID") : "无") + ",";
        ret += "眉毛:" + (map.containsKey("眉毛素材ID") ? map.get("眉毛素材ID") : "无") + ",";
        ret += "眼影:" + (map.containsKey("眼影素材ID") ? map.get("眼影素材ID") : "无") + ",";
        ret += "腮红:" + (map.containsKey("腮红素材ID") ? map.get("腮红素材ID") : "无") + ",";
        ret += "染发:" + (map.containsKey("染发素材ID") ? map.get("染发素材ID") : "无") + ",";
        ret = ret.substring(0, ret.length() - 1);
        value.putString("美妆素材ID", ret);

        //拍照相关设置
        ret = "";
        ret += "拍摄按钮方式:" + (map.containsKey("拍摄按钮方式") ? map.get("拍摄按钮方式") : "无") + ",";
        ret += "保存方式:" + (map.containsKey("保存方式") ? map.get("保存方式") : "无") + ",";
        ret += "是否调整过曝光滑竿:" + (map.containsKey("是否调整过曝光滑竿") ? map.get("是否调整过曝光滑竿") : "无") + ",";
        // Vignette and blur pass through `toOnOff`, so 开启 becomes 开 and 关闭 becomes 关; any other
        // stored text is kept.
        ret += "暗角:" + (map.containsKey("暗角") ? toOnOff(map.get("暗角")) : "无") + ",";
        ret += "虚化:" + (map.containsKey("虚化") ? toOnOff(map.get("虚化")) : "无") + ",";
        ret = ret.substring(0, ret.length() - 1);
        value.putString("拍摄相关", ret);

        ret = "";
        ret += "闪光灯:" + (map.containsKey("闪光灯") ? map.get("闪光灯") : "无") + ",";
        ret += "摄像头:" + (map.containsKey("摄像头") ? map.get("摄像头") : "无") + ",";
        // Here and on the next line the label differs from the map key: 拍照比例 is read from 比例 and
        // 延迟 from 延时方式.
        ret += "拍照比例:" + (map.containsKey("比例") ? map.get("比例") : "无") + ",";
        ret += "延迟:" + (map.containsKey("延时方式") ? map.get("延时方式") : "无") + ",";

        ret += "拍照模式:" + (map.containsKey("拍照模式") ? map.get("拍照模式") : "无") + ",";
        //夜拍模式先为"暂无"
        ret += "夜拍:暂无,";

        ret += "水印ID:" + (map.containsKey("水印ID") ? map.get("水印ID") : "无") + ",";
        ret = ret.substring(0, ret.length() - 1);
        value.putString("设置相关", ret);


    }

    /**
     * 简版美颜
     */
    public void putSimpleParams(Bundle value, Map<String, String> map) {

        for (String key : arKeys) {
            if (map.containsKey(key)) {
                value.putString(key, map.get(key));
            }
        }

        String ret = "";

        ret += "肤色:";
        ret += map.containsKey("肤色滑竿") ? map.get("肤色滑竿") : "无";
        ret += ",";
        //下面3个功能先为默认值
        ret += "柔发:暂无,";
        ret += "嘴巴:暂无,";
        ret += "鼻子长短:暂无,";
        ret += "祛痘开关:" + (CameraConfig2.isRemoveBeverageAcneSwitch(BaseApplication.getApplication()) ? "开" : "关") + ",";
        ret = ret.substring(0, ret.length() - 1);
        value.putString("美颜滑竿值", ret);


        ret = "";
        ret += "口红:" + (map.containsKey("口红素材ID") ? map.get("口红素材ID") : "无") + ",";
        // With a single segment, the `substring` call removes that segment's own trailing comma.
        ret = ret.substring(0, ret.length() - 1);
        value.putString("美妆素材ID", ret);


        ret = "";
        ret += "拍摄按钮方式:" + ((map.containsKey("拍摄按钮方式") ? map.get("拍摄按钮方式") : "无")) + ",";
        ret = ret.substring(0, ret.length() - 1);
        value.putString("拍摄相关", ret);

    }


    /**
     * Null or empty gives false. The other checks are exact, case-sensitive matches against three
     * action names.
     */
    public boolean isSaveAction(String action) {
        return !TextUtils.isEmpty(action) && ("selfiesave".equals(action) || "selfietakepic".equals(action) ||
                "beautifysave".equals(action));
    }

    /**
     * Maps the long on/off words to the short forms. Any other value, including null, is returned
     * unchanged.
     */
    private String toOnOff(String value) {
        if ("开启".equals(value)) {
            return "开";
        }

        if ("关闭".equals(value)) {
            return "关";
        }

        return value;
    }
}
