package dispatch;

import android.content.Context;

import app.cache2.ReportCache;

/**
 * Stores event bodies in the report cache ("f_" files for flag 1, "r_" files otherwise) and queues
 * them for upload.
 */
public class EventSender implements EventSink, EventGate, ReportCache.UploadCallback {

    /**
     * The report cache may hold 5 MB, room for a few full report files (each under 1800 KB), before
     * the oldest files are trimmed.
     */
    public EventSender(Context context) {
        ReportCache.init(context, 5L * 1024 * 1024);
    }

    public void send(String body, long tid, int flags) {
        ReportCache.save(flags == 1, tid, body);
    }

    @Override
    public boolean accepts(long tid) {
        boolean queued = ReportCache.upload(tid, false, this);
        return ReportCache.upload(tid, true, this) || queued;
    }

    @Override
    public boolean shouldUpload(String tid, int count) {
        return count > 0;
    }
}
