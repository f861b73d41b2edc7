package evrato;

/**
 * An ad's app download: the package URL and, where offered, its store page.
 */
public class AdDownloadModel extends DownloadModel {
    /**
     * startDownload hands this URL to the system; null or empty means no download.
     */
    public String downloadUrl;
    public String marketUrl;
    public String packageName;
}
