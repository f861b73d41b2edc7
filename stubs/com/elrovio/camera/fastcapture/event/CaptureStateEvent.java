// Stand-in for com.elrovio.camera.fastcapture.event.CaptureStateEvent (the app's camera module class, not in the first commit): only what its callers use.
package com.elrovio.camera.fastcapture.event;

public class CaptureStateEvent {
}
