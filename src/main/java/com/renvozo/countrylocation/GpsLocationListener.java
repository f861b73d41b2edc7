package com.renvozo.countrylocation;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/** Takes the first position fix, stops the updates and hands the fix to the localizer. */
class GpsLocationListener implements LocationListener {
    private final GpsLocalizer owner;
    private final LocationManager locationManager;

    GpsLocationListener(GpsLocalizer owner, LocationManager locationManager) {
        this.owner = owner;
        this.locationManager = locationManager;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Removed before any check, so at most one fix is taken, even a dropped one.
        locationManager.removeUpdates(this);
        // A null fix reports nothing, leaving the outcome to the owner's timeout.
        if (location == null || owner.isStopped()) return;
        owner.handleLocation(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
        // A disabled provider sends no fix, so fail now rather than wait for the timeout.
        locationManager.removeUpdates(this);
        owner.fail();
    }
}
