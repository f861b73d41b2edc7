package app.beauty.tune;

/**
 * The pen size the scrawl tools (smooth, teeth whiten) draw with; each controller sets it when it
 * opens.
 */
final class PenSettings {

    /**
     * One value for all scrawl tools; the controller that sets it last decides the size.
     */
    private static int penSize;

    private PenSettings() {
    }

    static void setPenSize(int size) {
        penSize = size;
    }
}
