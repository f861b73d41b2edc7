// Stands in for ARCore's com.google.ar.core.TrackingState (ARCore is not served; the app names it com.google.ar.core).
package com.google.ar.core;

public enum TrackingState {
    TRACKING, PAUSED, STOPPED
}
