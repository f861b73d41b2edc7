/*
 * Abstract use case that fetches update data from a push server and passes it to onUpdate, which
 * subclasses implement. It returns without calling onUpdate when PushUtil reports that no push is
 * needed. Otherwise it requests the test or live URL, reads the "updatedata" field into an
 * UpdateBean, filters it through PushUtil and hands the bean, or null, to onUpdate. The use-case
 * callback is not called here.
 */
package com.tormero.easycamera.beaytysnap.beautycam.task.impl;

import android.app.Application;
import android.text.TextUtils;

import com.norsato.push.bean.PushItem;
import com.norsato.push.bean.UpdateBean;
import com.norsato.push.util.PushUtil;
import com.norsato.util.AppCommonUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;
import com.tormero.easycamera.beaytysnap.beautycam.R;
import com.tormero.easycamera.beaytysnap.beautycam.base.usecase.UseCase;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public abstract class UpdateCheckTask extends UseCase<UpdateCheckTask.UpdateRequest, UpdateCheckTask.ResultUrl> {

    @Override
    protected void executeUseCase(UpdateRequest requestValues) {
        if (!PushUtil.needPush(BaseApplication.getApplication())) {
            return;
        }
        String requestUrl = getPushUrl();
        Request request = new Request.Builder().url(requestUrl).build();
        // A new client is built for each run, and execute() below performs the request
        // synchronously on the calling thread.
        OkHttpClient okHttpClient = new OkHttpClient();

        UpdateBean bean = null;
        try {
            Response response = okHttpClient.newCall(request).execute();
            // A non-success status, an empty body, a missing "updatedata" field, or an exception
            // before the bean is parsed all leave bean null.
            if (response != null && response.isSuccessful() && response.body() != null) {
                String body = response.body().string();
                if (!TextUtils.isEmpty(body)) {
                    JSONObject jsonObject = new JSONObject(body);
                    boolean hasUpdate = jsonObject.has("updatedata");
                    if (hasUpdate) {
                        Gson gson = new GsonBuilder().create();

                        bean = gson.fromJson(jsonObject.getString("updatedata"), UpdateBean.class);
                        bean = PushUtil.filterUpdate(bean);
                    }
                }

            }


        } catch (Exception e) {
            Debug.c(e);
        }

        // onUpdate is reached on every path after the early return, with null whenever fetching or
        // parsing failed, so subclasses must accept null.
        onUpdate(bean);
    }

    private String getPushUrl() {
        Application application = BaseApplication.getApplication();
        String requestUrl;
        // When isLegacyFeatureDisabled() is true, the push_test_url string resource is used;
        // otherwise push_url is used.
        if (AppCommonUtils.isLegacyFeatureDisabled()) {
            requestUrl = application.getString(R.string.push_test_url);
        } else {
            requestUrl = application.getString(R.string.push_url);
        }
        return requestUrl;
    }

    protected abstract void onUpdate(UpdateBean bean);

    public static class UpdateRequest implements RequestValues {
        public UpdateRequest() {
        }
    }

    /**
     * Pairs an update bean with a push configuration; executeUseCase here never builds one.
     */
    public static class ResultUrl implements ResponseValue {
        private PushItem pushConfig;

        private UpdateBean update;

        public ResultUrl(UpdateBean update, PushItem pushConfig) {
            this.pushConfig = pushConfig;
            this.update = update;
        }

        public PushItem getPushConfig() {
            return pushConfig;
        }

        public UpdateBean getUpdate() {
            return update;
        }

    }
}
