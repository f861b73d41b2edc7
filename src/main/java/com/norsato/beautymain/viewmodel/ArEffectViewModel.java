/*
 * Holds the state for the AR effect screen: it turns a chosen ArMaterial into a MakeupConfig for
 * the renderer, and it tracks the user's location and weather for materials that show them.
 * applyMaterial builds the parameters through the shared MakeupParamFactory, raises feature flags,
 * and posts the result on resultLiveData. Location and weather requests pass through
 * loadLocationAndWeather, which works only when locateState is STATE_IDLE. It starts a
 * CountryLocator, whose onLocated or onStatus callback stores the location and resets the state,
 * or it calls fetchWeather. Every LiveData getter creates its holder on first call.
 */
package com.norsato.beautymain.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.norsato.beautymain.data.MakeupConfig;
import com.norsato.materialmanager.ArMaterialManager;
import com.norsato.util.MakeupParamFactory;
import com.norsato.util.SegmentInitializer;
import com.elrovio.camera.ardata.WeatherFetcher;
import com.elrovio.camera.beauty.ArAnalyAgent;
import com.elrovio.camera.param.MakeupParam;
import com.renvozo.countrylocation.LocationBean;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.bean.ArLocation;
import com.renvozo.template.bean.ArMaterial;
import com.renvozo.template.bean.ArWeather;
import com.niuniu.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.util.ArMaterialUtils;
import app.location.CountryLocator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * @ClassName ArEffectViewModel
 */
public class ArEffectViewModel extends AndroidViewModel implements CountryLocator.LocationListener {
    private static final String TAG = "ArEffectViewModel";

    /**
     * Source-only annotation that names the three state constants below as the allowed int values.
     */
    @IntDef(value = {STATE_IDLE, STATE_LOCATING, STATE_WEATHER})
    @Retention(RetentionPolicy.SOURCE)
    private @interface ArSourceMarker {
    }


    private static final int STATE_IDLE = 0;
    private static final int STATE_LOCATING = 1;
    private static final int STATE_WEATHER = 2;

    /**
     * One factory for the whole screen: applyMaterial loads each material's config into it before
     * building params, and getHelper hands the same instance out.
     */
    private MakeupParamFactory helper = new MakeupParamFactory();

    private MutableLiveData<Boolean> dyeHairLiveData;

    /**
     * AR 动物mask
     */
    private MutableLiveData<Boolean> petLiveData;

    private MutableLiveData<Boolean> flagLiveData;

    private MutableLiveData<Boolean> physicalLiveData;

    /**
     * 加载提示
     */
    private MutableLiveData<String> messageLiveData;

    /**
     * 位置信息
     */
    private MutableLiveData<ArLocation> locationLiveData;

    /**
     * 天气信息
     */
    private MutableLiveData<ArWeather> weatherLiveData;

    /**
     * ar参数
     */
    private MutableLiveData<MakeupConfig> resultLiveData;

    /**
     * 当前的参数
     */
    private MakeupConfig materialParam;

    /**
     * 参数key
     */
    private String sourceId;

    /**
     * 当前城市
     */
    private ArLocation location;

    /**
     * 当前天气
     */
    ArWeather weather;

    /**
     * 定位
     */
    private CountryLocator locator;

    /**
     * 状态 0 noop,1 locating,2 weather
     */
    int locateState;

    /**
     * Has no setup of its own; every LiveData is created lazily by its getter, and location and
     * weather stay null until they are set or located.
     */
    public ArEffectViewModel(@NonNull Application application) {
        super(application);
    }


    public ArLocation getLocation() {
        return location;
    }

    public MakeupParamFactory getHelper() {
        return helper;
    }

    public ArWeather getWeather() {
        return weather;
    }

    public MutableLiveData<Boolean> getPetLiveData() {
        if (petLiveData == null) {
            petLiveData = new MutableLiveData<>();
        }
        return petLiveData;
    }

    public MutableLiveData<MakeupConfig> getResultLiveData() {
        if (resultLiveData == null) {
            resultLiveData = new MutableLiveData<>();
        }
        return resultLiveData;
    }

    public MutableLiveData<Boolean> getFlagLiveData() {
        if (flagLiveData == null) {
            flagLiveData = new MutableLiveData<>();
        }
        return flagLiveData;
    }

    public MutableLiveData<Boolean> getDyeHairLiveData() {
        if (dyeHairLiveData == null) {
            dyeHairLiveData = new MutableLiveData<>();
        }
        return dyeHairLiveData;
    }

    public MutableLiveData<Boolean> getPhysicalLiveData() {
        if (physicalLiveData == null) {
            physicalLiveData = new MutableLiveData<>();
        }
        return physicalLiveData;
    }

    /**
     * Failure callback of the locator: instead of leaving the location empty, it stores a location
     * named by the localized "your location" string with an empty city, posts it so observers
     * still get a value, and unlocks further requests.
     */
    @Override
    public void onStatus(int status) {
        Debug.h(TAG, "定位失败：" + status);
        setCityLocation(getApplication().getString(R.string.ar_loc_your_location), "");
        getLocationLiveData().postValue(location);
        locateState = STATE_IDLE;
    }

    public MutableLiveData<ArLocation> getLocationLiveData() {
        if (locationLiveData == null) {
            locationLiveData = new MutableLiveData<>();
        }
        return locationLiveData;
    }

    public MutableLiveData<String> getMessageLiveData() {
        if (messageLiveData == null) {
            messageLiveData = new MutableLiveData<>();
        }
        return messageLiveData;
    }

    public MutableLiveData<ArWeather> getWeatherLiveData() {
        if (weatherLiveData == null) {
            weatherLiveData = new MutableLiveData<>();
        }
        return weatherLiveData;
    }

    /**
     * Marks the state as fetching weather before starting the fetcher, so that
     * loadLocationAndWeather ignores calls made while the request runs; the callback object gets
     * this view model to report back to.
     */
    public void fetchWeather() {
        Debug.b(TAG, "获取天气信息中...");
        locateState = STATE_WEATHER;
        new WeatherFetcher(getApplication(), location, new ArWeatherCallback(this)).start();

    }

    /**
     * A null material posts a null result and returns before any flag is touched. setValue is used
     * for the flags, so under the LiveData rules this must run on the main thread. The flags are
     * only ever set to true here, never cleared.
     */
    public void applyMaterial(ArMaterial material, String source) {
        if (material == null) {
            getResultLiveData().postValue(null);
            return;
        }
        if (material.getIsPet() == 1) {
            getPetLiveData().setValue(true);
        }
        if (material.getIsDyeHair() == 1) {
            getDyeHairLiveData().setValue(true);
        }

        if (material.getDbgEnable() == 1 || material.isPhysical()) {
            getPhysicalLiveData().setValue(true);
        }

        if (material.getIs3D() == 1) {
            SegmentInitializer.initSegmentation(getApplication());
        }

        // The material's config is loaded from its folder under the app's material directory,
        // joined with its id, before any param is built from it.
        helper.loadArConfig(ArMaterialUtils.getFileDir(getApplication()) + material.getId(), material);
        MakeupParam makeupParam = helper.buildMakeupParam(getApplication(), material);
        // A missing makeup param marks the material as not downloaded and saves that through
        // ArMaterialManager. The config is still posted below, with a null param.
        if (makeupParam == null) {
            material.setIsDownload(0);
            ArMaterialManager.getInstance(getApplication()).updateMaterial(material);
        }

        MakeupParam extraParam = null;
        // The extra param is built only when the material's dbg flag is on and it is not a
        // dye-hair material; a null result clears its background-download mark.
        if (material.getDbgEnable() == 1 && material.getIsDyeHair() != 1) {
            extraParam = helper.buildDbgParam(material);
            if (extraParam == null) {
                material.setIsBgDownload(0);
                ArMaterialManager.getInstance(getApplication()).updateMaterial(material);
            }
        }

        MakeupParam defaultParam = null;
        // A beauty level of 0 or more asks for the default beauty param; -1 or lower leaves it
        // null.
        if (material.getBeautyLevel() >= 0) {
            // need beauty param
            defaultParam = helper.buildArBeautyParam();
        }

        // One MakeupConfig is reused across calls, so observers receive the same object each time
        // with its fields overwritten. Its key is whatever setSourceId stored last, and it stays
        // null if that was never called.
        if (materialParam == null) {
            materialParam = new MakeupConfig();
        }
        materialParam.setKey(sourceId);
        materialParam.setApplied(helper.isFilterEnabled());
        materialParam.setParam(makeupParam);
        materialParam.setExtraParam(extraParam);
        materialParam.setDefaultParam(defaultParam);
        materialParam.setEnabled(material.getEnableText() == 1);
        materialParam.setState(helper.buildFilterParam(material.getNumber()));
        materialParam.setMaterial(material);
        getResultLiveData().postValue(materialParam);
        ArAnalyAgent.reportArUsage(material, source);
    }

    public void setSourceId(String materialIds) {
        this.sourceId = materialIds;
    }

    /**
     * A null activity or a null or empty list returns without asking the system for anything.
     */
    public void requestPermissions(Activity activity, List<String> perms, int requestcode) {
        if (perms == null || perms.isEmpty() || activity == null) {
            return;
        }
        ActivityCompat.requestPermissions(activity, perms.toArray(new String[0]), requestcode);
    }

    public void setCityLocation(String country, String city) {
        updateLocation(country, city, false);
    }

    /**
     * With range true and a location already stored, the existing object is changed in place, so
     * anyone holding it sees the new names. Otherwise a new ArLocation with only country and city
     * replaces it.
     */
    public void updateLocation(String country, String city, boolean range) {
        if (range && location != null) {
            location.setCountry(country);
            location.setCity(city);
        } else {
            location = new ArLocation(country, city);
        }
    }

    public void setLocation(ArLocation location) {
        this.location = location;
    }

    public void setWeather(ArWeather weather) {
        this.weather = weather;
    }

    /**
     * A second call while locating or fetching returns at once. If no location with valid
     * coordinates exists, only locating starts and the call returns, so no weather is fetched in
     * this call even when needWeather is true.
     */
    public void loadLocationAndWeather(boolean needWeather, boolean refresh) {
        if (locateState != STATE_IDLE) {
            Debug.b(TAG, "正在获取位置/天气信息中：" + locateState);
            return;
        }
        if (location == null || !location.isValidCoordinate()) {
            if (locator == null) {
                locator = new CountryLocator();
            }
            Debug.b(TAG, "定位中...");
            if (needWeather) {
                getMessageLiveData().postValue(getApplication().getString(android.support.v7.appcompat.R.string.Theme_AppCompat_DayNight_NoActionBar));
            }
            locateState = STATE_LOCATING;
            locator.locate(this);
            return;
        }
        // With a valid location, the cached weather is reposted unless there is none or refresh is
        // true. When needWeather is false, nothing happens.
        if (needWeather) {
            if (weather == null || refresh) {
                getMessageLiveData().postValue(getApplication().getString(android.support.v7.appcompat.R.string.Theme_AppCompat_DayNight_NoActionBar));
                fetchWeather();
            } else {
                getWeatherLiveData().postValue(weather);
            }
        }
    }

    /**
     * Success callback: it replaces the stored location with one carrying the located coordinates,
     * posts it, and unlocks further requests.
     */
    @Override
    public void onLocated(LocationBean bean, String country, String city) {
        Debug.h(TAG, "定位成功：" + country + "," + city + "," + bean.getLongitude() + "," + bean.getLatitude());
        setLocation(new ArLocation(country, city, bean.getLongitude(), bean.getLatitude()));
        getLocationLiveData().postValue(location);
        locateState = STATE_IDLE;
    }
}
