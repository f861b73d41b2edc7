package evrato;

/**
 * Told before a download is deleted.
 */
public interface DownloadDeleteHandler {
    /**
     * Receives the info of the download that is about to be deleted.
     */
    void onDelete(DownloadInfo info);
}
