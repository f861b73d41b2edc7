/*
 * Decides whether an AR material popup may be shown, shows it as an ArPopDialog, keeps
 * per-material show counts in ArDownloadConfig and reports impressions and clicks to two analytics
 * agents. init must run first, or repository stays null and shouldShow returns false. shouldShow,
 * usually reached through pickArId, loads the popup record and caches it with the show count and
 * picture path in fields. showPopup and recordMaterialShow then read those fields. Once a popup
 * has been shown, the shown flag makes every later shouldShow call on this instance return false.
 */
package com.elrovio.camera.beauty;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.norsato.statistics.FirebaseAnalyticsAgent;
import com.norsato.statistics.MtAnalyticsAgent;
import com.facebook.R;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.camera.filelog.FileOps;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.advert.ArBusinessBean;
import com.tormero.easycamera.beaytysnap.beautycam.advert.ArPopWindowBean;
import com.tormero.easycamera.beaytysnap.beautycam.advert.ArPopWindowDao;
import com.tormero.easycamera.beaytysnap.beautycam.advert.ArPopWindowRepositoryImpl;
import com.tormero.easycamera.beaytysnap.beautycam.advert.ArPopWindowRepository;
import com.tormero.easycamera.beaytysnap.beautycam.util.StoragePaths;

import app.config.ArDownloadConfig;

import java.util.List;

public class ArPopupManager {

    private static final String EVENT_AR_SHARE_IMP = "ARshare_imp";
    private static final String EVENT_AR_SHARE_CLICK = "ARshare_clk";

    Context context;
    private ArPopWindowRepository repository;
    private ArPopWindowRepositoryImpl manager;
    int arId;
    ArPopWindowBean popBean;
    /**
     * Set by both showPopup overloads and checked first in shouldShow, so after one popup this
     * instance offers no more.
     */
    private boolean shown; // 防止弹出多次窗口
    /**
     * Count read from ArDownloadConfig in shouldShow; showPopup stores this value plus one right
     * after showing.
     */
    private int showCount;
    private String picturePath;

    public void init(Context c) {
        this.context = c;
        manager = new ArPopWindowRepositoryImpl(c, new ArPopWindowDao(c));
        repository = manager;
    }

    /**
     * True only if nothing was shown yet, arId is neither 0 nor -1, a popup record exists and has
     * not expired, its count is below its limit, and its picture path is non-empty and passes
     * FileOps.exists. It also stores arId, popBean, showCount and picturePath, which showPopup uses.
     */
    public boolean shouldShow(int arId) {
        if (shown) {
            return false;
        }
        boolean should = false;
        this.arId = arId;
        if (this.arId != 0 && this.arId != -1 && repository != null) {
            //AR素材弹窗信息
            popBean = repository.getPopWindow(this.arId);
            if (popBean != null) {
                Debug.b("AR_PUSH_TAG", "过期时间=====" + popBean.getEndTime());
                // End times are compared in seconds, so the current time is converted from
                // milliseconds.
                long time = System.currentTimeMillis() / 1000L;
                Debug.b("AR_PUSH_TAG", "现在时间=====" + time);

                // An end time of 0 is never treated as expired; for example, end 1000 and now 1000
                // deletes the record, while end 0 keeps it.
                if (popBean.getEndTime() <= time && popBean.getEndTime() != 0) {
                    Debug.b("AR_PUSH_TAG", "窗口过期了，不显示且删除数据=====");
                    //删除数据
                    repository.deletePopWindow(popBean);

                } else {
                    //根据AR获取展示次数
                    showCount = ArDownloadConfig.getShowTimes(this.arId);
                    int showTimes = popBean.getShowTimes();
                    //未到最大展示次数
                    if (showCount < showTimes) {
                        picturePath = (StoragePaths.getFileDirByName(popBean.getId(), popBean.getPopupPicture()));
                        //本地图片存在可弹
                        if (!TextUtils.isEmpty(picturePath) && FileOps.exists(picturePath)) {
                            should = true;
                        }
                    }
                }
            }
        }
        return should;
    }

    /**
     * Adds one to the stored count of arId for each entry in the cached record's material list
     * whose number equals arId, so duplicate entries add more than one. It reads the record cached
     * by the last shouldShow call, not a record for arId.
     */
    public void recordMaterialShow(int arId){
        if(popBean !=null){
            List<ArBusinessBean> arBusinessBeans = popBean.getMaterialList();
            if(arBusinessBeans !=null && !arBusinessBeans.isEmpty()) {
                for (int i = 0; i <arBusinessBeans.size(); i++) {
                    if(arBusinessBeans.get(i).getMaterialNumber()==arId){
                        ArDownloadConfig.setShowTimes(arId, ArDownloadConfig.getShowTimes(arId)+1);
                    }
                }
            }
        }
    }

    /**
     * 弹出AR窗口
     */
    public void showPopup(String cameraMode,boolean isPreview,ArPopDialog.OnPopActionListener actionListener) {
        if(popBean==null){
            return;
        }
        ArPopDialog popDialog = new ArPopDialog(context, R.style.Base_Widget_AppCompat_Light_ActionBar_TabBar);
        ArPopWindowBean pb = popBean;
        if(pb==null){
            return;
        }
        popDialog.setData(pb, picturePath,cameraMode,isPreview);

        popDialog.setShareListener(new ArPopClickListener(this));
        popDialog.setActionListener(actionListener);

        // When the dialog is dismissed, the stored count is raised to the record's limit, so the
        // next shouldShow for this id fails the count check.
        popDialog.setDismissListener(() -> ArDownloadConfig.setShowTimes(arId, popBean.getShowTimes()));
        popDialog.show();

        //埋点设计
        reportShow(arId);
        //看过之后显示次数加一
        ArDownloadConfig.setShowTimes(arId,showCount+1);
        shown = true;
    }

    /**
     * Same steps as the overload above, but the dialog is built on the given Activity and shares
     * go through ArPopActivityClickListener.
     */
    public void showPopup(Activity activity,String cameraMode,boolean isPreview,ArPopDialog.OnPopActionListener actionListener) {
        if(popBean==null){
            return;
        }
        ArPopDialog popDialog = new ArPopDialog(activity, R.style.Base_Widget_AppCompat_Light_ActionBar_TabBar);
        ArPopWindowBean pb = popBean;
        if(pb==null){
            return;
        }
        popDialog.setData(pb, picturePath,cameraMode,isPreview);

        popDialog.setShareListener(new ArPopActivityClickListener(this, activity));
        popDialog.setActionListener(actionListener);

        popDialog.setDismissListener(() -> ArDownloadConfig.setShowTimes(arId, popBean.getShowTimes()));
        popDialog.show();

        //埋点设计
        reportShow(arId);
        //看过之后显示次数加一
        ArDownloadConfig.setShowTimes(arId,showCount+1);
        shown = true;
    }

    /**
     * AR页面展示次数
     */
    public static void reportShow(int arId) {
        Bundle bundle = new Bundle();
        // The id is sent with an "ar" prefix, so 12 is reported as "ar12".
        bundle.putString("arId", "ar" + arId);
        FirebaseAnalyticsAgent.logEventWithParams(BaseApplication.getApplication(), "ARCONFIRMSHOW", bundle);
        MtAnalyticsAgent.logEventKeyValue(EVENT_AR_SHARE_IMP, "AR素材ID", "ar" + arId);
    }

    /**
     * 点击量
     */
    public static void reportClick(int arId, String channel) {
        Bundle bundle = new Bundle();
        // Unlike reportShow, the prefixed id is the bundle key and the share channel is its value.
        bundle.putString("ar" + arId, channel);
        FirebaseAnalyticsAgent.logEventWithParams(BaseApplication.getApplication(), "ARCONFIRMCLICK", bundle);
        MtAnalyticsAgent.logEventKeyValue(EVENT_AR_SHARE_CLICK, "分享渠道", channel);
    }

    /**
     * 检查集合中的ID，挑选一个需要显示的AR素材
     * TIPS：多个AR弹窗 只显示一个，其余的展示次数需要加一
     */
    public int pickArId(List<Integer> arIds) {
        if (arIds != null && !arIds.isEmpty()) {
            int avaArId = 0;
            if (arIds != null && !arIds.isEmpty()) {
                // The list is walked from the end, so the last id that passes shouldShow wins, and
                // each id visited after that gets recordMaterialShow. For [5,7,9], if 9 fails and
                // 7 passes, only 5 is recorded. Because shouldShow overwrites the cached fields,
                // stopping the checks after the first success leaves those fields describing the
                // picked id for showPopup.
                for (int i = arIds.size() - 1; i >= 0; i--) {//倒序遍历
                    Debug.b("ArPopup","ar id ="+String.valueOf(arIds.get(i)));
                    if (avaArId == 0) {
                        if (shouldShow(arIds.get(i))) {
                            avaArId = arIds.get(i);
                        }
                    } else {
                        recordMaterialShow(arIds.get(i));
                    }
                }
            }
            return avaArId;
        }
        // Returns 0 for a null or empty list, the same value as when no id passes.
        return 0;
    }

}
