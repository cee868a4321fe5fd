/*
 * Stores report records in files under a cache directory, one file family per type prefix ("f_" or
 * "r_") and tid, and hands those files off for upload. save appends a record either directly or
 * through an in-memory batch that flushPending writes once batchSize records have accumulated.
 * Before each save, the cache is trimmed when the combined size exceeds the limit set by init.
 * upload finds files of the requested type whose tid matches. It either moves them into the
 * client-id directory, renames them with an "upload" marker and starts the cache manager upload,
 * or deletes oversized ones. The directory path, the size cache and the pending batch are static
 * state shared by all of these calls.
 */
package app.cache2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.context.AppContextHolder;
import eventstore.EventFile;
import dispatch.EventGate;
import logging.AppLog;
import app.storage.RecordStore;
import push.config.TidConfigStore;
import push.config.TidEntry;
import ad.report2.TrackConfig;
import athena.AthenaWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ReportCache {
    /**
     * Has no methods; upload casts a non-null callback to EventGate and asks it whether each
     * matching file should be uploaded.
     */
    public interface UploadCallback {
    }

    /**
     * Filled lazily by getCacheDir and overwritten by init with the app files directory plus
     * TrackConfig.appName.
     */
    private static String cacheDirPath;
    // upper bound for the total size of the cached files
    private static long maxCacheSize = 0;

    /**
     * When auto refresh is off and a client id is set, the client id itself is used as the
     * directory path; otherwise the files-directory path is returned, built on first use from the
     * holder's context.
     */
    public static String getCacheDir() {
        if (!TrackConfig.isAutoRefresh() && !TextUtils.isEmpty(TrackConfig.getClientId())) {
            return TrackConfig.getClientId();
        }
        if (cacheDirPath == null) {
            cacheDirPath = AppContextHolder.getContext().getFilesDir() + File.separator + TrackConfig.appName;
        }
        return cacheDirPath;
    }

    /**
     * Reuses an existing file of this type and tid that is under 900 KB and still has room.
     * Otherwise it builds a new name, for example "r_42-", or the longest matching name plus "-".
     * Names over 128 characters fall back to the base name.
     */
    private static synchronized String findCacheFileName(String type, String tid) {
        List<File> files = ReportFiles.listSortedFiles(getCacheDir());
        String ruleFile = type + tid + "-";
        // Only names of the requested type that contain the tid and are not yet marked for upload
        // are candidates; a tid shorter than two characters skips the scan and gets the base name.
        if (tid.length() >= 2) {
            for (File next : files) {
                String name = next.getName();
                if (name.startsWith(type) && name.contains(tid) && !name.contains("upload")) {
                    if (next.length() < 900 * 1024 && new RecordStore(next.getPath()).hasRoom()) {
                        return name;
                    }
                    // A full candidate makes the next name that candidate plus "-", so "r_42-"
                    // becomes "r_42--"; a candidate shorter than the current name leaves it
                    // unchanged.
                    if (ruleFile.length() <= name.length()) {
                        ruleFile = name + "-";
                        if (ruleFile.length() > 128) {
                            ruleFile = type + tid + "-";
                        }
                    }
                }
            }
        }
        return ruleFile;
    }

    /**
     * Sets the size limit that save enforces, raised to at least TrackConfig.lastEventTime, and
     * creates the cache directory. Without this call the limit stays 0, so every save with a
     * nonzero cache size trims files.
     */
    public static void init(Context context, long maxSize) {
        maxCacheSize = maxSize;
        if (maxCacheSize < TrackConfig.lastEventTime) {
            maxCacheSize = TrackConfig.lastEventTime;
        }
        cacheDirPath = context.getFilesDir() + File.separator + TrackConfig.appName;
        File file = new File(getCacheDir());
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Files are taken in ReportFiles order, and only those with the requested prefix and a tid
     * equal to uploadTid are moved, renamed for upload or dropped, each of which sets the result
     * to true.
     */
    public static synchronized boolean upload(long uploadTid, boolean isFType, UploadCallback uploadCallback) {
        List<File> list = ReportFiles.listSortedFiles(getCacheDir());
        AppLog.logger.debug("TEST: upload tid " + uploadTid);
        boolean isUpload = false;
        if (list.size() == 0) {
            AppLog.logger.debug("TEST: no file to upload");
            return false;
        }
        int parsedTid = 0;
        long fileSize = 0;
        try {
            for (File next : list) {
                if (next.isFile()) {
                    String name = next.getName();
                    String substring = name.substring(name.lastIndexOf("/") + 1);
                    if ((isFType && substring.startsWith("f_")) || (!isFType && substring.startsWith("r_"))) {
                        fileSize = next.length();
                        // The tid is the text between the two-character prefix and the first '-',
                        // e.g. "r_42--" gives 42. A name without '-' or with a non-numeric tid
                        // throws and ends the scan in the catch below.
                        String fileNameNoEx = substring.substring(2, substring.indexOf('-'));
                        parsedTid = Integer.parseInt(fileNameNoEx);
                        long tid = parsedTid;
                        if (tid == uploadTid) {
                            TrackConfig.getEventCallback().onEvent(tid, 105, "size:" + fileSize);
                            AppLog.logger.debug("TEST: file size " + fileSize);
                            if (TrackConfig.isAutoRefresh()) {
                                // uploading is forbidden: move the file to the configured directory
                                AppLog.logger.info("Forbid upload data by app.");
                                // With no client id set, the file stays in place and the result is
                                // not set.
                                if (!TextUtils.isEmpty(TrackConfig.getClientId())) {
                                    File file = new File(TrackConfig.getClientId());
                                    if (!file.exists()) {
                                        file.mkdirs();
                                    }
                                    AppLog.logger.info("move file " + next.getPath() + "to " + TrackConfig.getClientId());
                                    ReportFiles.copyFile(next.getPath(), TrackConfig.getClientId() + File.separator + substring);
                                    ReportFiles.deleteFile(next);
                                    isUpload = true;
                                }
                            } else {
                                // Files under 1800 KB (1,843,200 bytes) are offered for upload;
                                // larger ones are deleted.
                                if (fileSize < 1800 * 1024) {
                                    int validRecordCount = ReportFiles.getStoredCount(next);
                                    // A gate that declines skips this file, which keeps its name
                                    // for a later call.
                                    if (uploadCallback != null && !((EventGate) uploadCallback).shouldUpload(fileNameNoEx, validRecordCount)) {
                                        continue;
                                    }
                                    int validRecordCount2 = validRecordCount;
                                    TrackConfig.getEventCallback().onEvent(tid, 106, "file:" + substring + " Line:" + validRecordCount2);
                                    // Appending "upload" and the current time takes the file out
                                    // of findCacheFileName's candidates, so new records go to a
                                    // fresh file. A name that already holds "upload" is not
                                    // renamed again.
                                    if (!substring.contains("upload") && next.renameTo(new File(next.getPath() + "upload" + System.currentTimeMillis()))) {
                                        isUpload = true;
                                    }
                                    AthenaWorker.getInstance().getCacheManager().startUpload();
                                } else {
                                    TrackConfig.getEventCallback().onEvent(tid, 203, "file:" + substring + " size:" + next.length());
                                    ReportFiles.deleteFile(next);
                                    isUpload = true; // file too large: it is dropped
                                    AthenaWorker.getInstance().getCacheManager().startUpload();
                                }
                            }
                        }
                    } else {
                        isUpload = true;
                    }
                }
            }
            return isUpload;
        } catch (Exception e) {
            AppLog.logger.error(Log.getStackTraceString(e));
            TrackConfig.getEventCallback().onEvent(parsedTid, 112, "SubmitError:" + e.getMessage());
            return isUpload;
        }
    }

    /**
     * Always returns false. The excess over maxCacheSize is trimmed first, e.g. 5 MB cached with a
     * 4 MB limit trims 1 MB and lowers the cached size by 1 MB without a rescan.
     */
    public static synchronized boolean save(boolean isFType, long tid, String record) {
        File file = new File(getCacheDir());
        if (!file.exists()) {
            file.mkdirs();
        }
        long cacheSize = getCacheSize();
        if (cacheSize > maxCacheSize) {
            ReportFiles.trimFiles(getCacheDir(), cacheSize - maxCacheSize);
            cachedSize -= (cacheSize - maxCacheSize);
        }
        String type = isFType ? "f_" : "r_";
        // A batch size of one or less writes the record straight to the file chosen by
        // findCacheFileName.
        if (TrackConfig.batchSize <= 1) {
            String filePath = getCacheDir() + File.separator + findCacheFileName(type, Long.toString(tid));
            RecordStore recordStore = new RecordStore(filePath);
            recordStore.appendRecord(record);
        } else {
            String path = null;
            // A tid that already has a pending entry reuses that entry's path, with the last match
            // winning, so a batch writes each tid's records to one file.
            Iterator<Entry> it = pendingEntries.iterator();
            while (it.hasNext()) {
                Entry next = it.next();
                if (next.tid == tid) {
                    path = next.path;
                }
            }
            if (TextUtils.isEmpty(path)) {
                path = getCacheDir() + File.separator + findCacheFileName(type, Long.toString(tid));
            }
            pendingEntries.add(new Entry(tid, path, record));
            pendingCount += 1;
            // Reaching batchSize records since the last flush writes every pending entry.
            if (pendingCount >= TrackConfig.batchSize) {
                flushPending();
            }
        }
        return false;
    }

    /**
     * Last measured size of the cache and event directories, and the number of calls served from
     * it since that measurement.
     */
    private static long cachedSize = 0;
    private static int sizeCheckCount = 0;

    // the directory sizes are only recomputed every 100 calls
    public static long getCacheSize() {
        long size;
        // A zero cachedSize always forces a rescan; otherwise, after a rescan the next 100 calls
        // return the stored value and the 101st rescans.
        if (cachedSize != 0 && sizeCheckCount < 100) {
            sizeCheckCount++;
            return cachedSize;
        }
        sizeCheckCount = 0;
        // The total covers both this cache directory and the EventFile directory, so save trims
        // when their sum passes the limit.
        size = ReportFiles.getDirSize(getCacheDir()) + ReportFiles.getDirSize(EventFile.getDirPath());
        cachedSize = size;
        return size;
    }

    /**
     * Records buffered by save when batching is on, and how many were added since the last flush.
     */
    private static int pendingCount = 0;
    private static ArrayList<Entry> pendingEntries = new ArrayList<Entry>();

    /**
     * One buffered record, with the tid and the file path it will be appended to.
     */
    private static class Entry {
        long tid;
        String path;
        String content;

        Entry(long tid, String path, String content) {
            this.tid = tid;
            this.path = path;
            this.content = content;
        }
    }

    /**
     * Writes buffered records grouped by path, one appendRecord per path. Each pass takes the last
     * pending entry's path and gathers the other entries with that path. Scanning backwards keeps
     * removals from shifting unvisited indices. Records join newest first, e.g. A(p1), B(p2),
     * C(p1) become "C\nA" on p1, then "B" on p2.
     */
    public static void flushPending() {
        pendingCount = 0;
        StringBuilder path = new StringBuilder();
        StringBuilder content = new StringBuilder();
        long tid = 0;
        while (pendingEntries.size() > 0) {
            path.setLength(0);
            content.setLength(0);
            for (int i = pendingEntries.size() - 1; i >= 0; --i) {
                if (path.length() == 0) {
                    path.append(pendingEntries.get(i).path);
                    content.append(pendingEntries.get(i).content);
                    tid = pendingEntries.get(i).tid;
                    pendingEntries.remove(i);
                } else if (path.toString().equals(pendingEntries.get(i).path)) {
                    content.append("\n");
                    content.append(pendingEntries.get(i).content);
                    pendingEntries.remove(i);
                }
            }
            // If a group's text is empty, the loop stops and any remaining entries stay pending.
            if (content.length() <= 0) {
                break;
            }
            // The group's tid comes from its first entry, which is the newest.
            TidEntry tidEntry = TidConfigStore.getInstance().findEntry(tid);
            if (tidEntry != null) {
                // The send count of the matching config entry is reset to 0 before the write.
                tidEntry.getSettings().setSendCount(0);
            }

            RecordStore recordStore = new RecordStore(path.toString());
            recordStore.appendRecord(content.toString());
            AppLog.logger.debug("Store cache");
        }
    }
}
