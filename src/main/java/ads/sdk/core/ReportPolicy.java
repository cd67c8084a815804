/*
 * Immutable set of reporting flags made only through PolicyBuilder, whose defaults are cache on,
 * crash reporting on and force send off; each builder method sets one flag and returns the builder
 * for chaining.
 */
package ads.sdk.core;

public class ReportPolicy {

    private final boolean cacheEnabled;
    private final boolean forceSend;
    private final boolean crashReportEnabled;

    private ReportPolicy(PolicyBuilder builder) {
        cacheEnabled = builder.cacheEnabled;
        forceSend = builder.forceSend;
        crashReportEnabled = builder.crashReportEnabled;
    }

    public boolean isForceSend() {
        return forceSend;
    }

    // No builder call turns sessions off.
    public boolean isSessionEnabled() {
        return true;
    }

    public static class PolicyBuilder {

        private boolean cacheEnabled = true;
        private boolean forceSend;
        private boolean crashReportEnabled = true;

        public PolicyBuilder disableCache() {
            cacheEnabled = false;
            return this;
        }

        public PolicyBuilder setForceSend(boolean forceSend) {
            this.forceSend = forceSend;
            return this;
        }

        public PolicyBuilder disableCrashReport() {
            crashReportEnabled = false;
            return this;
        }

        /**
         * Each build call makes a new policy from the builder's current flags, so later builder
         * changes do not alter it.
         */
        public ReportPolicy build() {
            return new ReportPolicy(this);
        }
    }
}
