/*
 * Loads, filters, caches and picks the adverts shown on the home screen and on share pages. showAd
 * builds a region-aware URL from buildAdvertUrl and enqueues an OkHttp request whose response goes
 * to AdvertRequestCallback. Share adverts are kept as a JSON list in the file at
 * StoragePaths.SHARE_AD_DIR, and their images sit in StoragePaths.AD_CACHE_DIR. saveShareAdverts
 * writes that file, and pickShareAdvert reads it and rewrites it with updated shown flags. Home
 * adverts live in the in-memory homeAdverts list: prepareHomeAdverts prunes them, and
 * pickHomeAdvert draws one by weight.
 */
package com.tormero.easycamera.beaytysnap.beautycam.advert;

import android.content.Context;
import android.text.TextUtils;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.LocationUtils;
import com.norsato.util.common.FileDownloader;
import com.norsato.util.common.JsonUtils;
import com.norsato.util.LanguageHelper;
import app.config.AdConfig;
import app.config.AppPrefs;
import com.google.gson.Gson;
import com.renvozo.countrylocation.Localizer;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.a.AppVersionHelper;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.webview.utils.SharedGson;
import com.tormero.easycamera.beaytysnap.beautycam.AdManager;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class AdvertManager extends AdManager {
    public static final float RATIO = 0.6f;
    public static final String PARAM_TRUE = "1";
    /**
     * PARAM_TRUE and PARAM_FALSE are the two values buildAdvertUrl puts in the is_oversea URL
     * parameter.
     */
    public static final String PARAM_FALSE = "2";
    /**
     * Modes read by isVersionMatch: ALL matches any version, MIN needs the app version to be at
     * least the server value, and MAX needs it to be below that value.
     */
    public static final int VERSION_TYPE_ALL = 0;
    public static final int VERSION_TYPE_MIN = 1;
    public static final int VERSION_TYPE_MAX = 2;

    /**
     * Modes read by isChannelMatch for an advert's comma-separated channel list.
     */
    private static final int CHANNEL_TYPE_ALL = 0;
    private static final int CHANNEL_TYPE_INCLUDE = 1;
    private static final int CHANNEL_TYPE_EXCLUDE = 2;

    public static final int STATE_ACTIVE = 1;
    public static final int STATE_AFTER_SHOW = 2;
    // 首页广告
    public static final int STATE_FIRST = 1;
    /**
     * Home adverts that pickHomeAdvert draws from when it is called with STATE_FIRST.
     */
    List<HomeAdvert> homeAdverts = new ArrayList<>();

    /**
     * Removes the cached share-advert JSON so the next load finds no file and returns an empty
     * list.
     */
    static void clearAdvertCache(){
        deleteAdvertFile();
    }

    private static void deleteAdvertFile(){
        com.renvozo.library.h.d.FilePathHelper.delete(StoragePaths.SHARE_AD_DIR);
    }

    /**
     * Returns null when the file is missing or empty, is not a JSON array, or fails to parse, so
     * callers must null-check.
     */
    private static ArrayList<ShareAdvert> loadShareAdverts(){
        String text = readTextFile(StoragePaths.SHARE_AD_DIR);
        if(!TextUtils.isEmpty(text) && JsonUtils.isJsonArray(text)){
            Gson gson = new Gson();
            try {
                return gson.fromJson(text, new ShareAdvertListToken().getType());
            }catch (Exception e){
                Debug.c(e);
            }
        }
        return null;
    }

    /**
     * 判断是否设备匹配
     */
    private boolean isEquipmentMatch(int type) {
        // The device level comes from preferences; an advert whose equipment type is
        // VersionFilter.TYPE_ALL (0) matches any level.
        int deviceType = AppPrefs.getOnlineDeviceLevel(BaseApplication.getApplication());
        if(VersionFilter.TYPE_ALL == type) {
            return true;
        }

        return type == deviceType;
    }

    /**
     * A null list means the server sent no share adverts, so the cache file is deleted rather than
     * written as empty.
     */
    static void saveShareAdverts(ArrayList<ShareAdvert> data, Context context, String channelName){
        if(data != null){
            cacheShareAdverts(context, channelName, data);
        }else{
            deleteAdvertFile();
        }
    }

    /**
     * 过滤掉不符合版本条件渠道的bean 处理首页广告逻辑
     */
    private void filterHomeAdverts(List<HomeAdvert> data, int type, String sc) {
        // Uses the non-timeline picture field, through prepareHomeAdverts with isTimeline false.
        prepareHomeAdverts(data,type,sc,false);
    }

    /**
     * Prunes the list in place through its iterator, so the caller's list is changed; here type is
     * the app version code compared against each advert's version bounds.
     */
    final void prepareHomeAdverts(List<HomeAdvert> data, int type, String sc,boolean isTimeline){
        if (data == null || data.size() == 0) {
            return;
        }
        Iterator<HomeAdvert> iterator = data.iterator();
        while (iterator.hasNext()) {
            HomeAdvert bean = iterator.next();
            // Negative weights are clamped to 0 so they cannot shrink the total used by
            // pickHomeAdvert.
            if(bean.getAdWeight() < 0){
                bean.setAdWeight(0);
            }
            if(bean.getAdWeightAfter() < 0){
                bean.setAdWeightAfter(0);
            }

            // Every kept advert starts this round on its normal weight rather than its after-show
            // weight.
            bean.setIsAfterShowWeight(false);

            if(!isVersionMatch(type, bean.getAdVersion(),bean.getAdVersionType())
                    || !isChannelMatch(sc, bean.getChannelList(), bean.getChannelType())){
                iterator.remove();
                continue;
            }
            markDeepLinkType(bean);
            if(isTimeline){
                bean.setImgPath(bean.getPictureNew());
            }else{
                bean.setImgPath(bean.getPicture());
            }

            // An advert stays only if it is ad_type 6 or has an image path, and its equipment type
            // also matches; the empty if-branch keeps it.
            if ((bean.ad_type == 6 || !TextUtils.isEmpty(bean.getImgPath()))&&isEquipmentMatch(bean.getEquipmentType())) {
            } else {
                iterator.remove();
            }
        }
    }

    /**
     * Runs the download for any advert not already cached locally, then overwrites the cache file
     * with only the adverts that have both an icon and an image on disk.
     */
    private static void cacheShareAdverts(Context context, String sc, ArrayList<ShareAdvert> data){
        int type = AppVersionHelper.getVersionCode();
        ArrayList<ShareAdvert> newDatas = new ArrayList<>();
        // Existing valid entries are loaded first, so unchanged adverts reuse their files instead
        // of downloading again.
        ArrayList<ShareAdvert> cacheDatas = loadValidShareAdverts(context, sc);

        for(ShareAdvert bean : data){
            if(!isVersionMatch(type, bean.getAdVersion(), bean.getAdVersionType())
                    || !isChannelMatch(sc, bean.getChannelList(), bean.getChannelType())){
                continue;
            }

            boolean isExist = restoreCachedPaths(bean, cacheDatas);
            if(!isExist){
                String iconPath = FileDownloader.downloadToDir(bean.getIcon(), StoragePaths.AD_CACHE_DIR);
                bean.setIconPath(iconPath);

                String imgPath = FileDownloader.downloadToDir(bean.getPicture(), StoragePaths.AD_CACHE_DIR);
                bean.setImgPath(imgPath);
            }

            // A failed download leaves a path empty, and such adverts are left out of the saved
            // list.
            if(TextUtils.isEmpty(bean.getIconPath()) || TextUtils.isEmpty(bean.getImgPath())){
                continue;
            }

            newDatas.add(bean);
        }
        // An empty result still serialises to "[]", so the file is always rewritten here.
        String text = SharedGson.gson().toJson(newDatas);
        writeTextToFile(StoragePaths.SHARE_AD_DIR, text);
    }

    /**
     * Matches by id. The shown flag carries over even when the picture URL changed, so rotation
     * state survives an image update. Local paths are reused, and true is returned, only when the
     * picture URL is unchanged.
     */
    private static boolean restoreCachedPaths(ShareAdvert bean, ArrayList<ShareAdvert> cacheDatas) {
        for(ShareAdvert cacheBean : cacheDatas){
            if(bean.getId() != cacheBean.getId()){
                continue;
            }

            bean.setHasShowed(cacheBean.isHasShowed());

            if(bean.getPicture().equals(cacheBean.getPicture())){
                bean.setIconPath(cacheBean.getIconPath());
                bean.setImgPath(cacheBean.getImgPath());
                return true;
            }
        }
        return false;
    }

    /**
     * Never returns null: a missing or bad file yields an empty list. An entry is kept only if it
     * passes the version and channel checks and both its icon and image files still exist.
     */
    private static ArrayList<ShareAdvert> loadValidShareAdverts(Context context, String sc) {
        int type = AppVersionHelper.getVersionCode();
        ArrayList<ShareAdvert> datas = loadShareAdverts();
        ArrayList<ShareAdvert> newDatas = new ArrayList<>();
        if(datas != null){
            for(ShareAdvert bean : datas){
                if(!isVersionMatch(type, bean.getAdVersion(), bean.getAdVersionType())
                        || !isChannelMatch(sc, bean.getChannelList(), bean.getChannelType())){
                    continue;
                }

                if(TextUtils.isEmpty(bean.getIconPath()) || TextUtils.isEmpty(bean.getImgPath())){
                    continue;
                }

                File iconFile = new File(bean.getIconPath());
                File imgFile = new File(bean.getImgPath());

                if(!iconFile.exists() || !imgFile.exists()){
                    continue;
                }
                newDatas.add(bean);
            }
        }
        return newDatas;
    }

    /**
     * Picks the unshown advert with the highest weight among those whose page list contains sc.
     * Once every candidate has been shown, all of them are reset and the cycle starts again.
     */
    public static ShareAdvert pickShareAdvert(Context context, String sc, String page) {
        ShareAdvert nextBean = null;
        ArrayList<ShareAdvert> datas = loadValidShareAdverts(context, page);
        if(datas == null || datas.isEmpty()){
            return null;
        }

        ArrayList<ShareAdvert> newDatas = new ArrayList<>();

        for(ShareAdvert bean : datas){
            if(isPageMatch(bean, sc)){
                newDatas.add(bean);
            }
        }

        if(newDatas.isEmpty()){
            return null;
        }

        // 列表是否都显示过了
        boolean allNotShowed = true;

        for(ShareAdvert bean : newDatas){
            if(!bean.isHasShowed()){
                allNotShowed = false;
            }
        }

        if(allNotShowed){
            for(ShareAdvert bean : newDatas){
                bean.setHasShowed(false);
            }
        }

        // The strict < keeps the first of equal weights; with weights 5, 8, 8 the first 8 wins.
        for(ShareAdvert bean : newDatas){
            if(!bean.isHasShowed()){
                if(nextBean == null || nextBean.getAdWeight() < bean.getAdWeight()){
                    nextBean = bean;
                }
            }
        }

        if(nextBean != null){
            nextBean.setHasShowed(true);
        }
        // The candidates are the same objects as in datas, so the flag change is saved. Entries
        // that loadValidShareAdverts filtered out are dropped from the file.
        String text = new Gson().toJson(datas);
        writeTextToFile(StoragePaths.SHARE_AD_DIR, text);

        return nextBean;
    }

    /**
     * Overwrites the file (append is false) in the default charset and creates missing parent
     * directories. It returns false for null or empty text without touching the file, and false
     * when writing throws.
     */
    public static boolean writeTextToFile(String filePath,String text){
        if(TextUtils.isEmpty(text)) {
            return false;
        }

        File file = new File(filePath);
        FileOutputStream outputStream = null;
        boolean isSuccess = true;
        try {
            // 不存在目录时，创建目录
            if(!file.exists()){
                File destDir = new File(file.getParent());
                destDir.mkdirs();
            }

            outputStream = new FileOutputStream(file, false);
            outputStream.write(text.getBytes(Charset.defaultCharset()));
        } catch (Exception e) {
            isSuccess = false;
            Debug.c(e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                Debug.c(e);
            }
        }
        return isSuccess;
    }

    /**
     * Returns null if the file is missing and "" if it is empty. Lines are joined without their
     * line breaks, which JSON parsing tolerates. An IOException is only logged, so partial text
     * can come back.
     */
    public static String readTextFile(String filePath){
        File file = new File(filePath);
        if(!file.exists()){
            return null;
        }

        String text = "";

        FileInputStream fileIs = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileIs = new FileInputStream(file);
            inputStreamReader = new InputStreamReader(fileIs, Charset.defaultCharset());
            bufferedReader = new BufferedReader(inputStreamReader);
            String readString;
            while ((readString = bufferedReader.readLine()) != null) {
                text += readString;
            }
            bufferedReader.close();
        } catch (IOException e) {
            Debug.c(e);
        }finally {
            try {
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
                if (fileIs != null) {
                    fileIs.close();
                }
            } catch (IOException e) {
                Debug.c(e);
            }
        }
        return text;
    }

    public HomeAdvert pickHomeAdvert(int state) {
        List<HomeAdvert> ads = new ArrayList<>();
        // Any state other than STATE_FIRST leaves the list empty, and null is returned.
        if(state == STATE_FIRST){
            ads = homeAdverts;
        }
        if(ads ==null || ads.isEmpty()){
            return null;
        }
        // A single advert is returned even if its weight is 0.
        if(ads.size() == 1){
            return ads.get(0);
        }
        int totalWeight = 0;
        for(HomeAdvert bean : ads){
            totalWeight += bean.isAfterShowWeight()?bean.getAdWeightAfter():bean.getAdWeight();
        }

        // If every active weight is 0, the adverts fall back to their normal weights. If those are
        // also all 0, one is chosen uniformly.
        if(totalWeight == 0){
            for(HomeAdvert bean : ads){
                bean.setIsAfterShowWeight(false);
                totalWeight += bean.getAdWeight();
            }
            // 权重设置不当，全部为0
            if(totalWeight == 0){
                return ads.get(new Random().nextInt(ads.size()));
            }
        }

        // count is in 1..totalWeight. With weights 3, 0, 5 the total is 8: counts 1–3 pick the
        // first advert and counts 4–8 pick the third, because 4−3=1 stays above 0, the zero weight
        // is skipped, and 1−5 drops to 0 or below.
        int count = new Random().nextInt(totalWeight) + 1;

        for(HomeAdvert bean : ads){
            int weight = bean.isAfterShowWeight()?bean.getAdWeightAfter():bean.getAdWeight();
            if(weight > 0){
                count -= weight;
            }else{
                continue;
            }

            if(count <= 0){
                return bean;
            }
        }
        return null;
    }

    /**
     * The absolute value of serverVersion is used. With device 120 and server -100: MIN gives true
     * since 120 ≥ 100, and MAX gives false. Unknown types return false.
     */
    public static boolean isVersionMatch(int deviceVersion, int serverVersion,int type){
        if(VERSION_TYPE_ALL == type) {
            return true;
        }else if( VERSION_TYPE_MIN == type) {
            return deviceVersion < Math.abs(serverVersion) ? false : true;
        }else if( VERSION_TYPE_MAX ==type) {
            return deviceVersion >= Math.abs(serverVersion) ? false : true;
        }
        return false;
    }

    /**
     * For channel list "a,b" and sc "b": INCLUDE returns true and EXCLUDE returns false. An empty
     * sc fails every mode except ALL, and unknown types return false.
     */
    public static boolean isChannelMatch(String sc, String channelName, int type){
        if(CHANNEL_TYPE_ALL == type){
            return true;
        }
        String[] channels = channelName.split(",");
        if(TextUtils.isEmpty(sc)){
            return false;
        }
        if(CHANNEL_TYPE_INCLUDE == type){
            for (String s: channels) {
                if (s.equals(sc)) {
                    return true;
                }
            }
        }else if(CHANNEL_TYPE_EXCLUDE == type){
            for (String s: channels) {
                if (s.equals(sc)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * True when sc equals one of the advert's comma-separated pages exactly; a null advert or an
     * empty page list or sc gives false.
     */
    public static boolean isPageMatch(ShareAdvert advert, String sc){
        if(advert == null || TextUtils.isEmpty(advert.getAdPage()) || TextUtils.isEmpty(sc)){
            return false;
        }

        String[] pages = advert.getAdPage().split(",");
        for(String page : pages){
            if(page.equals(sc)){
                return true;
            }
        }
        return false;
    }

    /**
     * 标注Deep Link 类型需要特殊处理的广告
     */
    public static void markDeepLinkType(HomeAdvert bean) {
        // Type 2 is set only for these in-app scheme URLs, some matched by prefix and some
        // exactly; other adverts keep their type.
        String url = bean.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("norsato://zipai") ||
                "norsato://meiyan".equals(url) ||
                "norsato://video".equals(url) ||
                "norsato://magic".equals(url) ||
                "norsato://feedback".equals(url) ||
                url.startsWith("norsato://datoutie") ||
                url.startsWith("norsato://datoutiemuban")) {
            bean.setType(2);
        }
    }

    public static String buildAdvertUrl(Context context) {
        String localLanguage = LanguageHelper.getLanguageCode(context);
        Localizer.Type localizerType = LocationUtils.getLocalizerType(context);

        String countryCode;
        // With no saved location the SIM country is used, and the localizer type becomes SIM only
        // when that country is non-empty.
        if (AppPrefs.getLocationBean(context) == null) {
            countryCode = LocationUtils.getSimCountryCode(context);
            if (!TextUtils.isEmpty(countryCode)) {
                localizerType = Localizer.Type.SIM;
            }
        } else {
            countryCode = LocationUtils.getLocation(context).getCountry_code();
        }
        String all_advert_url;
        String is_oversea = AppCommonUtils.isLegacyFeatureDisabled() ? PARAM_TRUE : PARAM_FALSE;
        // A timezone-only or unknown location, or a missing country, uses the URL without a
        // region. The format arguments must follow the placeholder order in the two string
        // resources.
        if (localizerType == null || localizerType == Localizer.Type.TIMEZONE || TextUtils.isEmpty(countryCode)) {
            all_advert_url = context.getString(R.string.all_advert_url_without_region);
            all_advert_url = String.format(all_advert_url, localLanguage, is_oversea);
        } else {
            all_advert_url = context.getString(R.string.all_advert_url);
            all_advert_url = String.format(all_advert_url, localLanguage, is_oversea, countryCode);
        }
        return all_advert_url;
    }

    @Override
    public void showAd(Context context, int type, String sc) {
        // The request time is recorded before the call is sent, so it is set even if the request
        // later fails.
        AdConfig.setDurationLastTimeAd(context, System.currentTimeMillis());
        String all_advert_url = buildAdvertUrl(context);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder().url(all_advert_url).build();
        // The call is asynchronous, and the response is handled by AdvertRequestCallback with this
        // manager, the context, sc and type.
        okHttpClient.newCall(request).enqueue(new AdvertRequestCallback(this, context, sc, type));
    }
}
