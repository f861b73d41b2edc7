package evrato;

/**
 * The download module's pluggable parts (a delete handler may be set).
 */
public class DownloadComponents {
    private static final DownloadComponents INSTANCE = new DownloadComponents();
    /**
     * Null until set, so callers must check it before calling onDelete.
     */
    public DownloadDeleteHandler deleteHandler;

    public static DownloadComponents getInstance() {
        return INSTANCE;
    }
}
