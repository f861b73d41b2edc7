package com.renvozo.countrylocation;

import android.content.Context;

/**
 * Tries the given ways in order (SIM, IP, TIMEZONE, GPS) until one locates the country. IP lookup needs the
 * location server's own IP answer, which the other ways do not give, so it is skipped.
 */
public class CompositeLocalizer extends Localizer {
    /**
     * Tried in array order; types with no case in create are skipped. With null or an empty array,
     * the lookup fails at once.
     */
    private final Localizer.Type[] types;
    /**
     * -1 before the first try; next() advances it before reading types.
     */
    private int index = -1;
    private LocalizerListener outer;

    public CompositeLocalizer(Context context, LocationConfig config, Localizer.Type[] types) {
        super(context, config);
        this.types = types;
    }

    @Override
    public void setListener(LocalizerListener listener) {
        // Kept apart from the base listener. Each inner localizer gets its own listener, which
        // forwards to this one.
        this.outer = listener;
    }

    /**
     * Does not run the base start, so there is no timeout of its own. Each inner localizer uses
     * the config's timeout, so the whole wait can add up over the types.
     */
    @Override
    public void start() {
        index = -1;
        // The outer listener hears onStart once, not once per way tried.
        if (outer != null) outer.onStart();
        next();
    }

    private Localizer create(Localizer.Type type) {
        switch (type) {
            case SIM:
                return new SimLocalizer(context, config);
            case TIMEZONE:
                return new TimeZoneLocalizer(context, config);
            case GPS:
                return new GpsLocalizer(context, config);
            default:
                return null;
        }
    }

    private void next() {
        index++;
        // Past the last type, the whole lookup fails.
        if (types == null || index >= types.length) {
            if (outer != null) outer.onFailed();
            return;
        }
        Localizer localizer = create(types[index]);
        if (localizer == null) {
            // A type with no localizer here moves straight on to the next.
            next();
            return;
        }
        localizer.setListener(new LocalizerListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onCoordinates(double latitude, double longitude) {
                // Coordinates pass through even when this way later fails.
                if (outer != null) outer.onCoordinates(latitude, longitude);
            }

            @Override
            public void onLocated(Localizer.Type type, String cacheToken, LocationBean locationBean) {
                if (outer != null) outer.onLocated(type, cacheToken, locationBean);
            }

            @Override
            public void onFailed() {
                // Only a failure moves on; a located result ends the chain.
                next();
            }
        });
        localizer.start();
    }
}
