/*
 * Finds the user's country and coordinates. locate requires both fine and coarse location
 * permission; if either is missing it reports STATUS_NO_PERMISSION, and otherwise it lazily builds
 * a LocationConfig and a GpsLocalizer wired to a GpsListener on this object, then starts it.
 * updateCountry uses the SIM country and a stored SIM flag to decide when to run a composite SIM,
 * IP and time-zone lookup, whose result goes to LocationCallback. stop drops all cached objects,
 * so the next locate rebuilds them.
 */
package app.location;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Geocoder;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.LocationUtils;
import com.norsato.util.PermissionHelper;
import com.norsato.widget.EuroAreaChecker;
import com.renvozo.countrylocation.CompositeLocalizer;
import com.renvozo.countrylocation.GpsLocalizer;
import com.renvozo.countrylocation.Localizer;
import com.renvozo.countrylocation.LocationBean;
import com.renvozo.countrylocation.LocationConfig;
import com.renvozo.countrylocation.util.DeviceInfo;
import com.renvozo.library.application.BaseApplication;

import app.config.AppPrefs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class CountryLocator {

    /**
     * Status values reported to {@link LocationListener#onStatus(int)}
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LocationFlag {
    }

    public static final int STATUS_LOCATING = 1;

    public static final int STATUS_LOCATED = 2;

    public static final int STATUS_FAILED = 3;

    /**
     * A location permission is not granted
     */
    public static final int STATUS_NO_PERMISSION = 4;


    /**
     * LOCATION_URL and APP_ID are passed into every LocationConfig built in this class.
     */
    private static final String LOCATION_URL = "https://api.location.example/location";
    private static final int APP_ID = 104;
    private static final double DEFAULT_VALUE = 0D;

    private LocationConfig locationConfig;
    private GpsLocalizer gpsLocalizer;
    /**
     * geocoder and listener are package-private, so other classes in this package can read them.
     */
    Geocoder geocoder;
    private List<String> permissions;
    LocationListener listener;


    /**
     * The listener is stored before the permission check so that onStatus can report through it;
     * it must not be null. The permission list is rebuilt whenever stop() has cleared it.
     */
    public void locate(LocationListener listener) {
        this.listener = listener;
        if (permissions == null || permissions.isEmpty()) {
            permissions = new ArrayList<>();
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        boolean hasPermission = true;
        // The loop stops at the first permission that is not granted, so both permissions are
        // required.
        for (String permission : permissions) {
            if (PermissionHelper.checkPermission(BaseApplication.getApplication(), permission) != PackageManager.PERMISSION_GRANTED) {
                hasPermission = false;
                break;
            }
        }
        if (!hasPermission) {
            this.listener.onStatus(STATUS_NO_PERMISSION);
        } else {
            // The config and localizer are created once and reused until stop() clears them.
            // Repeated locate calls only call start() again on the same GpsLocalizer.
            if (locationConfig == null) {
                locationConfig = createConfig();
            }
            if (gpsLocalizer == null) {
                gpsLocalizer = new GpsLocalizer(BaseApplication.getApplication(), locationConfig);
                gpsLocalizer.setListener(new GpsListener(this));
            }
            gpsLocalizer.start();
        }
    }

    /**
     * After this, a later locate() builds a fresh permission list, config and GpsLocalizer.
     */
    public void stop() {
        listener = null;
        locationConfig = null;
        gpsLocalizer = null;
        geocoder = null;
        if (permissions != null) {
            permissions.clear();
            permissions = null;
        }
    }


    /**
     * update country
     *
     * @param context context
     */
    public void updateCountry(Context context) {
        // With the SIM flag on and no SIM country, it locates and turns the flag off. With the
        // flag on and a SIM country, it locates only if that country differs case-insensitively
        // from the cached one. With the flag off, it always locates and turns the flag on.
        // Example: SIM "de" with cached "DE" does not locate. With no SIM country the flag toggles
        // on each call, and every call locates.
        String simCountry = DeviceInfo.getCountryCode(context);
        boolean isSimSupport = AppPrefs.isSimFlag(context);
        if (simCountry == null && isSimSupport) {
            startLocate(context);
            AppPrefs.setSimFlag(context, false);
        } else {
            if (isSimSupport) {//relocate only when the SIM country differs from the cached one
                // This branch requires LocationUtils.getLocation(context) to return a cached
                // location.
                if (!simCountry.equalsIgnoreCase(LocationUtils.getLocation(context).getCountry_code())) {
                    startLocate(context);
                }
            } else {
                startLocate(context);
                AppPrefs.setSimFlag(context, true);
            }
        }
    }

    /**
     * Locate by SIM, IP and time zone to update the country
     */
    private void startLocate(Context context) {

        Localizer.Type[] localizers = new Localizer.Type[]{
                Localizer.Type.SIM,
                Localizer.Type.IP,
                Localizer.Type.TIMEZONE
        };
        boolean isDebug = AppCommonUtils.isLegacyFeatureDisabled();
        String unifiedPushToken = AppPrefs.getUnifiedPushToken(context);
        String deviceId = AppCommonUtils.getDeviceId(context);
        // The timeout is 10 000 ms when isLegacyFeatureDisabled() is true and 3 000 ms otherwise.
        // createConfig repeats this rule, so change both places together.
        int timeout;
        if (isDebug) {
            timeout = 10 * 1000;
        } else {
            timeout = 3 * 1000;
        }
        boolean isInEuroArea = EuroAreaChecker.isEuroArea(context);
        // A new config and CompositeLocalizer are made on each call and not stored, so every
        // qualifying updateCountry call starts its own lookup.
        LocationConfig config = new LocationConfig(LOCATION_URL, unifiedPushToken, APP_ID, null, deviceId, timeout, false, isDebug ? 1 : 0, isInEuroArea);
        CompositeLocalizer locator = new CompositeLocalizer(context, config, localizers);
        locator.setListener(new LocationCallback(this, context));
        locator.start();
    }

    /**
     * Builds the same settings as startLocate, but from the application context, for the
     * GpsLocalizer used by locate.
     */
    private LocationConfig createConfig() {
        Application application = BaseApplication.getApplication();
        boolean isDebug = AppCommonUtils.isLegacyFeatureDisabled();
        String unifiedPushToken = AppPrefs.getUnifiedPushToken(application);
        String deviceId = AppCommonUtils.getDeviceId(application);
        int timeout;
        if (isDebug) {
            timeout = 10 * 1000;
        } else {
            timeout = 3 * 1000;
        }
        boolean isInEuroArea = EuroAreaChecker.isEuroArea(application);
        return new LocationConfig(LOCATION_URL, unifiedPushToken, APP_ID, null, deviceId, timeout, false, isDebug ? 1 : 0, isInEuroArea);
    }

    /**
     * Receives the results of locate(). onStatus gets one of the STATUS_ values, and onLocated
     * gets the bean plus latitude and longitude as strings.
     */
    public interface LocationListener {
        void onLocated(LocationBean locationBean, String latitude, String longitude);

        @CountryLocator.LocationFlag
        void onStatus(int status);
    }

}
