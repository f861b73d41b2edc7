/*
 * Collects event id strings in memory on one shared instance from getInstance. addEvent and
 * addEventWithSource append every non-empty id to allEvents, and also to reportEvents when
 * isReportableEvent accepts it. clearReportEvents empties only reportEvents, and nothing here
 * removes entries from allEvents. The CODE_ constants hold numeric id strings, and the routing
 * rule sorts them by their leading digits.
 */
package com.norsato.statistics;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import app.config.AppPrefs;

import com.renvozo.library.application.BaseApplication;

import java.util.concurrent.ConcurrentLinkedQueue;

public class StatisticsManager {
    /**
     * Every non-empty id in arrival order, duplicates included; ConcurrentLinkedQueue lets several
     * threads add without locking.
     */
    private ConcurrentLinkedQueue<String> allEvents = new ConcurrentLinkedQueue<>();
    /**
     * The subset of allEvents that passed isReportableEvent, also kept in arrival order.
     */
    private ConcurrentLinkedQueue<String> reportEvents = new ConcurrentLinkedQueue<>();
    private static StatisticsManager instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static StatisticsManager getInstance(){
        if (instance == null){
            instance = new StatisticsManager();
        }
        return instance;
    }

    /**
     * Id strings for the event methods. Under isReportableEvent's rules, 994–999, 1000, 7, 8 and
     * every 2xx, 3xx and 4xx code here are reportable, while 101–107 and 501–505 go only to
     * allEvents.
     */
    public static final String CODE_999 = "999";
    public static final String CODE_996 = "996";
    public static final String CODE_997 = "997";
    public static final String CODE_998 = "998";


    public static final String CODE_1000 = "1000";

    public static final String CODE_7 = "7";
    public static final String CODE_8 = "8";


    public static final String CODE_107 = "107";
    public static final String CODE_106 = "106";
    public static final String CODE_105 = "105";
    public static final String CODE_104 = "104";
    public static final String CODE_103 = "103";
    public static final String CODE_102 = "102";
    public static final String CODE_101 = "101";
    public static final String CODE_201 = "201";
    public static final String CODE_202 = "202";
    public static final String CODE_203 = "203";
    public static final String CODE_204 = "204";
    public static final String CODE_205 = "205";
    public static final String CODE_206 = "206";
    public static final String CODE_207 = "207";
    public static final String CODE_208 = "208";
    public static final String CODE_209 = "209";
    public static final String CODE_210 = "210";
    public static final String CODE_211 = "211";
    public static final String CODE_212 = "212";
    public static final String CODE_213 = "213";
    public static final String CODE_214 = "214";
    public static final String CODE_215 = "215";
    public static final String CODE_301 = "301";
    public static final String CODE_302 = "302";
    public static final String CODE_303 = "303";
    public static final String CODE_304 = "304";
    public static final String CODE_305 = "305";
    public static final String CODE_306 = "306";
    public static final String CODE_307 = "307";
    public static final String CODE_308 = "308";

    public static final String CODE_401 = "401";
    public static final String CODE_402 = "402";
    public static final String CODE_403 = "403";
    public static final String CODE_404 = "404";
    public static final String CODE_405 = "405";
    public static final String CODE_406 = "406";
    public static final String CODE_407 = "407";
    public static final String CODE_408 = "408";
    public static final String CODE_409 = "409";
    public static final String CODE_410 = "410";
    public static final String CODE_411 = "411";
    public static final String CODE_412 = "412";
    public static final String CODE_413 = "413";
    public static final String CODE_414 = "414";
    public static final String CODE_415 = "415";
    public static final String CODE_416 = "416";
    public static final String CODE_417 = "417";
    public static final String CODE_418 = "418";
    public static final String CODE_419 = "419";
    public static final String CODE_420 = "420";
    public static final String CODE_421 = "421";
    public static final String CODE_422 = "422";
    public static final String CODE_423 = "423";
    public static final String CODE_424 = "424";
    public static final String CODE_425 = "425";
    public static final String CODE_426 = "426";
    public static final String CODE_427 = "427";
    public static final String CODE_428 = "428";
    public static final String CODE_429 = "429";
    public static final String CODE_430 = "430";
    public static final String CODE_431 = "431";
    public static final String CODE_432 = "432";
    public static final String CODE_433 = "433";

    public static final String CODE_434 = "434";
    public static final String CODE_501 = "501";
    public static final String CODE_502 = "502";
    public static final String CODE_503 = "503";
    public static final String CODE_504 = "504";
    public static final String CODE_505 = "505";
    public static final String CODE_995 = "995";

    public static final String CODE_994 = "994";

    /**
     * 是否仍在记录用户信息的有效天数内
     */
    private boolean isLoggingWindowOpen() {
        // First-launch time in epoch milliseconds, since it is subtracted from
        // System.currentTimeMillis().
        long firstLaunchTime = AppPrefs.getFirstLaunchTimeStamp(BaseApplication.getApplication());
        // Whole days since first launch: elapsed milliseconds divided by 86,400,000 and truncated,
        // so 36 hours gives 1 and 23 hours gives 0.
        int logTime = (int) ((System.currentTimeMillis() - firstLaunchTime) / (3600 * 24 * 1000));
        int validLogDays = AppPrefs.getIntByKeyValid(BaseApplication.getApplication(), "user_info_logging_days");
        // Strict less-than, so with a limit of 3 the window covers days 0, 1 and 2 and closes once
        // 72 hours have passed.
        boolean isOpened = logTime < validLogDays;
        return isOpened;
    }

    public void addEvent(String id) {
        // Null or empty ids are dropped before either queue is touched.
        if (TextUtils.isEmpty(id)) return;
        allEvents.add(id);
        // Example: "401" lands in both queues, while "105" lands only in allEvents.
        if (isReportableEvent(id)) {
            reportEvents.add(id);
        }
    }

    /**
     * True for ids beginning with 2, 3, 4, 7, 8 or 99, for exactly "1000", or for any
     * four-character id. "994" passes on the 99 prefix, and "501" and "101" fail every test. The
     * id must be non-null, which the callers' empty check ensures.
     */
    private boolean isReportableEvent(@NonNull String id) {
        return id.startsWith("4") || id.startsWith("99") || id.startsWith("2") || id.startsWith("3")
                || id.startsWith("7") || id.startsWith("8") || "1000".equalsIgnoreCase(id) || id.length() == 4;
    }

    /**
     * Applies the same empty check and queue routing as addEvent.
     */
    public void addEventWithSource(String id, String type) {
        if (TextUtils.isEmpty(id)) return;
        allEvents.add(id);
        if (isReportableEvent(id)) {
            reportEvents.add(id);
        }
    }

    /**
     * Empties only reportEvents; allEvents keeps everything already added.
     */
    public void clearReportEvents() {
        if (reportEvents != null) {
            reportEvents.clear();
        }
    }

}
