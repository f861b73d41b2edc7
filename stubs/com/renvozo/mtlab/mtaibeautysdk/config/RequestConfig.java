// Stand-in for the maker's RequestConfig (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.config;

public class RequestConfig {
    public boolean isAutoFinish() {
        return false;
    }
    public void finish() {}
    public boolean isNotifySuccess() {
        return false;
    }
    public void notifySuccess() {}
    public boolean isStatEnabled() {
        return false;
    }
    public boolean isReportEnabled() {
        return false;
    }
    public boolean isFinished() {
        return false;
    }
}
