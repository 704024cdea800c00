/*
 * Settings for the download engine, made only through Builder. A caller sets whatever differs from
 * the defaults, then build() copies the builder's values into final fields. FetchHandlerImpl reads
 * them once when it is constructed.
 */
package com.belsatec.player.fetch.fetch2;

import android.content.Context;

import unnamed.HttpDownloader;

/**
 * Settings of the download engine: how many downloads run at once, how often progress is
 * reported, the HTTP downloader, and whether the engine logs.
 */
public final class FetchConfiguration {
    public final Context appContext;
    public final boolean loggingEnabled;
    public final int concurrentLimit;
    public final HttpDownloader httpDownloader;
    public final long progressReportingIntervalMillis;

    /**
     * Package-private, so a configuration comes only from a Builder. Since build() copies the
     * values, the same builder can be changed and built again for a separate configuration.
     */
    FetchConfiguration(Builder builder) {
        this.appContext = builder.context;
        this.loggingEnabled = builder.loggingEnabled;
        this.concurrentLimit = builder.concurrentLimit;
        this.httpDownloader = builder.httpDownloader;
        this.progressReportingIntervalMillis = builder.progressReportingIntervalMillis;
    }

    public static final class Builder {
        private final Context context;
        private boolean loggingEnabled;
        /**
         * Allows one running download by default. The processor stops starting downloads once the
         * active count reaches this, so zero or a negative value starts none.
         */
        private int concurrentLimit = 1;
        private HttpDownloader httpDownloader = new HttpDownloader();
        /**
         * Two seconds by default, copied by the engine into its progressInterval.
         */
        private long progressReportingIntervalMillis = 2000L;

        public Builder(Context context) {
            // Keeps the application context instead of the one passed, so a builder made from an
            // activity does not hold on to that activity. A null context throws here.
            this.context = context.getApplicationContext();
        }

        public Builder enableLogging(boolean enabled) {
            this.loggingEnabled = enabled;
            return this;
        }

        public Builder setDownloadConcurrentLimit(int limit) {
            this.concurrentLimit = limit;
            return this;
        }

        public Builder setHttpDownloader(HttpDownloader downloader) {
            this.httpDownloader = downloader;
            return this;
        }

        public Builder setProgressReportingInterval(long millis) {
            this.progressReportingIntervalMillis = millis;
            return this;
        }

        public FetchConfiguration build() {
            return new FetchConfiguration(this);
        }
    }
}
