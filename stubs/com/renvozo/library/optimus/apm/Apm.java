// Stand-in for the maker's SDK class com.renvozo.library.optimus.apm.Apm: the performance-monitoring (APM)
// upload client. There is no APM server here: an upload is logged and answered "not available".
package com.renvozo.library.optimus.apm;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.renvozo.library.optimus.apm.File.ApmFile;

import org.json.JSONObject;

import java.util.List;

public class Apm {
    public interface UploadCallback {
        void onStart();

        void onPreUploadFile(List<ApmFile> files);

        void onUploadFileComplete(int percent, int total);

        void onComplete(boolean success, ApmResponse result);
    }

    public static class ApmContext {
        private String uid, channel;
        private boolean debug;

        public void setUid(String uid) { this.uid = uid; }
        public String getUid() { return uid; }
        public void setChannel(String channel) { this.channel = channel; }
        public String getChannel() { return channel; }
        public void setDebug(boolean debug) { this.debug = debug; }
        public boolean isDebug() { return debug; }
    }

    private static Apm instance;
    private final Application application;
    private final ApmConfig config;
    private final ApmContext apmContext = new ApmContext();

    private Apm(Application application, ApmConfig config) {
        this.application = application;
        this.config = config;
    }

    public static Apm getInstance() {
        return instance;
    }

    public ApmContext getApmContext() {
        return apmContext;
    }

    public void upload(String logType, JSONObject data, List<ApmFile> files, final UploadCallback callback) {
        Log.d("Apm", "upload " + logType + ": " + (data != null ? data.length() : 0) + " fields");
        if (callback == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onStart();
                callback.onComplete(false, new ApmResponse(-1, null, "APM server not available"));
            }
        });
    }

    public static class Builder {
        private final Application application;
        private ApmConfig config;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder setConfig(ApmConfig config) {
            this.config = config;
            return this;
        }

        public Apm build() {
            instance = new Apm(application, config);
            return instance;
        }
    }
}
