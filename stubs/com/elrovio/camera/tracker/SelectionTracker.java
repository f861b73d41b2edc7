// Stand-in for com.elrovio.camera.tracker.SelectionTracker (the app's camera module class, not in the first commit): only what its callers use.
package com.elrovio.camera.tracker;

public class SelectionTracker {
}
