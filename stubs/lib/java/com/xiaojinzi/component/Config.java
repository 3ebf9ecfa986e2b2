// Stand-in for the xiaojinzi Component router (JitPack only, not served here): start-up settings.
package com.xiaojinzi.component;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public final class Config {
    public final Application application;
    public final String defaultScheme;
    public final boolean useRouteRepeatCheck;
    public final long routeRepeatCheckDuration;
    public final boolean tipWhenUseApplication;
    /** Last start time (uptime ms) of each route, for the repeat check; fresh with each Config. */
    public final Map<String, Long> lastRouteTimes = new HashMap<>();

    private Config(Builder b) {
        application = b.application;
        defaultScheme = b.defaultScheme;
        useRouteRepeatCheck = b.useRouteRepeatCheck;
        routeRepeatCheckDuration = b.routeRepeatCheckDuration;
        tipWhenUseApplication = b.tipWhenUseApplication;
    }

    public static Builder with(Application application) {
        return new Builder(application);
    }

    public static final class Builder {
        private final Application application;
        private String defaultScheme = "router";
        private boolean useRouteRepeatCheck;
        private long routeRepeatCheckDuration = 1000L;
        private boolean tipWhenUseApplication;

        private Builder(Application application) {
            if (application == null) {
                throw new NullPointerException("application");
            }
            this.application = application;
        }

        public Builder defaultScheme(String scheme) {
            defaultScheme = scheme;
            return this;
        }

        /** Ignore a second request for the same route within routeRepeatCheckDuration ms. */
        public Builder useRouteRepeatCheckInterceptor(boolean use) {
            useRouteRepeatCheck = use;
            return this;
        }

        public Builder routeRepeatCheckDuration(long millis) {
            routeRepeatCheckDuration = millis;
            return this;
        }

        /** Log a warning when a route starts from the Application (Router.with()). */
        public Builder tipWhenUseApplication(boolean tip) {
            tipWhenUseApplication = tip;
            return this;
        }

        public Config build() {
            return new Config(this);
        }
    }
}
