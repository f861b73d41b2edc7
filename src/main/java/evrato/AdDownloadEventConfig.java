package evrato;

/**
 * An ad download's event config; marketMode 2 opens the store page from the button, 3 always.
 */
public class AdDownloadEventConfig extends DownloadEventConfig {
    /**
     * Stays 0 in the default config that getEventConfig creates, which is neither 2 nor 3.
     */
    public int marketMode;
}
