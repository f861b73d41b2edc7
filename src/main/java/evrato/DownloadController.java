package evrato;

/**
 * How a download behaves; mode 0 is the default (start at once).
 */
public class DownloadController {
    /**
     * A controller left unset keeps 0, the default start-at-once mode.
     */
    public int downloadMode;

    public int getDownloadMode() {
        return downloadMode;
    }
}
