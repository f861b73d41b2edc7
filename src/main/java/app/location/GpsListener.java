package app.location;

import com.renvozo.countrylocation.LocalizerListener;
import com.renvozo.countrylocation.Localizer;
import com.renvozo.countrylocation.LocationBean;

/** Passes the GPS localizer's progress and result on to the caller of CountryLocator.locate. */
class GpsListener implements LocalizerListener {
    final CountryLocator owner;
    /**
     * Empty until coordinates arrive. If none came, onLocated passes them on empty.
     */
    private String latitude = "";
    private String longitude = "";

    GpsListener(CountryLocator owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        if (owner.listener != null) {
            owner.listener.onStatus(CountryLocator.STATUS_LOCATING);
        }
    }

    @Override
    public void onCoordinates(double latitude, double longitude) {
        this.latitude = String.valueOf(latitude);
        this.longitude = String.valueOf(longitude);
    }

    @Override
    public void onLocated(Localizer.Type type, String cacheToken, LocationBean locationBean) {
        if (owner.listener == null) {
            return;
        }
        // A finish without a location is reported as a failure, not as located.
        if (locationBean == null) {
            owner.listener.onStatus(CountryLocator.STATUS_FAILED);
            return;
        }
        // The result is sent before the LOCATED status, so the listener already has the location
        // when it sees the status.
        owner.listener.onLocated(locationBean, latitude, longitude);
        owner.listener.onStatus(CountryLocator.STATUS_LOCATED);
    }

    @Override
    public void onFailed() {
        if (owner.listener != null) {
            owner.listener.onStatus(CountryLocator.STATUS_FAILED);
        }
    }
}
