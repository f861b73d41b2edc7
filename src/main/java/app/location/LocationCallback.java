/*
 * Handles the composite lookup's result. On a non-null LocationBean it may pass the country code
 * to AppBootstrap.applyCountry, then caches the bean and the localizer type that produced it.
 * Start, coordinate and failure events are ignored.
 */
package app.location;

import android.content.Context;

import com.norsato.util.AppCommonUtils;
import com.norsato.util.LocationUtils;
import com.norsato.widget.EuroAreaChecker;
import com.renvozo.countrylocation.LocalizerListener;
import com.renvozo.countrylocation.Localizer;
import com.renvozo.countrylocation.LocationBean;

import app.config.AppPrefs;

class LocationCallback implements LocalizerListener{

    final CountryLocator owner;
    final Context context;


    LocationCallback(CountryLocator owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCoordinates(double latitude, double longitude) {

    }

    @Override
    public void onLocated(Localizer.Type type, String cacheToken, LocationBean locationBean) {
        if(locationBean != null){
            if(!EuroAreaChecker.isEuroArea(context)){//only non-euro can switch country
                // The update is skipped only when the legacy flag is on and the user has also
                // chosen a location in settings. With the flag off, a settings choice does not
                // block the update.
                if(!(AppCommonUtils.isLegacyFeatureDisabled() && AppPrefs.isKeyUseSettingLocation(context))){//only user not modify country in settings should update local country
                    AppBootstrap.applyCountry(context, locationBean.getCountry_code());
                }
            }
            // Caching also happens on euro-area devices, so the cached country that updateCountry
            // compares against is always the newest non-null result.
            LocationUtils.saveLocationCache(context, locationBean);
            LocationUtils.saveLocalizerType(context, type);
        }
    }

    @Override
    public void onFailed() {

    }
}
