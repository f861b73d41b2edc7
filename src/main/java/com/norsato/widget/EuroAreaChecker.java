/*
 * Decides whether the device counts as being in the EU and caches the answer in a static Boolean.
 * isEuroArea fills the cache lazily through initEuroArea, which uses the SIM country code when
 * there is one and a stored user preference otherwise. setCachedEuroArea can overwrite the cached
 * value at any time.
 */
package com.norsato.widget;

import android.content.Context;
import android.text.TextUtils;

import com.norsato.util.LocationUtils;
import com.renvozo.library.util.Debug.Debug;

import common.config.store.AppPreferences;

/**
 * <br></br>描述：欧盟区域检测
 */
public class EuroAreaChecker
{
    /**
     * Null means not yet computed; volatile so the unlocked check in initEuroArea sees values
     * written under the lock.
     */
    private static volatile Boolean cachedEuroArea;

    /**
     * 设置缓存的isEuroArea状态
     */
    public static void setCachedEuroArea(boolean isEuroArea)
    {
        cachedEuroArea = isEuroArea;
    }

    public static void initEuroArea(final Context context)
    {
        if (cachedEuroArea != null)
        {
            return;
        }
        synchronized (EuroAreaChecker.class)
        {
            // Checked again under the lock so that threads racing past the first check compute
            // only once.
            if (cachedEuroArea != null)
            {
                return;
            }
            try
            {
                cachedEuroArea = computeEuroArea(context);
            }
            catch (Exception e)
            {
                Debug.logError(e.getMessage());
                // A failed computation caches false, so it is not retried later.
                cachedEuroArea = false;
            }
        }
    }

    /**
     * 是否属于欧盟地区
     */
    public static boolean isEuroArea(final Context context)
    {
        if (null != cachedEuroArea)
        {
            return cachedEuroArea;
        }
        else
        {
            initEuroArea(context);
            // Not null here, because initEuroArea either stored a value or returned after seeing
            // one stored.
            return cachedEuroArea;
        }
    }

    /**
     * 是否属于欧盟地区非国内地区
     */
    public static boolean isEuroAreaNonDomestic(final Context context)
    {
        boolean flag = AppPreferences.isDomestic(context);
        boolean euroArea = isEuroArea(context);
        return !flag && euroArea;
    }

    /**
     * 判断当前国家是否在欧盟范围，没有国家码时看用户是否手动选择了非欧盟地区
     */
    private static boolean computeEuroArea(Context context)
    {
        if (hasCountryCode(context))
        {
            return LocationUtils.isInEu(context);
        }
        else
        {
            // With no SIM country code, the device counts as EU unless the
            // USER_SELECT_NO_EURO_AREA preference is true.
            return !AppPreferences.getBoolean(context, "USER_SELECT_NO_EURO_AREA");
        }
    }

    public static boolean hasCountryCode(Context context)
    {
        return !TextUtils.isEmpty(LocationUtils.getSimCountryCode
                (context));
    }


}
