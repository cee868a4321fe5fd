package app.config;

import com.zero.mediation.config.MediaConfigSync;

/**
 * Keeps the mediation's media config (ad flag, silence, sensitive keywords) in step with the
 * server: started once by TAdManager.init, it runs the first sync, which MediaConfigSync repeats
 * only after the server's off-duration.
 */
public class ConfigDataServer {

    private static ConfigDataServer instance;
    private boolean started;

    public static synchronized ConfigDataServer getInstance() {
        if (instance == null) {
            instance = new ConfigDataServer();
        }
        return instance;
    }

    public synchronized void start() {
        if (!started) {
            started = true;
            MediaConfigSync.syncMediaConfig();
        }
    }
}
