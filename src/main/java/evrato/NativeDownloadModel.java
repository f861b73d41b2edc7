package evrato;

/**
 * A record of an ad download that was opened (by deep link or store page), kept by ModelManager.
 */
public class NativeDownloadModel {
    public final DownloadModel model;
    public final DownloadController controller;
    public final DownloadEventConfig eventConfig;
    public final long id;
    public String trackId;
    public int openType;
    public int openSource;
    private long timestamp;

    public NativeDownloadModel(DownloadModel model, DownloadController controller, DownloadEventConfig eventConfig) {
        this.model = model;
        this.controller = controller;
        this.eventConfig = eventConfig;
        // A null model gives id 0.
        this.id = model == null ? 0 : model.id;
        // The track id starts as the id in text, e.g. 42 gives "42"; it can be reassigned later.
        this.trackId = String.valueOf(id);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
