/*
 * Keeps push settings per tid in a lazily created singleton that mirrors an encrypted JSON file;
 * the file's tfg array holds the configured entries. applyServerConfig merges server JSON into
 * those entries. getPushStatus, getAdjustedPushDuration and isThresholdReached decide whether and
 * when a tid's data is pushed, and setDataFlag and resetPushState record progress after sends.
 * Tids that are asked about but never configured get in-memory fallback entries, which are dropped
 * once the server configures the tid. The registered push callback gets the configured list after
 * each load or server update.
 */
package push.config;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import app.context.AppContextHolder;
import app.cache2.ReportFiles;
import app.storage.EncryptedFiles;
import ad.report2.TrackConfig;
import athena.AthenaSdk;
import logging.AppLog;
import upload.UploadListener;

public class TidConfigStore {
    private static final Object lock = new Object();
    private static TidConfigStore instance;

    /**
     * Kept in memory only: saveToFile writes just tidEntries, so these entries are gone after a
     * restart.
     */
    public List<TidEntry> fallbackEntries = new ArrayList<>();
    public List<TidEntry> tidEntries = new ArrayList<>();

    private TidConfigStore() {
    }

    /**
     * Makes sure tids 0 to 10 exist. Missing ones get default settings with eventLimit 1; existing
     * ones only get their push duration overwritten. It runs with 0 for a new store, which makes
     * getPushStatus return 1 because any elapsed time is at least 0. It runs with -1 when the
     * server turns every tid off, which makes getPushStatus return -1.
     */
    private synchronized void initEntries(long pushDuration) {
        for (int i = 0; i <= 10; i++) {
            TidEntry entry = findEntry(i);
            if (entry == null) {
                PushSettings settings = new PushSettings();
                settings.setPushDuration(pushDuration);
                settings.setUrHash(100);
                settings.setStreamFlag(1);
                settings.setNetWorkFlag(0);
                settings.setEventLimit(1);
                tidEntries.add(new TidEntry(i, settings));
            } else {
                entry.getSettings().setPushDuration(pushDuration);
            }
        }
        saveToFile();
    }


    /**
     * Created once, under lock. After a load, the global flush interval comes from the last
     * entry's data interval. Only an empty read leads to initEntries(0); content that parses badly
     * keeps whatever entries were read before the failure, possibly none.
     */
    public static TidConfigStore getInstance() {
        synchronized (lock) {
            if (instance == null) {
                File f = new File(getConfigFilePath());
                String content = EncryptedFiles.readEncryptedFile(f);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        instance = new TidConfigStore();
                        instance.loadFromJson(content);
                        if (instance.tidEntries.size() > 0) {
                            TrackConfig.setFlushIntervalMillis(instance.tidEntries.get(instance.tidEntries.size() - 1).getSettings().getDataInterval());
                        }
                    } catch (Exception e) {
                        AppLog.logger.error(Log.getStackTraceString(e));
                    }
                }
                if (instance == null) {
                    instance = new TidConfigStore();
                    instance.initEntries(0);
                }
            }
            return instance;
        }

    }

    /**
     * Looks in the configured entries first, then in the fallbacks. The file is rewritten only
     * when the flag changes. sendCount rises on every call but is saved only by a later write. An
     * unknown tid is reported through the event callback with code 204 instead.
     */
    public void setDataFlag(long entryId, int value) {
        TidEntry entry = findEntry(entryId);
        if (entry == null) {

            entry = findFallbackEntry(entryId);
        }
        if (entry != null) {
            if (value != entry.getSettings().getDataFlag()) {
                entry.getSettings().setDataFlag(value);
                saveToFile();
            }
            entry.getSettings().incrementSendCount();
        } else {
            TrackConfig.getEventCallback().onEvent(entryId, 204, "tid:" + entryId);
        }
    }


    /**
     * True only when minInterval is nonzero and at most sendCount: minInterval 3 with sendCount 3
     * gives true. An unknown tid gets a fallback entry with minInterval 0, so the result is false.
     */
    public boolean isThresholdReached(long entryId) {
        PushSettings settings = getOrCreateEntry(entryId).getSettings();
        return settings.getMinInterval() != 0 && settings.getMinInterval() <= settings.getSendCount();
    }


    private synchronized TidEntry findFallbackEntry(long entryId) {
        for (TidEntry entry : fallbackEntries) {
            if (entry != null) {
                if (entry.getTid() == entryId) {
                    return entry;
                }
            }
        }
        return null;
    }


    /**
     * Passes to the listener each configured entry that TrackConfig includes and whose dataFlag is
     * not -1. Fallback entries are never passed on. The result is always true.
     */
    public synchronized boolean dispatchValidEntries(UploadListener listener) {
        for (TidEntry entry : tidEntries) {
            if (TrackConfig.isEventIncluded(entry.getTid())) {
                if (entry.getSettings().getDataFlag() == -1) {
                    continue;
                }
            } else {
                continue;
            }
            listener.onRecord(entry);
        }
        return true;
    }


    /**
     * Returns -1 when the push time or duration is -1, 1 when at least the duration has passed,
     * and 2 otherwise. Because of Math.abs, a push time that lies at least the duration in the
     * future also gives 1. Example: push time 1,000, duration 600,000 and now 700,000 gives
     * 699,000 ≥ 600,000, so 1. The first getOrCreateEntry call may add a fallback entry, which the
     * later calls then find.
     */
    public int getPushStatus(long entryId) {
        long pt = getOrCreateEntry(entryId).getSettings().getPushTime();

        long pd = getOrCreateEntry(entryId).getSettings().getPushDuration();
        AppLog.logger.debug("tid config tid:" + entryId + " " + getOrCreateEntry(entryId).getSettings().toString());
        AppLog.logger.debug("currentTime:" + System.currentTimeMillis() + " pushTime:" + pt + " pushDuration:" + pd + " should to post data, out of Time is " + (System.currentTimeMillis() - pt >= pd));

        if (pt == -1 || pd == -1) {
            return -1;
        }
        if (Math.abs(System.currentTimeMillis() - pt) >= pd) {
            return 1;
        }

        return 2;

    }

    /**
     * An entry with a prefix matches only when the prefix equals tid. An entry without one matches
     * when its tid's decimal text starts with tid's text. The first match in list order wins, so
     * for query 1 both tid 1 and tid 10 qualify, and whichever comes first is returned.
     */
    public synchronized TidEntry findEntryByPrefix(long tid) {
        for (TidEntry entry : tidEntries) {
            if (entry == null) {
                continue;
            }
            if (entry.getTidPrefix() != 0) {
                if (entry.getTidPrefix() == tid) {
                    return entry;
                }
            } else {// without a prefix, match on the leading digits of the tid
                if ((entry.getTid() + "").startsWith(tid + "")) {
                    return entry;
                }

            }
        }
        return null;
    }

    /**
     * Searches configured entries only; fallback entries are found through findFallbackEntry.
     */
    public synchronized TidEntry findEntry(long entryId) {
        for (TidEntry entry : tidEntries) {
            if (entry.getTid() == entryId) {
                return entry;
            }
        }
        return null;
    }


    /**
     * Returns the duration unchanged for urHash 100 with gMin 0 and gMax 100. Otherwise it returns
     * -1 when the local hash exceeds urHash, or when the identifier's hash modulo 100 lies outside
     * gMin..gMax. Example: urHash 50 with local hash 60 gives -1; gMin 20 and gMax 40 with
     * identifier hash 45 also gives -1.
     */
    public long getAdjustedPushDuration(long entryId) {
        TidEntry entry = getOrCreateEntry(entryId);

        long pd = entry.getSettings().getPushDuration();
        int urHash = entry.getSettings().getUrHash();
        if (urHash == 100) {
            if (entry.getSettings().getGMin() == 0) {
                if (entry.getSettings().getGMax() == 100) {
                    return pd;
                }
            }
        }
        long localHash = AppLog.getLocalHash();
        int gaidHash = Math.abs(GlobalConfig.getInstance().getUuid().hashCode()) % 100;
        AppLog.logger.debug("local Hash: " + localHash + "  config urHash: " + urHash);
        AppLog.logger.debug(String.format(Locale.ENGLISH, "Local gaidHash = %s config gHash (%d, %d)", gaidHash, entry.getSettings().getGMin(), entry.getSettings().getGMax()));

        if (localHash > urHash || gaidHash < entry.getSettings().getGMin() || gaidHash > entry.getSettings().getGMax()) {
            pd = -1;
            AppLog.logger.debug("Because of the hash, Ignore this point true");
        }
        return pd;
    }

    /**
     * Uses the same per-deviceId folder as GlobalConfig's file.
     */
    private static String getConfigFilePath() {
        String dir = AppContextHolder.getContext().getFilesDir() + File.separator + TrackConfig.deviceId + File.separator;
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }
        return dir + "app.cfg";
    }

    /**
     * The keys must match those that entryFromJson reads.
     */
    private JSONObject entryToJson(TidEntry entry) {
        JSONObject obj = new JSONObject();
        try {

            obj.put("tid", entry.getTid());
            obj.put("url", entry.getUrl());
            JSONObject settings = new JSONObject();
            settings.put("ci", entry.getSettings().getSendCount());
            settings.put("df", entry.getSettings().getDataFlag());
            settings.put("el", entry.getSettings().getEventLimit());
            settings.put("gmax", entry.getSettings().getGMax());
            settings.put("gmin", entry.getSettings().getGMin());
            settings.put("mi", entry.getSettings().getMinInterval());
            settings.put("nf", entry.getSettings().getNetWorkFlag());
            settings.put("pd", entry.getSettings().getPushDuration());
            settings.put("pt", entry.getSettings().getPushTime());
            settings.put("se", entry.getSettings().getDataInterval());
            settings.put("sf", entry.getSettings().getStreamFlag());
            settings.put("unmax", entry.getSettings().getUnMax());
            settings.put("unmin", entry.getSettings().getUnMin());
            settings.put("urhash", entry.getSettings().getUrHash());
            obj.put("cfg", settings);
        } catch (Exception e) {

        }
        return obj;
    }

    /**
     * Reads the fields in order and swallows any error. A missing key leaves that setting and all
     * later ones at their PushSettings defaults, while the earlier ones stay set. The tid goes
     * through setTid, which also restores the prefix.
     */
    private TidEntry entryFromJson(JSONObject jsonObject) {
        TidEntry entry = new TidEntry();
        try {

            entry.setTid(jsonObject.getInt("tid"));
            JSONObject settings = jsonObject.getJSONObject("cfg");
            PushSettings pushSettings = entry.getSettings();
            pushSettings.setSendCount(settings.getInt("ci"));
            pushSettings.setDataFlag(settings.getInt("df"));
            pushSettings.setEventLimit(settings.getInt("el"));
            pushSettings.setGMax(settings.getInt("gmax"));
            pushSettings.setGMin(settings.getInt("gmin"));
            pushSettings.setMinInterval(settings.getInt("mi"));
            pushSettings.setNetWorkFlag(settings.getInt("nf"));
            pushSettings.setPushDuration(settings.getLong("pd"));
            pushSettings.setPushTime(settings.getLong("pt"));
            pushSettings.setDataInterval(settings.getLong("se"));
            pushSettings.setStreamFlag(settings.getInt("sf"));
            pushSettings.setUnMax(settings.getInt("unmax"));
            pushSettings.setUnMin(settings.getInt("unmin"));
            pushSettings.setUrHash(settings.getInt("urhash"));

        } catch (Exception e) {

        }
        return entry;
    }


    /**
     * fallbackEntries is cleared first. A missing tfg array throws before tidEntries is cleared,
     * so the previous list stays. The callback runs whether or not parsing succeeded.
     */
    private synchronized void loadFromJson(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                fallbackEntries.clear();
                JSONArray jsonabc = obj.getJSONArray("tfg");
                tidEntries.clear();
                for (int i = 0; i < jsonabc.length(); i++) {
                    tidEntries.add(entryFromJson(jsonabc.getJSONObject(i)));
                }
            }

        } catch (Exception e) {
            AppLog.logger.error(Log.getStackTraceString(e));
        }
        if (AthenaSdk.getPushCallback() != null) {
            AthenaSdk.getPushCallback().onResult(tidEntries);
        }
    }

    /**
     * Writes only the configured entries and replaces the whole file each time.
     */
    public synchronized void saveToFile() {
        String filePath = getConfigFilePath();
        String json = "";
        try {
            JSONObject obj = new JSONObject();
            JSONArray tfg = new JSONArray();
            for (TidEntry entry : tidEntries) {
                tfg.put(entryToJson(entry));
            }
            obj.put("tfg", tfg);
            json = obj.toString();
        } catch (Exception e) {
        }
        EncryptedFiles.writeEncryptedFile(filePath, json);

    }

    public int getNetworkFlag(int entryId) {
        return getOrCreateEntry(entryId).getSettings().getNetWorkFlag();
    }


    /**
     * Never returns null. An unknown tid gets a fallback entry with a 600,000 ms duration and
     * default hash settings, so getAdjustedPushDuration returns its duration unchanged. This entry
     * is kept in memory only.
     */
    public synchronized TidEntry getOrCreateEntry(long tid) {
        TidEntry entry = findEntry(tid);
        if (entry == null) {
            entry = findFallbackEntry(tid);
            if (entry == null) {
                PushSettings settings = new PushSettings();
                settings.setPushDuration(10 * 60 * 1000);
                settings.setUrHash(100);
                settings.setStreamFlag(1);
                settings.setNetWorkFlag(0);
                entry = new TidEntry(tid, settings);
                fallbackEntries.add(entry);
            }
        }

        return entry;
    }

    /**
     * Starts a new push window for a configured tid. dataFlag -1 keeps the entry out of
     * dispatchValidEntries until setDataFlag sets another value, and the push time and send count
     * restart. The file is rewritten even when the tid is unknown.
     */
    public void resetPushState(long tid) {
        TidEntry entry = findEntry(tid);
        if (entry != null) {
            entry.getSettings().setDataFlag(-1);
            entry.getSettings().setPushTime(System.currentTimeMillis());
            entry.getSettings().setSendCount(0);
        }
        saveToFile();
    }


    /**
     * Parses server JSON keyed by tid. A tid that is not yet configured gets a new entry that
     * keeps its fallback's dataFlag, if a fallback exists. Each tid requires cv, ur, iw and ct;
     * the other keys are optional. cv is read as minutes: 30 gives 1,800,000 ms. A failure part
     * way leaves the earlier tids applied, skips the callback and still saves.
     */
    public synchronized void applyServerConfig(String abcB64) {
        if (TextUtils.isEmpty(abcB64)) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(abcB64);
            Iterator<String> iter = obj.keys();


            // Stays true only if no tid has a cv other than -1, which includes an empty object. In
            // that case initEntries(-1) runs.
            boolean clearAll = true;
            while (iter.hasNext()) {
                String key = iter.next();
                int tid = Integer.parseInt(key);
                TidEntry entry = findEntry(tid);
                if (entry == null) {
                    TidEntry config = new TidEntry();
                    config.setTid(tid);
                    TidEntry oldEntry = findFallbackEntry(tid);
                    if (oldEntry != null) {
                        config.getSettings().setDataFlag(oldEntry.getSettings().getDataFlag());
                    }

                    tidEntries.add(config);
                    entry = config;
                }
                JSONObject freqObj = obj.getJSONObject(key);
                int cv = freqObj.getInt("cv");

                int ur = freqObj.getInt("ur");
                if (freqObj.has("gmin")) {
                    int gmin = freqObj.getInt("gmin");
                    entry.getSettings().setGMin(gmin);
                }
                if (freqObj.has("gmax")) {
                    int gmax = freqObj.getInt("gmax");
                    entry.getSettings().setGMax(gmax);
                }
                if (freqObj.has("enmin")) {
                    int unmin = freqObj.getInt("enmin");
                    entry.getSettings().setUnMin(unmin);
                }
                if (freqObj.has("enmax")) {
                    int unmax = freqObj.getInt("enmax");
                    entry.getSettings().setUnMax(unmax);
                }
                int iw = freqObj.getInt("iw");

                int ct = freqObj.getInt("ct");
                if (freqObj.has("num")) {
                    int num = freqObj.getInt("num");
                    entry.getSettings().setMinInterval(num);
                }
                // s is in minutes and also sets the global flush interval, so the last tid that
                // carries s decides that interval.
                if (freqObj.has("s")) {
                    int interval = freqObj.getInt("s");
                    entry.getSettings().setDataInterval(interval * 60000L);
                    TrackConfig.setFlushIntervalMillis(interval * 60000L);
                }
                if (freqObj.has("el")) {
                    int el = freqObj.getInt("el");
                    entry.getSettings().setEventLimit(el);
                }
                entry.getSettings().setPushDuration((long) cv * 60 * 1000);
                entry.getSettings().setUrHash(ur);
                entry.getSettings().setStreamFlag(ct);
                entry.getSettings().setNetWorkFlag(iw);
                if (cv != -1) {
                    clearAll = false;
                } else {
                    // cv -1 also deletes that tid's cached report files.
                    ReportFiles.deleteFilesById(tid);
                }
                // Once the tid is configured, its fallback is dropped. The break is needed because
                // removing an element during the for-each loop could otherwise throw
                // ConcurrentModificationException.
                for (TidEntry fentry : fallbackEntries) {
                    if (fentry.getTid() == tid) {
                        fallbackEntries.remove(fentry);
                        break;
                    }
                }
            }
            if (clearAll) {
                initEntries(-1);
            }
            if (AthenaSdk.getPushCallback() != null) {
                AthenaSdk.getPushCallback().onResult(tidEntries);
            }
        } catch (Exception e) {
            AppLog.logger.error(Log.getStackTraceString(e));
        }
        saveToFile();
    }
}
