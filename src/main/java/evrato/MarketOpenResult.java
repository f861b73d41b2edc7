package evrato;

/**
 * Result of opening a store page: status 5 opened, 6 failed (with an error code).
 */
public class MarketOpenResult {
    public final int status;
    /**
     * Read through getErrorCode; openMarket sets 0 when opened and 1 when it failed.
     */
    private final int errorCode;

    public MarketOpenResult(int status, int errorCode) {
        this.status = status;
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
