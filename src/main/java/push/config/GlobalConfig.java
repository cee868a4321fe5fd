/*
 * Keeps app-wide upload settings and the device identifier in a lazily created singleton that
 * mirrors an encrypted JSON file. getInstance reads and parses that file once. Each setter and
 * updateFromServer changes a field and then rewrites the whole file, so the keys written by
 * saveToFile must stay in step with those that loadFromJson reads. Server responses also set
 * per-tid URLs in TidConfigStore and replace the push source list.
 */
package push.config;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.context.AppContextHolder;
import app.cache2.ReportCache;
import app.cache2.ReportFiles;
import app.storage.EncryptedFiles;
import ad.report2.TrackConfig;
import device.DeviceInfo;
import ad.log.DebugLog;
import logging.AppLog;

public class GlobalConfig {


    /**
     * Guards only the lazy creation in getInstance.
     */
    private static final Object lock = new Object();
    private static GlobalConfig instance;
    private boolean debugMode = false;
    private int retryCount = 0;
    private boolean runOnce = true;
    private String uuid;

    public List<String> pushSources = new ArrayList<>();
    /**
     * Holds the byte form of each pushSources element at the same index, using the platform
     * default charset. It is not saved, so every path that fills pushSources rebuilds this list
     * too.
     */
    public List<byte[]> pushSourceBytes = new ArrayList<>();

    private String globalUrl = "";
    private int version = 0;
    private long firstTime = 0;
    /**
     * A non-empty id from DeviceInfo.getDeviceId wins and is saved when it differs from the cached
     * value. Only when that id is empty and nothing is cached does it fall back to
     * DeviceInfo.getDeviceUuid and then AppLog.getUuid. Those fallback values stay in memory until
     * the next save writes them. The result can be empty if every source is empty.
     */
    public String getUuid() {
        String gaid = DeviceInfo.getDeviceId();

        if (TextUtils.isEmpty(gaid) && TextUtils.isEmpty(uuid)) {
            uuid = DeviceInfo.getDeviceUuid();

            DebugLog.log("uuid--1 "+uuid);
            if (TextUtils.isEmpty(uuid)) {
                uuid = AppLog.getUuid();

                DebugLog.log("uuid--2 "+uuid);
            }
        }
        if (!TextUtils.isEmpty(gaid) && !gaid.equals(uuid)) {
            uuid = gaid;
            DebugLog.log("uuid--3 "+uuid);
            saveToFile();
        }
        return uuid;
    }


    private GlobalConfig() {

    }

    /**
     * Creates the instance once, under lock. When the file has content, the instance is assigned
     * before parsing, so a parse failure still leaves an instance whose unread fields keep their
     * defaults. An empty read gives a default instance that is not written until a setter runs.
     */
    public static GlobalConfig getInstance() {
        synchronized (lock) {
            if (instance == null) {
                File f = new File(getConfigFilePath());
                String content = EncryptedFiles.readEncryptedFile(f);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        instance = new GlobalConfig();
                        instance.loadFromJson(content);
                        instance.pushSourceBytes.clear();
                        for(int i=0;i< instance.pushSources.size();i++){

                            instance.pushSourceBytes.add(instance.pushSources.get(i).getBytes());
                        }
                    } catch (Exception e) {
                        AppLog.logger.error(Log.getStackTraceString(e));
                    }

                }
                if (instance == null) {
                    instance = new GlobalConfig();
                }
            }
            return instance;
        }

    }

    private static String getConfigFilePath() {
        // The file sits in a per-deviceId folder under the app's files directory, the same folder
        // the tid store uses. The folder is created on demand.
        String dir = AppContextHolder.getContext().getFilesDir() + File.separator + TrackConfig.deviceId + File.separator;
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }
        return dir + "global.cfg";
    }

    public int getRetryCount() {
        return retryCount;
    }



    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        saveToFile();
    }

    /**
     * Writes the full state each time. loadFromJson needs every one of pd, th, once, pt, rt, ft
     * and dd to read past them.
     */
    private void saveToFile() {
        String filePath = getConfigFilePath();
        String json = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put("pd", uploadInterval);
            obj.put("th", threshold);
            obj.put("once", runOnce);
            obj.put("pt", lastUploadTime);
            obj.put("rt", retryCount);
            obj.put("ft", firstTime);
            obj.put("dd", debugMode);
            obj.put("uuid", uuid);
            obj.put("globalUrl", globalUrl);
            obj.put("version", version);
            JSONArray p = new JSONArray();
            for (String box : pushSources) {
                p.put(box);
            }
            obj.put("p", p);
            json = obj.toString();
        } catch (Exception e) {
        }
        EncryptedFiles.writeEncryptedFile(filePath, json);

    }



    /**
     * Returns 1 when no upload is recorded or the interval is -1, 2 when at least one interval has
     * passed since the last upload, and 3 otherwise. Example with the default interval of
     * 43,200,000 ms: last upload at t and now t+50,000,000 gives 2.
     */
    public int getUploadState() {
        if (lastUploadTime == -1 || uploadInterval == -1) {
            return 1;
        }
        if (System.currentTimeMillis() - lastUploadTime >= uploadInterval) {
            return 2;
        }

        return 3;
    }

    public boolean isRunOnce() {

        return runOnce;
    }




    public void setLastUploadTime(long lastUploadTime) {
        this.lastUploadTime = lastUploadTime;
        saveToFile();
    }
    public void setFirstTime(long firstTime) {
        this.firstTime = firstTime;
        saveToFile();
    }

    public long getFirstTime() {
        return firstTime;
    }
    /**
     * cv is read as hours and turned into milliseconds: cv 6 gives 21,600,000. If cv, threshold or
     * once is missing, or a tid key is not numeric, the code jumps to the catch. The steps already
     * done stay applied, and the final save still runs.
     */
    public void updateFromServer(String json) {
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                this.uploadInterval = obj.getLong("cv") * 60 * 60 * 1000;
                long threshold = obj.getLong("threshold");
                // Only a positive threshold replaces the current one; 0 or a negative value keeps
                // the old one.
                if (threshold > 0) {
                    this.threshold = threshold;
                    saveToFile();
                }

                int once = obj.getInt("once");
                this.runOnce = once == 1;
                saveToFile();
                if (obj.has("networks")) {
                    JSONObject networks = obj.getJSONObject("networks");
                    String globalUrl = networks.getString("url");
                    this.globalUrl = globalUrl;
                    // Only tids already configured in TidConfigStore get a URL. Unknown tids are
                    // ignored and no entry is created for them.
                    JSONObject urls = networks.getJSONObject("tids");
                    Iterator<String> iter = urls.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        String url = urls.getString(key);
                        TidEntry entry = TidConfigStore.getInstance().findEntry(Long.parseLong(key));
                        if (entry != null) {
                            entry.setUrl(url);
                        }
                    }
                }
                // Runs even without a networks block and rewrites the tid store's file.
                TidConfigStore.getInstance().saveToFile();

                if (obj.has("p")) {
                    JSONArray p = obj.getJSONArray("p");
                    // A p array, when present, replaces the whole list. When it is absent, the
                    // previous sources stay.
                    pushSources.clear();
                    pushSourceBytes.clear();
                    for (int i = 0; i < p.length(); i++) {
                        pushSources.add(p.getString(i));
                        pushSourceBytes.add(p.getString(i).getBytes());
                    }
                }
            }

        } catch (Exception e) {
            AppLog.logger.error(Log.getStackTraceString(e));
        }
        saveToFile();
    }

    public String getGlobalUrl() {
        return globalUrl;
    }



    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        saveToFile();
    }

    /**
     * The required keys are read first, in a fixed order. One missing key throws and skips every
     * later field, including uuid and the push sources, which then keep their defaults.
     */
    public void loadFromJson(String json) {
        DebugLog.log("uuid--5 "+json);
        try {
            if (!TextUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
                this.uploadInterval = obj.getLong("pd");
                this.threshold = obj.getLong("th");
                this.runOnce = obj.getBoolean("once");
                this.lastUploadTime = obj.getLong("pt");
                this.retryCount = obj.getInt("rt");
                this.firstTime = obj.getLong("ft");
                this.debugMode = obj.getBoolean("dd");
                if (obj.has("uuid")) {
                    this.uuid = obj.getString("uuid");
                    DebugLog.log("uuid--4 "+uuid);

                }
                if (obj.has("globalUrl")) {
                    this.globalUrl = obj.getString("globalUrl");
                }
                if (obj.has("version")) {
                    this.version = obj.getInt("version");
                }
                if (obj.has("p")) {
                    JSONArray p = obj.getJSONArray("p");
                    pushSources.clear();
                    pushSourceBytes.clear();
                    for (int i = 0; i < p.length(); i++) {
                        pushSources.add(p.getString(i));
                        pushSourceBytes.add(p.getString(i).getBytes());
                    }
                }
                // A missing version reads as 0, so an older file triggers a single wipe of the
                // cached report files. Version 1 is then saved, so the wipe does not repeat for
                // this file.
                if (version < 1) {
                    ReportFiles.deleteAll(ReportCache.getCacheDir());
                    version = 1;
                    //持久化config
                    saveToFile();
                }
            }

        } catch (Exception e) {
            AppLog.logger.error(Log.getStackTraceString(e));
        }
    }

    public boolean isDebugMode() {
        return debugMode;
    }
    public long getThreshold() {
        return threshold;
    }
    /**
     * -1 means no upload has been recorded, which makes getUploadState return 1.
     */
    private long lastUploadTime = -1;
    /**
     * Defaults to 12 hours in milliseconds (43,200,000).
     */
    private long uploadInterval = 1 * 12 * 60 * 60 * 1000;
    private long threshold = 15;

}
