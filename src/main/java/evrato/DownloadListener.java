package evrato;

/**
 * Told of every ad download the manager starts.
 */
public interface DownloadListener {
    /**
     * Receives the model of each download as it starts.
     */
    void onDownloadStart(DownloadModel model);
}
