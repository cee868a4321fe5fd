package callback;

import error.AdError;

/**
 * What every request of the Tan network reports to: an error that stopped it.
 */
public abstract class BaseCallback {
    public abstract void onError(AdError error);
}
