package evrato;

/**
 * What an ad offers to download (base of the app-download models).
 */
public class DownloadModel {
    /**
     * The ad id; ModelManager and the handlers key everything by it.
     */
    public long id;
    public String deepLink;
}
