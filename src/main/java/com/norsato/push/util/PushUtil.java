/*
 * Decides when to fetch built-in pushes and which fetched items to keep. Its state lives in one
 * preferences table: the time of the last check and a text record of shown push ids. needPush
 * compares the stored time with a 60-minute interval, and filterPushList drops items already
 * recorded or failing the version, OS, device, channel and level checks. markPushShown restarts
 * the interval and appends the item's id, while the other methods apply similar version gates to
 * config entries and update beans.
 */
package com.norsato.push.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.norsato.push.bean.ConfigItem;
import com.norsato.push.bean.PushItem;
import com.norsato.push.bean.PushListBean;
import com.norsato.push.bean.UpdateBean;
import com.norsato.util.AppCommonUtils;
import com.norsato.util.common.SpManager;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.h.a.AppVersionHelper;
import com.renvozo.library.util.Debug.Debug;

import app.config.AppPrefs;

import java.util.ArrayList;
import java.util.List;

public class PushUtil {
    private static final String TAG = "PushUtil";

    private static final String PREF_TABLE_NAME = "SP_PUSH_TABLE_NAME";
    /**
     * 上次检测推送的时间
     */
    private static final String PREF_KEY_CHECK_TIME = "PUSH_CHECK_TIME";

    /**
     * 内置推送已经显示过的的id
     */
    private static final String PREF_KEY_SHOWED = "PUSH_DATA_SHOWED";

    /**
     * Installed version code cached by getVersionCode; zero means not yet read, so a failed lookup
     * is retried on every later call.
     */
    private static int cachedVersionCode;
    /**
     * 获取的时间间隔（分钟）
     */
    private static final int CHECK_INTERVAL_MINUTES = 60;


    public static int getVersionCode(Context context) {
        if (cachedVersionCode == 0) {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(context.getPackageName(), 0);
            } catch (Exception e) {
                Debug.b(e);
            }
            if (info != null) {
                cachedVersionCode = info.versionCode;
            }
        }
        return cachedVersionCode;
    }

    public static void markPushShown(Context context, PushItem item) {
        // The interval restarts before the id is recorded, so needPush returns false for the next
        // hour even when the id is not stored (ids of 0 or below never are).
        updateCheckTime(context);
        recordPushShown(context, item);
    }

    /**
     * 标记本次推送已经显示过
     */
    private static void recordPushShown(Context context, PushItem item) {
        if (item != null && item.pushId > 0) {
            // Appends the id in brackets to the stored text, e.g. "[3][12]" becomes "[3][12][7]",
            // so isPushShown can match whole ids. Recording the same id twice appends it again.
            SpManager.putString3(context, PREF_TABLE_NAME, PREF_KEY_SHOWED, SpManager.getString4(context, PREF_TABLE_NAME, PREF_KEY_SHOWED, "") + "[" + item.pushId + "]");
            Debug.b(TAG, "recordThisPush [" + item.pushId + "]");
        }
    }

    /**
     * 判断是否需要进行拉取内置push
     *
     * @return true:需要请求，false：不需要请求
     */
    public static boolean needPush(Context context) {
        AppCommonUtils.isLegacyFeatureDisabled();
        long lastCheckTime = SpManager.getLong4(context, PREF_TABLE_NAME, PREF_KEY_CHECK_TIME, 0);
        // Whole minutes, truncated: 119 seconds counts as 1. With no stored time the default 0
        // gives minutes since the epoch, so the first call returns true; a clock set back gives a
        // negative count and false.
        int mins = (int) ((System.currentTimeMillis() - lastCheckTime) / 1000 / 60);
        Debug.b(TAG, "needPush:mins=" + mins + " time_distance=" + CHECK_INTERVAL_MINUTES);
        return mins >= CHECK_INTERVAL_MINUTES;
    }

    /**
     * 更新最后一次检测时间
     */
    public static void updateCheckTime(Context context) {
        //更新推送时间
        SpManager.putLong3(context, PREF_TABLE_NAME, PREF_KEY_CHECK_TIME, System.currentTimeMillis());
    }

    /**
     * 根据后台的设置的版本控制信息,判断是否允许推送
     *
     * @param vertype    版本控制类型:0及以下:不控制,1:当前版本不低于比较值,2:当前版本低于比较值
     * @param verCompare 版本号控制比较值
     */
    public static boolean isVersionAllowed(Context context, int vertype, String verCompare) {
        // Types other than 1 and 2 above zero fall through with result false.
        if (vertype <= 0) return true;
        boolean result = false;
        int version = getVersionCode(context);
        try {
            // Example: type 1, verCompare "120", installed 118 gives false, while type 2 gives
            // true. A null or non-numeric verCompare throws NumberFormatException and yields
            // false.
            int ver = Integer.parseInt(verCompare);
            if (vertype == 1)
                result = version >= ver;
            else if (vertype == 2)
                result = version < ver;
        } catch (NumberFormatException e) {
            Debug.b(e);
            result = false;
        }
        return result;
    }
    /**
     * 过滤实际push列表
     */
    public static PushListBean filterPushList(Context context, PushListBean pushListBean) {
        // A null bean gives null, but a null or empty item list gives a new bean with an empty
        // list.
        if (pushListBean == null)
            return null;

        PushListBean result = new PushListBean();

        List<PushItem> pushList = new ArrayList<>();
        List<PushItem> items = pushListBean.items;
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                PushItem item = items.get(i);
                // The first failing check drops the item; shown items and items failing the final
                // level check are dropped without the message the other checks produce.
                if (item != null && !isPushShown(context, item)) {
                    if (AppCommonUtils.checkVersionRange(item.versionControl, AppVersionHelper.getVersionName(), item.maxVersion, item.minVersion)) {
                        if(AppCommonUtils.checkOsVersion(item.osVersionControl, item.osMinVersion, item.osMaxVersion)) {
                            if (AppCommonUtils.checkModelPermitted(context, item.deviceControl, item.devices)) {
                                if (AppCommonUtils.checkDeviceIdInList(context, item.channelControl, item.channels)) {
                                    if (AppCommonUtils.isCurrentChannel(item.deviceLevel)) {
                                        pushList.add(item);
                                    }
                                } else {
                                    Debug.b(TAG, "channel illegal! deviceType:" + item.pushId);
                                }
                            } else {
                                Debug.b(TAG, "device illegal! deviceType=" + item.pushId);
                            }
                        } else {
                            Debug.b(TAG, "system version illegal! osType" + item.pushId);
                        }
                    }else {
                        Debug.b(TAG, "app version illegal! data.vertype" + item.pushId);
                    }
                }
            }
        }
        // Only the list is set, so the returned bean's update field stays null; kept items keep
        // their input order.
        result.items = pushList;

        return result;
    }

    /**
     * 判断是否已出现过该数据
     */
    public static boolean isPushShown(Context context, PushItem pushItem) {
        if (pushItem != null) {
            // Null or empty stored text means nothing has been shown. Matching "[1]" means id 1 is
            // not found in "[11][21]".
            String idScope = SpManager.getString4(context, PREF_TABLE_NAME, PREF_KEY_SHOWED, null);
            if (!TextUtils.isEmpty(idScope)) {
                return idScope.contains("[" + pushItem.pushId + "]");
            }
        }
        return false;
    }

    /**
     * 判断配置项是否可用
     */
    public static boolean isConfigAvailable(ConfigItem item) {
        // Null counts as unavailable; otherwise the app's version name is tested against the
        // item's min and max version strings.
        return item != null
                && AppCommonUtils.checkVersionRange(item.versionControl, AppVersionHelper.getVersionName(), item.maxVersion, item.minVersion);
    }

    /**
     * Returns the bean only when the update switch is on and its version is greater than AppVersionHelper.getVersionCode().
     * Otherwise returns null.
     */
    public static UpdateBean filterUpdate(UpdateBean updateBean) {
        // Strictly greater: a bean version of 105 against an installed 105 gives null.
        if (updateBean != null && AppPrefs.isUpdateSwitch(BaseApplication.getApplication()) && updateBean.getVersion() > AppVersionHelper.getVersionCode()) {
            return updateBean;
        }

        return null;
    }
}
