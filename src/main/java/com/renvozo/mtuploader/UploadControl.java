package com.renvozo.mtuploader;

import com.renvozo.mtuploader.bean.MtUploadBean;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The running uploads and the ones asked to stop; which failure codes mean a bad token or a retryable failure;
 * and the stored resume records (an upload here always starts from the beginning, so clearing a record just
 * forgets the upload's key).
 */
final class UploadControl {
    /**
     * Each set is synchronized per call only; a sequence such as the three steps in stop is not
     * atomic as a whole.
     */
    private static final Set<String> RUNNING = Collections.synchronizedSet(new HashSet<>());
    private static final Set<String> CANCELLED = Collections.synchronizedSet(new HashSet<>());
    private static final Set<String> RECORDS = Collections.synchronizedSet(new HashSet<>());

    static void addUpload(MtUploadBean bean) {
        RUNNING.add(bean.getId());
        // Clears a stop left over from an earlier run with the same id; otherwise the new run
        // would count as cancelled at once.
        CANCELLED.remove(bean.getId());
        // Records are kept by upload key, so beans sharing a key share one record, and clearing it
        // forgets it for all of them.
        RECORDS.add(bean.getUploadKey());
    }

    static boolean isNeedCancel(MtUploadBean bean) {
        return CANCELLED.contains(bean.getId());
    }

    static void stop(MtUploadBean bean) {
        if (bean == null) {
            return;
        }
        // Marked cancelled before the call is cancelled, so isNeedCancel is already true when the
        // resulting -2 failure arrives.
        CANCELLED.add(bean.getId());
        RUNNING.remove(bean.getId());
        if (bean.getMtUploader() != null) {
            bean.getMtUploader().cancel();
        }
    }

    static void stopAll(List<MtUploadBean> beans) {
        // beans must not be null here, unlike in clearRecords.
        for (MtUploadBean bean : beans) {
            stop(bean);
        }
    }

    static void clearRecord(MtUploadBean bean) {
        if (bean != null) {
            RECORDS.remove(bean.getUploadKey());
        }
    }

    static void clearRecords(List<MtUploadBean> beans) {
        if (beans != null) {
            for (MtUploadBean bean : beans) {
                clearRecord(bean);
            }
        }
    }

    /** HTTP 401 (and the upload services' expired-token code 4401) mean the token must be fetched again. */
    static boolean isTokenInvalid(int code) {
        return code == 401 || code == 4401;
    }

    /** Network failures (-1), timeouts (-1001) and server errors (5xx) may be retried; a cancel (-2) may not. */
    static boolean isRetryable(int code) {
        return code == -1 || code == -1001 || (code >= 500 && code < 600);
    }
}
