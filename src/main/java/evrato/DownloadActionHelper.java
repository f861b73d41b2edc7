package evrato;

/**
 * The click state of one handler: the ad it acts for (bundle) and its pending info query.
 */
public class DownloadActionHelper {
    public interface QueryCallback {
        void onQueried(DownloadInfo info);
    }

    /** The ad a click acts on. */
    public static class Bundle {
        public long id;
        public DownloadModel model;
        public DownloadEventConfig eventConfig;
        public DownloadController controller;
    }

    public final Bundle bundle = new Bundle();
    public boolean bound;
    public QueryCallback queryCallback;

    /**
     * Replaces all three bundle fields; an id ModelManager does not know leaves them null.
     */
    public void setAdId(long adId) {
        bundle.id = adId;
        ModelManager manager = ModelManager.Holder.INSTANCE;
        bundle.model = manager.models.get(adId);
        bundle.controller = manager.controllers.get(adId);
        bundle.eventConfig = manager.eventConfigs.get(adId);
    }
}
