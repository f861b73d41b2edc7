package evrato;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The track ids of ads that were clicked.
 */
public class ClickTracker {
    private static final ClickTracker INSTANCE = new ClickTracker();
    /**
     * A concurrent set, so marks may come from any thread; each track id is kept once.
     */
    public final Set<String> clicked = ConcurrentHashMap.newKeySet();

    public static ClickTracker getInstance() {
        return INSTANCE;
    }

    public void markClicked(String trackId) {
        // Null track ids are ignored.
        if (trackId != null) clicked.add(trackId);
    }
}
