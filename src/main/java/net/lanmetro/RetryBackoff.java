package net.lanmetro;

import com.google.firebase.installations.Utils;

import java.util.concurrent.TimeUnit;

class RetryBackoff {
    private long retryAfterMillis;
    private static final long  ONE_DAY_MILLIS = TimeUnit.HOURS.toMillis(24);
    private static final long MAX_BACKOFF_MILLIS = TimeUnit.MINUTES.toMillis(30);
    private int failureCount;

    private final Utils installations;

    public RetryBackoff() {
        this.installations = Utils.getInstance();
    }


    /**
     * Status codes that are not retryable wait a full day. Retryable ones wait 2^failureCount plus
     * installations.getRandomDelayForSyncPrevention(), capped at MAX_BACKOFF_MILLIS (1,800,000). For example, a third failure
     * gives 8 plus that delay.
     */
    private synchronized  long nextBackoffMillis(int retCode) {
        if (!isRetryableStatus(retCode)) {
            return ONE_DAY_MILLIS;
        }
        double deltaSeconds = Math.pow(2, failureCount)  + this.installations.getRandomDelayForSyncPrevention();

        return (long)Math.min(deltaSeconds, MAX_BACKOFF_MILLIS);
    }

    private synchronized void reset() {
        failureCount = 0;
    }

    /**
     * With no recorded failures a request is always allowed. Otherwise it waits until
     * installations.currentTimeInMillis() passes retryAfterMillis.
     */
    public synchronized boolean shouldRequest() {
        if (failureCount == 0)
            return true;

        return this.installations.currentTimeInMillis() > retryAfterMillis;
    }

    public synchronized void recordStatus(int retCode) {
        // 2xx, 401 and 404 clear the failure count, so the next shouldRequest() skips the time
        // check.
        if (isSuccessOrPermanentStatus(retCode)) {
            reset();
            return;
        }
        // The count is raised before the delay is computed, so the first failure already uses 2^1.
        failureCount++;

        long delayMillis = nextBackoffMillis(retCode);
        retryAfterMillis = this.installations.currentTimeInMillis() + delayMillis;
    }

    private static boolean isRetryableStatus(int retCode) {
        // Only 429 and 5xx get exponential backoff; any other failing code waits a day.
        return retCode == 429 || (retCode >= 500 && retCode < 600);
    }

    private  static boolean isSuccessOrPermanentStatus(int retCode) {
        return (retCode >= 200 && retCode < 300) || retCode == 401 || retCode == 404;
    }
}
