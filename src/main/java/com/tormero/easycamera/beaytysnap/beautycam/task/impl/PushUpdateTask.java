/*
 * Extends the update check by fetching the push configuration from the server and applying it.
 * onUpdate receives the UpdateBean and makes a blocking, signed OkHttp request to the URL chosen
 * by the build flags. It parses the response's "data" object into a PushConfig. handleResponse may
 * then report the update and the first filtered internal push as ResultUrl successes, and it
 * writes feature switches to preferences. applyPushLocale then stores the selfie-view links. Any
 * exception, or a response without "data", ends in onError with the inherited lastError.
 */
package com.tormero.easycamera.beaytysnap.beautycam.task.impl;

import android.app.Application;
import android.text.TextUtils;

import com.norsato.push.bean.KeySwitchBean;
import com.norsato.push.bean.PushConfig;
import com.norsato.push.bean.PushListBean;
import com.norsato.push.bean.SelfieBean;
import com.norsato.push.bean.StringConfigItem;
import com.norsato.push.bean.UpdateBean;
import com.norsato.push.util.PushUtil;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.ImageLoader;
import com.norsato.util.RequestSigner;
import com.norsato.util.common.MathUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elrovio.camera.mvp.ar.ResourceDownloader;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.common.app.AppVersion;
import com.renvozo.library.common.device.DensityUtil;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.feedback.util.PreReleaseConfig;
import com.tormero.easycamera.beaytysnap.beautycam.R;

import app.config.AppPrefs;
import app.config.ArMaterialConfig;
import app.common.config.CameraConfig;
import app.config.PushStore;

import java.io.File;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class PushUpdateTask extends UpdateCheckTask {
    /**
     * A null bean clears the home new-software flag. Otherwise, except on the first run of a new
     * version, the bean is marked as shown. It is reported to the callback only when its id is not
     * already in the push store and its updatetype is 1.
     */
    private void handleUpdate(UpdateBean bean) {
        Application application = BaseApplication.getApplication();
        if (bean == null) {
            AppPrefs.setShowHomeNewSoftwareFlag(application, false);
            return;
        }

        if (!AppPrefs.hasNewVersionFirstRun(application)) {
            markUpdateShown(bean);
            UpdateBean pushUpdateBean = null;
            if (!PushStore.hasPushId(application, bean.getId())) {
                if (bean.getUpdatetype() == 1) {
                    pushUpdateBean = bean;
                }
            }
            if (pushUpdateBean != null) {
                getCallback().onSuccess(new ResultUrl(pushUpdateBean, null));
            }
        }
    }

    /**
     * Sets the new-software flag once per bean id. The id is recorded as loaded, so later calls
     * with the same id do not set the flag again.
     */
    private void markUpdateShown(UpdateBean bean) {
        Application application = BaseApplication.getApplication();
        if (!PushStore.hasLoadedPushId(application, bean.getId())) {
            AppPrefs.setShowHomeNewSoftwareFlag(application, true);
            PushStore.addLoadPushId(application, bean.getId());
        }
    }

    /**
     * The two flags select one of four URLs: pre-release allowed or not, and legacy features
     * disabled or not. Only the non-test production URL is prefixed with the API base URL. When
     * isFeatureDisabled holds, "&beta=1" is added as an extra query parameter.
     */
    private String buildPushUrl() {
        Application application = BaseApplication.getApplication();
        String s;

        if (PreReleaseConfig.isPreReleaseAllowed()) {
            if (AppCommonUtils.isLegacyFeatureDisabled()) {
                s = application.getString(R.string.push_url_new_test_pre);
            } else {
                s = application.getString(R.string.push_url_new_pre);
            }
        } else {
            if (AppCommonUtils.isLegacyFeatureDisabled()) {
                s = application.getString(R.string.push_url_new_test);
            } else {
                s = AppCommonUtils.getApiBaseUrl(application) + application.getString(R.string.push_url_new);
            }
        }
        if (AppCommonUtils.isFeatureDisabled()) {
            s = s + "&beta=1";
        }

        Debug.log("dev: " + s);
        return s;
    }

    /**
     * 获取当前有效推送消息
     */
    @Override
    protected void onUpdate(UpdateBean bean) {
        Headers headers = RequestSigner.buildHeaders();
        Request request = new Request.Builder().url(buildPushUrl()).headers(headers).build();
        // A new client is created for each call, and execute() blocks until the response arrives,
        // so this must run off the Android main thread.
        OkHttpClient okHttpClient = new OkHttpClient();
        try {
            Response response = okHttpClient.newCall(request).execute();
            // A non-success status, a missing body or a missing "data" key all fall through to
            // onError below.
            if (response != null && response.isSuccessful() && response.body() != null) {
                String result = response.body().string();
                JSONObject object = new JSONObject(result);
                if (object.has("data")) {
                    Gson gson = new GsonBuilder().create();
                    PushConfig config = gson.fromJson(object.getString("data"), PushConfig.class);
                    handleResponse(config, bean);
                    // The selfie links are applied only after handleResponse; the return then
                    // skips the error callback.
                    applyPushLocale(config.selfieView);
                    return;
                }
            }
        } catch (Exception e) {
            Debug.printStackTrace(e);
        }
        getCallback().onError(lastError);
    }

    /**
     * In test mode neither the update nor a push is reported, but the remote switches are still
     * applied.
     */
    private void handleResponse(PushConfig config, UpdateBean bean) {
        Application application = BaseApplication.getApplication();
        if (!AppPrefs.isTestMode()) {
            handleUpdate(bean);

            // Only the first item of the filtered push list is reported.
            PushListBean pushListBean = PushUtil.filterPushList(application, config.internalPush);
            if (pushListBean != null && pushListBean.items != null && pushListBean.items.size() > 0) {
                getCallback().onSuccess(new ResultUrl(null, pushListBean.items.get(0)));
            }
        }
        applyPushSettings(application, config);
    }

    /**
     * Writes remote switches to preferences. A missing update or rate switch is stored as false. A
     * present switch that isConfigAvailable rejects leaves the stored value unchanged. The AR pull
     * switch changes only when it is present and available. The H5 entrance, DIY and Giphy
     * switches fall back to false.
     */
    private void applyPushSettings(Application application, PushConfig config) {
        if (application != null && config.keyValue != null && config.keyValue.list != null) {
            KeySwitchBean list = config.keyValue.list;
            if (list.keyUpdate == null) {
                AppPrefs.setUpdateSwitch(application, false);
            } else if (PushUtil.isConfigAvailable(list.keyUpdate)) {
                AppPrefs.setUpdateSwitch(application, list.keyUpdate.value);
            }

            if (list.rateSwitch == null) {
                AppPrefs.setPraiseSwitch(application, false);
            } else if (PushUtil.isConfigAvailable(list.rateSwitch)) {
                AppPrefs.setPraiseSwitch(application, list.rateSwitch.value);
            }
            if (list.keyAr != null && PushUtil.isConfigAvailable(list.keyAr)) {
                ArMaterialConfig.setPullArOnOff(BaseApplication.getApplication(), list.keyAr.value);
            }

            boolean enable;
            if (list.arListH5Entrance != null && PushUtil.isConfigAvailable(list.arListH5Entrance)) {
                enable = list.arListH5Entrance.value;
            } else {
                enable = false;
            }
            ArMaterialConfig.setArListH5Entrance(BaseApplication.getApplication(), enable);

            //diy 开关
            if (list.arDiySwitch != null && PushUtil.isConfigAvailable(list.arDiySwitch)) {
                ArMaterialConfig.setArDiySwitch(application, list.arDiySwitch.value);
            } else {
                ArMaterialConfig.setArDiySwitch(application, false);
            }

            //gif 开关
            if (list.giphyArSwitch != null && PushUtil.isConfigAvailable(list.giphyArSwitch)) {
                ArMaterialConfig.setArGiphySwitch(application, list.giphyArSwitch.value);
            } else {
                ArMaterialConfig.setArGiphySwitch(application, false);
            }

            // An empty icon value clears the stored icon bean, and so does a missing or
            // unavailable item. Otherwise valueType, parsed with 0 as the default, chooses how the
            // icon is handled.
            if (list.arOnlineIcon != null && PushUtil.isConfigAvailable(list.arOnlineIcon)) {
                if (TextUtils.isEmpty(list.arOnlineIcon.value)) {
                    ArMaterialConfig.setArButtonPictureBean(application, null);
                } else {
                    int valueType = MathUtils.parseIntOrDefault(list.arOnlineIcon.valueType, 0);
                    switch (valueType) {
                        // Type 4 stores the icon only if the image loader's cache already holds a
                        // file for that URL at these options (35 dp). Otherwise the stored bean
                        // stays unchanged.
                        case 4:
                            RequestOptions options = new RequestOptions().skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.DATA).dontAnimate()
                                    .override(DensityUtil.dp2px(application, 35.0F));
                            File cache = ImageLoader.getInstance().getCachedFile(list.arOnlineIcon.value, options);
                            if (cache != null && cache.exists()) {
                                ArMaterialConfig.setArButtonPictureBean(application, list.arOnlineIcon);
                            }
                            break;
                        // Type 5 starts a download when no bean is stored. If the stored bean has
                        // the same value, or a download is already running, nothing changes.
                        // Otherwise the stored bean is cleared before the new download starts.
                        case 5:
                            StringConfigItem item = ArMaterialConfig.getArButtonPictureBean(application);
                            if (item == null) {
                                ResourceDownloader.getInstance().download(list.arOnlineIcon);
                            } else {
                                //推送前所存值
                                if ((!TextUtils.isEmpty(item.value) && item.value.equals(list.arOnlineIcon.value)) ||
                                        ResourceDownloader.getInstance().isDownloading(list.arOnlineIcon)) {
                                    break;
                                }
                                ArMaterialConfig.setArButtonPictureBean(application, null);
                                ResourceDownloader.getInstance().download(list.arOnlineIcon);
                            }
                            break;
                        // Any other value type leaves the stored icon bean as it is.
                        default:
                            break;
                    }
                }
            } else {
                ArMaterialConfig.setArButtonPictureBean(application, null);
            }
        }
    }

    /**
     * Applies the links only when the update marker differs from the stored one. The marker is
     * saved before the item is checked, so a null list still uses up that marker. Inside the
     * version range the icon and link are stored; outside it both are set to empty strings.
     */
    private void applyPushLocale(SelfieBean selfieBean) {
        if (selfieBean == null) return;
        Application application = BaseApplication.getApplication();
        if (!CameraConfig.getSelfieUpdateMd5(application).equals(selfieBean.update)) {
            CameraConfig.setSelfieUpdateMd5(application, selfieBean.update);
            SelfieBean.SelfieItem selfieItem = selfieBean.list;
            if (selfieItem == null) return;
            if (AppCommonUtils.checkVersionRange(selfieItem.versionControl, AppVersion.getVersionName(), selfieItem.maxVersion, selfieItem.minVersion)) {
                CameraConfig.setSelfieViewIconLink(application, selfieItem.icon);
                CameraConfig.setSelfieViewLink(application, selfieItem.link);
            } else {
                CameraConfig.setSelfieViewIconLink(application, "");
                CameraConfig.setSelfieViewLink(application, "");
            }
        }
    }

}
