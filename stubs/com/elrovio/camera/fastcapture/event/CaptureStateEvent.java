// Stand-in for com.elrovio.camera.fastcapture.event.CaptureStateEvent (camera module class missing from the first
// commit): the EventBus event the fast capture posts about a background save.
package com.elrovio.camera.fastcapture.event;

/** State of a fast-capture save: 1 saved, 2 saving, 3 failed. */
public class CaptureStateEvent {
    private final int state;

    public CaptureStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
