/*
 * Pairs a tid with its PushSettings, an optional URL and a four-digit prefix that
 * findEntryByPrefix matches on.
 */
package push.config;

public class TidEntry {
    private long tid;
    private int tidPrefix = 0;
    private PushSettings settings = new PushSettings();
    private String url;
    public int getTidPrefix() {
        return tidPrefix;
    }

    public long getTid() {
        return tid;
    }

    public PushSettings getSettings() {
        return settings;
    }

    public String getUrl() {
        return url;
    }


    public void setTid(int tid) {
        this.tid = tid;
        // tids above 10000 carry their first four digits as prefix
        if (tid > 10000) {
            // Example: 12345 gives prefix 1234. The two-argument constructor sets no prefix.
            tidPrefix = Integer.parseInt(String.valueOf(tid).substring(0, 4));

        }

    }

    public void setUrl(String url) {

        this.url = url;
    }



    public TidEntry(long tid,PushSettings settings) {
        this.tid = tid;
        this.settings = settings;
    }

    public TidEntry(){

    }
}
