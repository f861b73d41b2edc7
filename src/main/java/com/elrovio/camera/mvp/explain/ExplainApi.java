/*
 * Fetches the filter explain list over HTTP through ArBaseRequest and stores it. buildUrl picks
 * one of four endpoints from two flags. onData takes the parsed ExplainResult, drops items whose
 * version rule rejects the current app version, converts the rest to TemplateBean and passes them
 * to a DataSyncer. getKey returns the tag as this request's key.
 */
package com.elrovio.camera.mvp.explain;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.norsato.util.AppCommonUtils;
import com.elrovio.camera.ardata.ArBaseRequest;
import com.renvozo.template.bean.TemplateBean;
import com.renvozo.template.feedback.util.PreReleaseConfig;
import com.niuniu.beautycam.R;

import app.cache.sync.DataSyncer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ExplainApi extends ArBaseRequest<ExplainResult> {

    private static final String TAG = "ExplainApi";

    /**
     * One syncer per request instance, used only by saveFilters.
     */
    private DataSyncer<TemplateBean> filterStore = new DataSyncer<>();

    public ExplainApi(Context context) {
        super(context);
    }

    @Override
    protected String buildUrl(Context context) {
        String url;
        // The legacy flag picks the debug strings and the pre-release flag picks the _pre variant.
        // Only the plain release URL is prefixed with getApiBaseUrl; the other three resource
        // strings are used as they are.
        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            if (PreReleaseConfig.isPreReleaseAllowed()) {
                url = context.getString(R.string.filter_explain_debug_pre);
            } else {
                url = context.getString(R.string.filter_explain_debug);
            }
        } else {
            if (PreReleaseConfig.isPreReleaseAllowed()) {
                url = context.getString(R.string.filter_explain_pre);
            } else {
                url = AppCommonUtils.getApiBaseUrl(context) + context.getString(R.string.filter_explain);
            }
        }

        return url;
    }

    @Override
    protected void onData(Context context, @Nullable ExplainResult data) {
        // super.onData runs first, even for null data.
        super.onData(context, data);
        // Null data or response, or a null or empty item list, returns before saving, so
        // previously synced filters are not touched here.
        if (data == null) {
            return;
        }
        ExplainResponse response = data.getResponse();
        if (response == null) {
            return;
        }
        List<ExplainResponse.ExplainItem> items = response.getItems();
        removeUnsupported(items);
        if (items == null || items.isEmpty()) {
            return;
        }
        //去掉不符合版本要求的数据
        removeUnsupported(items);

        // One TemplateBean per remaining item via toFilterBean, in server order.
        List<TemplateBean> filterInfos = new ArrayList<>();
        for (ExplainResponse.ExplainItem item : items) {
            filterInfos.add(item.toFilterBean());
        }
        saveFilters(context, filterInfos);

    }

    private void saveFilters(Context context, List<TemplateBean> filterBeans) {
        filterStore.syncData(context, filterBeans, TemplateBean.class);
    }

    /**
     * Edits the list in place through iterator.remove, so the response list must be mutable; null
     * is ignored.
     */
    private void removeUnsupported(List<ExplainResponse.ExplainItem> explainItems) {
        if (explainItems == null) {
            return;
        }
        Iterator<ExplainResponse.ExplainItem> iterator = explainItems.iterator();
        while (iterator.hasNext()) {
            ExplainResponse.ExplainItem item = iterator.next();
            if (!item.isVersionMatch(com.renvozo.library.h.a.AppVersionHelper.getVersionCode())) {
                iterator.remove();
            }
        }
    }



    @Override
    protected void onError(com.renvozo.grace.http.HttpRequest request, Exception e) {
        super.onError(request, e);
    }

    @Override
    protected void onString(Context context, String data) {
        super.onString(context, data);
    }

    @NonNull
    @Override
    protected String getKey() {
        // The key is the constant "ExplainApi".
        return TAG;
    }
}
