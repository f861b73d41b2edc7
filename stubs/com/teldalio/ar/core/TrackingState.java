// Stands in for ARCore's com.google.ar.core.TrackingState (ARCore is not served; the app names it com.teldalio.ar.core).
package com.teldalio.ar.core;

public enum TrackingState {
    TRACKING, PAUSED, STOPPED
}
