package hub.wiring;

import me.HubClient;
import me.Session;

public class HubConfig {
    private final HubClient client;
    private final Session session;

    public HubConfig(HubClient client, Object sessionSalt) {
        this.client = client;
        this.session = new Session(sessionSalt);
    }

    public HubClient getClient() {
        return client;
    }

    public Session getSession() {
        return session;
    }
}
