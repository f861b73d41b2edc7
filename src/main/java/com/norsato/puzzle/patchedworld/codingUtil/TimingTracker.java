/*
 * Keeps named stopwatches in one static map shared by all callers, with every method synchronized
 * on the class. start creates or restarts the record for a tag, stop stamps the end time and
 * returns the elapsed milliseconds, and discard and clear remove records. stop leaves the record
 * in place, so repeated stop calls measure from the same start until start runs again.
 */
package com.norsato.puzzle.patchedworld.codingUtil;

import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

import java.util.HashMap;
import java.util.Map;

public class TimingTracker {
    public static final String TAG = "f";
    public static class TimingRecord {
        long startTime;
        long endTime;

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof TimingRecord)) {
                return false;
            }
            TimingRecord other = (TimingRecord) o;
            return other.startTime == startTime && other.endTime == endTime;
        }

        @Override
        public int hashCode() {
            int result = 7;
            // Folds the high and low halves of each long into an int, the way Long.hashCode does,
            // and sums them with weight 37; this stays consistent with equals, which compares both
            // times.
            result += 37 * (int) ((startTime ^ (startTime >>> 32)));
            result += 37 * (int) ((endTime ^ (endTime >>> 32)));
            return result;
        }
    }

    private static final Map<String, TimingRecord> records = new HashMap<>(4);


    public static synchronized void clear(){
        records.clear();
    }

    public static synchronized void start(String tag) {
        // TextUtils.isEmpty rejects both null and "", so such tags are never stored.
        if (TextUtils.isEmpty(tag)) {
            Debug.d(TAG, "tag 不能为空字符串");
            return;
        }

        TimingRecord record = records.get(tag);
        if (record == null) {
            record = new TimingRecord();
            record.startTime = System.currentTimeMillis();
            records.put(tag, record);
        } else {
            // Restarting reuses the record; endTime keeps the previous stop value until stop runs
            // again.
            record.startTime = System.currentTimeMillis();
        }
        Debug.b(tag, "duration.start: " + record.startTime);
    }

    /**
     *  记录结束时间并返回耗时, 找不到记录时返回 -1
     */
    public static synchronized long stop(String tag) {
        if (TextUtils.isEmpty(tag)) {
            Debug.d(TAG, "tag 不能为空字符串");
            return -1;
        }

        TimingRecord record = records.get(tag);
        if (record == null) {
            Debug.d(tag, "找不到和end tag配对的start tag");
            // The same -1 is returned for an empty tag, so callers cannot tell the two failures
            // apart.
            return -1;
        }

        record.endTime = System.currentTimeMillis();
        // Wall-clock milliseconds; for example, start at 1000 and stop at 1250 returns 250.
        long duration = record.endTime - record.startTime;
        Debug.b(tag, "耗时" + duration);
        return duration;
    }

    /**
     * 删除记录
     */
    public static synchronized void discard(String tag){
        records.remove(tag);
    }
}
