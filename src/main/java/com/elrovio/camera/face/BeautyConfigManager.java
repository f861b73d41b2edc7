/*
 * Picks a beauty default-config key from the user's country and the face's gender and age bracket,
 * then loads the matching JSON config. updateConfigKey does nothing while configKey is non-empty,
 * and it saves chosen keys through DefaultConfig. loadDefaultConfig re-reads the saved key and
 * parses its data into defaultConfig. That cache stays in place until clearDefaultConfig. Both
 * static fields are shared process-wide.
 */
package com.elrovio.camera.face;

import android.content.Context;
import android.text.TextUtils;

import com.norsato.util.LocationUtils;
import com.elrovio.camera.datas.BeautyDefaultConfigVaule;
import com.renvozo.face.bean.MTFaceFeature;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.utils.GsonHelper;
import com.tormero.easycamera.beaytysnap.beautycam.face.FaceDataConverter;

import app.config.DefaultConfig;

public class BeautyConfigManager {
    public static String configKey;

    public static void updateConfigKey(MTFaceFeature faceFeature) {
        // A null face or an existing in-memory key leaves everything unchanged.
        if (faceFeature != null && TextUtils.isEmpty(configKey)) {
            String localCountryCode = LocationUtils.getLocation(BaseApplication.getApplication()).getCountry_code();
            String countryCodeString = DefaultConfig.getConfigCountryCodes(BaseApplication.getApplication());
            String defaultAllConfigKey;
            // With no configured country list, no key is chosen and configKey stays empty.
            if (TextUtils.isEmpty(countryCodeString)) {
                return;
            }
            // A key saved earlier is loaded first; inside a configured country it is kept as is
            // and the face is not examined.
            configKey = DefaultConfig.getConfigKey(BaseApplication.getApplication());
            // Case-insensitive substring test on the whole list string, so a code "us" matches any
            // list text containing "us".
            if (countryCodeString.toLowerCase().contains(localCountryCode.toLowerCase())) {
                //当前区域有针对该区域配置参数
                if (!TextUtils.isEmpty(configKey)) {
                    Debug.d("config log", "mBeautyDefaultConfigKey:" + configKey);
                    return;
                }
                // Example: gender 0, age 28, country "JP" gives key "default_config_jp_f_25" and
                // fallback "default_config_jp_f". Any gender other than 0 takes the "_m" branch.
                int age = FaceDataConverter.getAge(faceFeature);
                int ageRanger = ageBracket(age);
                int gender = FaceDataConverter.getGender(faceFeature);
                if (gender == 0) {
                    //女
                    configKey = "default_config_" + localCountryCode.toLowerCase() + "_f" + "_" + ageRanger;
                    defaultAllConfigKey = "default_config_" + localCountryCode.toLowerCase() + "_f";
                    Debug.d("config log", "age:" + age + ",女," + ageRanger + "," + configKey);
                } else {
                    //男
                    configKey = "default_config_" + localCountryCode.toLowerCase() + "_m" + "_" + ageRanger;
                    defaultAllConfigKey = "default_config_" + localCountryCode.toLowerCase() + "_m";
                    Debug.d("config log", "age:" + age + ",男," + configKey);
                }
                // Both keys are saved so that loadDefaultConfig can try the exact key and then the
                // gender-wide fallback.
                DefaultConfig.setConfigKey(BaseApplication.getApplication(), configKey);
                DefaultConfig.setDefaultAllConfigKey(BaseApplication.getApplication(), defaultAllConfigKey);
            } else {
                //未设置配置参数走兜底
                if (DefaultConfig.isConfigFixed(BaseApplication.getApplication())) {
                    return;
                }
                configKey = "";
                Debug.d("config log", "mBeautyDefaultConfigKey:" + configKey);
            }
        }

    }

    public static BeautyDefaultConfigVaule defaultConfig;

    public static BeautyDefaultConfigVaule loadDefaultConfig(Context context) {
        // Always replaces the in-memory key with the saved one.
        configKey = DefaultConfig.getConfigKey(BaseApplication.getApplication());
        if (TextUtils.isEmpty(configKey)) {
            return null;
        } else {
            // The cache is not keyed, so after parsing the same object is returned even if the
            // saved key changes, until clearDefaultConfig runs.
            if (defaultConfig == null) {
                String beautyConfigData = DefaultConfig.getConfigData(context, configKey);
                if (TextUtils.isEmpty(beautyConfigData)) {
                    // Falls back to the gender-wide key. If neither has data, null is returned and
                    // nothing is cached, so the next call tries again.
                    beautyConfigData = DefaultConfig.getConfigData(context, DefaultConfig.getDefaultAllConfigKey(context));
                    if (TextUtils.isEmpty(beautyConfigData)) {
                        return null;
                    }
                }
                defaultConfig = GsonHelper.getGson().fromJson(beautyConfigData, BeautyDefaultConfigVaule.class);
                Debug.d("config log", "beautyConfigData:" + configKey + "，" + beautyConfigData);
            }
        }
        return defaultConfig;
    }

    public static void clearDefaultConfig() {
        defaultConfig = null;
    }


    // 年龄段下限：17、25、35、45，不足17岁返回0
    public static int ageBracket(int age) {
        // Examples: 30 gives 25, 16 gives 0, 60 gives 45; negative ages also give 0.
        int ageRanger = 45;
        if (age >= 17 && age <= 24) {
            ageRanger = 17;
        } else if (age >= 25 && age <= 34) {
            ageRanger = 25;
        } else if (age >= 35 && age <= 44) {
            ageRanger = 35;
        } else if (age >= 45) {
            ageRanger = 45;
        }else {
            ageRanger = 0;
        }
        return ageRanger;
    }
}
