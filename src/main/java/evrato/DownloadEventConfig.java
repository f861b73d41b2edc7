package evrato;

/**
 * The event labels of a download (base of the event configs).
 */
public class DownloadEventConfig {
    /**
     * May be null; nothing here sets a default label.
     */
    public String clickLabel;
}
