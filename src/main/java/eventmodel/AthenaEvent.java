package eventmodel;

import org.json.JSONObject;

/**
 * One tracked event: its name, its properties, the app id (tid) it belongs to and its upload
 * status (0 sent at once, 1 merged into the cache, -1 invalid).
 */
public class AthenaEvent {

    private String name;
    private JSONObject data = new JSONObject();
    private int appId;
    private long tid;
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public String getJson() {
        return data.toString();
    }

    public int getAppId() {
        return appId;
    }

    /**
     * The app id is also the tid the event is stored and uploaded under.
     */
    public void setAppId(int appId) {
        this.appId = appId;
        this.tid = appId;
    }

    public long getTid() {
        return tid;
    }

    public void setTid(long tid) {
        this.tid = tid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
