/*
 * Holds the Config passed in and a TargetUi built from sessionSalt, which Hub.create passes on to
 * HubImpl.
 */
package hub.wiring;

import com.miguelbcr.ui.rx_paparazzo2.entities.Config;
import com.miguelbcr.ui.rx_paparazzo2.entities.TargetUi;

public class HubConfig {
    private final Config client;
    private final TargetUi session;

    public HubConfig(Config client, Object sessionSalt) {
        this.client = client;
        // A new TargetUi is built for each HubConfig, so configs never share one.
        this.session = new TargetUi(sessionSalt);
    }

    public Config getClient() {
        return client;
    }

    public TargetUi getSession() {
        return session;
    }
}
