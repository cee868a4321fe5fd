/*
 * Loads, stores and serializes the persisted values of one event, keyed by tid and name, in the
 * athena_event folder under the app files directory. The constructor reads the .event file into
 * json, and setJson and setData replace the two strings. save writes data to the .event file and
 * json to the .tmp file, and fill appends both to an upload body. A missing, empty or unreadable
 * file gives {} for json.
 */
package eventstore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.context.AppContextHolder;
import eventmodel.AthenaEvent;
import payload.JsonFiller;

/**
 * The merged values of one event (tid, name) kept on disk between uploads: "TID_NAME.event" holds
 * the accumulated values, "TID_NAME.tmp" the plain values of the last event. Filled into an upload
 * body as one entry of its "event" array, which the record store reads back.
 */
public class EventFile implements JsonFiller {

    private final long tid;
    private final String name;
    private final int status;
    private String json;
    private String data = "";

    public EventFile(AthenaEvent event, String name) {
        this.tid = event.getTid();
        this.name = name;
        this.status = event.getStatus();
        this.json = read(getFilePath(tid, name));
        if (json.isEmpty()) {
            json = "{}";
        }
    }

    public static String getDirPath() {
        return AppContextHolder.getContext().getFilesDir() + File.separator + "athena_event";
    }

    public static String getEventDir() {
        return getDirPath();
    }

    public static String getFilePath(long tid, String name) {
        // For tid 42 and name click, this gives <files dir>/athena_event/42_click.event.
        return getDirPath() + File.separator + tid + "_" + name + ".event";
    }

    public static String getTmpPath(long tid, String name) {
        return getDirPath() + File.separator + tid + "_" + name + ".tmp";
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void save() throws IOException {
        // mkdirs comes first because FileOutputStream cannot create a missing folder; write then
        // truncates any existing file.
        new File(getDirPath()).mkdirs();
        write(getFilePath(tid, name), data);
        write(getTmpPath(tid, name), json);
    }

    @Override
    public void fill(JSONObject root) {
        try {
            JSONArray events = root.optJSONArray("event");
            // Several EventFile objects may fill the same root: the first creates the array, and
            // later ones append to it in call order.
            if (events == null) {
                events = new JSONArray();
                root.put("event", events);
            }
            JSONObject entry = new JSONObject();
            entry.put("tid", tid);
            entry.put("name", name);
            entry.put("status", status);
            entry.put("json", new JSONObject(json));
            // data starts empty, so an entry gets a data field only after setData has been called
            // with non-empty text.
            if (!data.isEmpty()) {
                entry.put("data", new JSONObject(data));
            }
            events.put(entry);
        } catch (JSONException e) {
            // a malformed stored value leaves this entry out
        }
    }

    private static String read(String path) {
        File file = new File(path);
        if (!file.isFile()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int off = 0;
            // A read may return fewer bytes than asked for, so this loops; an early end of file
            // stops it, and only the bytes actually read are decoded.
            while (off < bytes.length) {
                int n = in.read(bytes, off, bytes.length - off);
                if (n < 0) break;
                off += n;
            }
            return new String(bytes, 0, off, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    private static void write(String path, String text) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(text.getBytes("UTF-8"));
        }
    }
}
