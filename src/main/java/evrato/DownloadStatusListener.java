package evrato;

/**
 * Told when a bound download changes state.
 */
public interface DownloadStatusListener {
    /**
     * The info may be null when no download is bound yet.
     */
    void onStatusChanged(DownloadInfo info);
}
