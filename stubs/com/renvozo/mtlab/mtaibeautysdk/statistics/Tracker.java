// Stand-in for the maker's Tracker (native engine / SDK not available here).
package com.renvozo.mtlab.mtaibeautysdk.statistics;

public class Tracker {
    private static final com.renvozo.mtlab.mtaibeautysdk.statistics.Tracker INSTANCE = new com.renvozo.mtlab.mtaibeautysdk.statistics.Tracker();
    public static com.renvozo.mtlab.mtaibeautysdk.statistics.Tracker getInstance() {
        return INSTANCE;
    }
    public void logStep(String a0) {}
    public java.util.Map<String, String> getTraceHeaders() {
        return new java.util.HashMap<>();
    }
    public void putProperty(String a0, String a1) {}
    public void reportStatus() {}
    public void reportProperties() {}
    public java.util.Map<String, String> getStatParams() {
        return new java.util.HashMap<>();
    }
    public void markFailure() {}
    public void record(String a0, String a1) {}
    public void putStatus(String a0, String a1) {}
    public Object entrySet() {
        return null;
    }
}
