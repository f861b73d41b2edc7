// Stand-in for com.elrovio.camera.selection.SelectionTrackerOwner (the app's camera module class, not in the first commit): only what its callers use.
package com.elrovio.camera.selection;

public class SelectionTrackerOwner<T> {
}
