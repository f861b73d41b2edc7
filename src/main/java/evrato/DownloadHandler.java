package evrato;

/**
 * A handler bound to one ad download (see CommonDownloadHandler).
 */
public interface DownloadHandler {
}
