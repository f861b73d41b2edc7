package evrato;

/**
 * The pending download-info query of a handler; told when the handler is unbound.
 */
public class DownloadInfoQueryCallback implements DownloadActionHelper.QueryCallback {
    public DownloadInfo lastInfo;
    public boolean unbound;

    @Override
    public void onQueried(DownloadInfo info) {
        lastInfo = info;
    }

    public void onUnbind(DownloadInfo info) {
        // Once unbound, the flag stays true; later queries still update lastInfo.
        unbound = true;
        lastInfo = info;
    }
}
