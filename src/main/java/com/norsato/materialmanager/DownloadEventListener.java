/*
 * Receives download events for a payload of type T, coded START 1, SUCCESS 2, FAIL 3 and PROGRESS
 * 4, plus cancellation.
 */
package com.norsato.materialmanager;

public interface DownloadEventListener<T> {
    int EVENT_FAIL = 3;
    int EVENT_PROGRESS = 4;
    int EVENT_START = 1;
    int EVENT_SUCCESS = 2;

    void onEvent(T type, int event);

    void onEventWithMessage(T type, int event, String message);

    void onCanceled();

}
