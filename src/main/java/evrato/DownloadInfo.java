package evrato;

/**
 * One download: its id and URL.
 */
public class DownloadInfo {
    public int id;
    public String url;

    /**
     * DownloaderClient keys its tasks and bound flags by this id.
     */
    public int getId() {
        return id;
    }
}
