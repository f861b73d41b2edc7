package com.renvozo.mtuploader;

import java.io.Serializable;

/**
 * The upload settings a client hands the service (under MtUploadService.APPLY_GLOBAL_PARAMS): the address that
 * gives upload tokens, and the network timeout.
 */
public class GlobalConfig implements Serializable {
    /**
     * Stays null unless set. TokenLoadTask then fails the upload with -20001.
     */
    private final String tokenUrl;
    private final int timeoutSeconds;

    /**
     * Values are copied from the builder, so later builder changes leave a built config unchanged.
     */
    private GlobalConfig(Builder builder) {
        this.tokenUrl = builder.tokenUrl;
        this.timeoutSeconds = builder.timeoutSeconds;
    }

    public String getTokenUrl() {
        return tokenUrl;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public static class Builder {
        private String tokenUrl;
        /**
         * Defaults to 30 seconds with no range check. OkHttp treats 0 as no timeout.
         */
        private int timeoutSeconds = 30;

        public Builder setTokenUrl(String tokenUrl) {
            this.tokenUrl = tokenUrl;
            return this;
        }

        public Builder setTimeoutSeconds(int timeoutSeconds) {
            this.timeoutSeconds = timeoutSeconds;
            return this;
        }

        public GlobalConfig build() {
            return new GlobalConfig(this);
        }
    }
}
