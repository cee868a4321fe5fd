// Stand-in for Firebase Installations' internal Utils (not served here): the clock and the random
// delay its request limiter adds to each back-off.
package com.google.firebase.installations;

import java.util.Random;

public final class Utils {
    private static Utils instance;
    private final Random random = new Random();

    public static synchronized Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public long currentTimeInMillis() {
        return System.currentTimeMillis();
    }

    /** Up to one second, so that clients retrying at once do not sync. */
    public long getRandomDelayForSyncPrevention() {
        return (long) (random.nextFloat() * 1000);
    }
}
