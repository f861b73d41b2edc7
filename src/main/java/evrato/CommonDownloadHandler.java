package evrato;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The handler of one ad download: its model, controller and event config, the status listeners of
 * the views showing it, and the click actions (a click hands the download URL to the system).
 */
public class CommonDownloadHandler implements DownloadHandler {
    /**
     * One listener per view id; adding another listener for the same view replaces the earlier
     * one.
     */
    public final Map<Integer, DownloadStatusListener> statusListeners = new ConcurrentHashMap<>();
    public final DownloadActionHelper actionHelper = new DownloadActionHelper();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Context boundContext;
    public DownloadModel model;
    public DownloadController controller;
    public DownloadEventConfig eventConfig;
    public Object extraConfig;
    public DownloadInfo downloadInfo;
    public AsyncTask<?, ?, ?> queryTask;
    public boolean active;
    public boolean defaultMode = true;
    public long unbindTime;
    public long adId;

    public void setContext(Context context) {
        boundContext = context;
    }

    public void addStatusListener(int viewId, DownloadStatusListener listener) {
        if (listener != null) statusListeners.put(viewId, listener);
    }

    public void setModel(DownloadModel model) {
        this.model = model;
        if (model != null) {
            adId = model.id;
            // Registering the model in ModelManager lets DownloadActionHelper.setAdId find it by
            // its id.
            ModelManager.Holder.INSTANCE.models.put(model.id, model);
        }
    }

    /** Binds to the model's download, if the process already has it, and tells the listeners. */
    public void bind() {
        active = true;
        actionHelper.bound = true;
        // setAdId reloads the bundle from ModelManager, so setModel must run first or the bundle's
        // model stays null.
        actionHelper.setAdId(adId);
        for (DownloadStatusListener listener : statusListeners.values()) {
            // Listeners get downloadInfo as it stands, which may be null.
            listener.onStatusChanged(downloadInfo);
        }
    }

    public DownloadController getController() {
        // Created on first use; a new controller has mode 0.
        if (controller == null) controller = new DownloadController();
        return controller;
    }

    public DownloadEventConfig getEventConfig() {
        // The default is an AdDownloadEventConfig with marketMode 0.
        if (eventConfig == null) eventConfig = new AdDownloadEventConfig();
        return eventConfig;
    }

    public void prepareClick() {
        // setAdId overwrites the bundle with ModelManager's entries; the checks below fill only
        // what it left null.
        actionHelper.setAdId(adId);
        if (actionHelper.bundle.model == null) actionHelper.bundle.model = model;
        if (actionHelper.bundle.controller == null) actionHelper.bundle.controller = getController();
        if (actionHelper.bundle.eventConfig == null) actionHelper.bundle.eventConfig = getEventConfig();
    }

    public boolean performItemClick(boolean fromUser) {
        return startDownload();
    }

    public boolean performButtonClick(boolean fromUser) {
        return startDownload();
    }

    private boolean startDownload() {
        // Falls back to the context from AdLinkUtils.init when none was set.
        Context context = boundContext != null ? boundContext : AdLinkUtils.getContext();
        // Only an AdDownloadModel carries a download URL; any other model gives false.
        if (context == null || !(model instanceof AdDownloadModel)) return false;
        String url = ((AdDownloadModel) model).downloadUrl;
        if (url == null || url.isEmpty()) return false;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
