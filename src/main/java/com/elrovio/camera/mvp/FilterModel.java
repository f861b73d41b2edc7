package com.elrovio.camera.mvp;

import com.renvozo.template.bean.Filter;

/**
 * Filter descriptions handed to the camera's filter renderer.
 */
public final class FilterModel {
    private FilterModel() {
    }

    /**
     * One filter for the live preview: its id, the alpha used when the filter is not in the
     * database, and the plist configs of its effect and of its defaults.
     */
    public static class AppBeautyFilter {
        private final int filterId;
        /**
         * Used only when the filter is not in the database.
         */
        private final int defaultAlpha;
        private final String filterEffectThumbConfig;
        private final String filterDefaultConfig;

        public AppBeautyFilter(int filterId, int defaultAlpha, String filterEffectThumbConfig, String filterDefaultConfig) {
            this.filterId = filterId;
            this.defaultAlpha = defaultAlpha;
            this.filterEffectThumbConfig = filterEffectThumbConfig;
            this.filterDefaultConfig = filterDefaultConfig;
        }

        /**
         * The preview filter for a stored filter: the settings file in its folder, as
         * FilterSelector.buildFilterConfig names it (the folder holding the filter's path).
         */
        public static AppBeautyFilter from(Filter filter) {
            if (filter == null) {
                // A null filter gives null, not an empty descriptor, so callers have to check.
                return null;
            }
            // The config may be null, and then the effect config stays null.
            FilterSelector.FilterConfig config = FilterSelector.buildFilterConfig(filter);
            Integer id = filter.getFilterId();
            // A missing id becomes 0. The default config is always null here.
            return new AppBeautyFilter(id == null ? 0 : id, filter.getAlpha(),
                    config == null ? null : config.getConfigPath(), null);
        }

        public int getFilterId() {
            return filterId;
        }

        public int getDefaultAlpha() {
            return defaultAlpha;
        }

        public String getFilterEffectThumbConfig() {
            return filterEffectThumbConfig;
        }

        public String getFilterDefaultConfig() {
            return filterDefaultConfig;
        }
    }
}
