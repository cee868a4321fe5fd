/*
 * Owns a maximum-priority HandlerThread and handles every message on it, so event saving, cache
 * processing, uploads and configuration updates run one at a time. Creation posts message 303,
 * which fills TrackConfig from an embedded configuration and only then creates the TrackManager.
 * Queued events (302) that arrive earlier are re-posted until it exists. Each saved event arms one
 * delayed flush (298), scheduleFlush uses 300 to flush the report cache, process it and try an
 * upload, and 304 and 305 apply configuration JSON to TidConfigStore and GlobalConfig.
 */
package athena;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import java.util.Iterator;

import org.json.JSONObject;

import app.context.AppContextHolder;
import app.cache2.ReportCache;
import app.cache2.ReportManager;
import push.config.GlobalConfig;
import push.config.TidConfigStore;
import push.config.TidEntry;
import eventmodel.AthenaEvent;
import ad.report2.EventIdFilter;
import ad.report2.TrackConfig;
import upload.TrackManager;
import logging.AppLog;

public class AthenaWorker implements Handler.Callback {

    private static final Object instanceLock = new Object();
    private static AthenaWorker instance;

    private Handler handler;
    private TrackManager uploader;
    /**
     * Set when a 298 is posted and cleared when it is handled, so a burst of events arms only one
     * delayed flush.
     */
    private boolean flushScheduled = false;
    /**
     * Delay in ms for both the 298 and 300 messages.
     */
    private int flushInterval = 1000;

    private ReportManager cacheManager = null;
    /**
     * Counts events posted but not yet saved; it is changed only under this object's monitor and
     * capped at 5000.
     */
    private int pendingCount = 0;
    /**
     * Counts handled events; only used to log every 100th.
     */
    private static int messageCount;

    private AthenaWorker() {

        HandlerThread handlerThread = new HandlerThread("Athena Worker");
        handlerThread.setPriority(Thread.MAX_PRIORITY);
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper(), this);

        cacheManager = new ReportManager(handler);

        // load the embedded configuration on the worker thread
        handler.sendEmptyMessage(303);
    }

    /**
     * Created lazily under instanceLock; every caller shares the same worker thread.
     */
    public static AthenaWorker getInstance() {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new AthenaWorker();
            }
        }

        return instance;
    }

    /**
     * Uploads only when allowAllEvents is set, the network is connected and the uploader exists.
     * If the upload state is neither 1 nor 2, it uploads for the first registered prefix that has
     * no TidEntry and stops there; when every prefix has an entry it does nothing. With state 1 or
     * 2 it uploads everything unless the cache manager is configuring.
     */
    private void trySend() {
        if (!TrackConfig.allowAllEvents) {
            return;
        }

        if (!AppLog.isNetworkConnected(AppContextHolder.getContext())) {
            return;
        }

        if (uploader == null) {
            return;
        }

        GlobalConfig config = GlobalConfig.getInstance();

        int uploadState = config.getUploadState();
        boolean available = (uploadState == 1)
                || (uploadState == 2);

        if (!available) {
            Iterator<Integer> it = EventIdFilter.getEventIdPrefixes().iterator();

            while(it.hasNext()) {
                int prefix = it.next().intValue();

                TidEntry entry = TidConfigStore.getInstance().findEntryByPrefix(prefix);
                if (entry == null) {
                    uploader.uploadByTid(Integer.valueOf(prefix));
                    return;
                }
            }

            return;
        }

        if (cacheManager != null && !cacheManager.isConfiguring()) {
            uploader.uploadAll();
        }
    }

    /**
     * Removing any pending 300 first collapses repeated calls into one flush, flushInterval ms
     * after the last call.
     */
    void scheduleFlush() {
        handler.removeMessages(300);
        Message fm = handler.obtainMessage();
        fm.what = 300;
        handler.sendMessageDelayed(fm, flushInterval);
    }

    /**
     * Events are dropped without notice while 5000 are pending. Posting at the front of the queue
     * puts events ahead of pending flushes, and a burst queued before handling is handled newest
     * first.
     */
    synchronized void enqueue(AthenaEvent event){
        if (pendingCount < 5000) {
            pendingCount++;
            Message message = handler.obtainMessage();
            message.what = 302;
            message.obj = event;
            handler.sendMessageAtFrontOfQueue(message);
        }
    }

    public ReportManager getCacheManager() {
        return cacheManager;
    }
    @Override

    public boolean handleMessage(Message msg) {
        switch (msg.what) {

            case 302: // queued event

                // Until 303 has created the uploader, a copy of the event is posted to the back of
                // the queue and the original is not saved or counted yet.
                if (uploader == null) {
                    handler.sendMessage(Message.obtain(msg));
                    break;
                }

                trySend();

                AthenaEvent event = (AthenaEvent) msg.obj;

                if ((messageCount % 100) == 0) {
                    AppLog.logger.debug("----Count = " + messageCount);
                }
                messageCount ++;

                // Reports code 102 for the event's app id to the event callback before saving.
                TrackConfig.getEventCallback().onEvent(event.getAppId(), 102, "tid:" + event.getAppId());
                uploader.save(event);

                // Decremented under the same monitor that enqueue uses to increment.
                synchronized (this) {
                    pendingCount --;
                }

                if (!flushScheduled) {
                    if (flushInterval > 0) {
                        handler.removeMessages(298);
                        Message fm = handler.obtainMessage();
                        fm.what = 298;
                        handler.sendMessageDelayed(fm, flushInterval);
                        flushScheduled = true;
                    } else {
                        // With a non-positive interval the cache is processed immediately for
                        // every event.
                        uploader.processCache(-1);
                    }
                }

                break;

            case 300: // scheduled flush
                // The explicit flush path also flushes the report cache before processing and
                // uploading.
                ReportCache.flushPending();
                uploader.processCache(-1);
                trySend();
                break;

            case 298: // delayed flush after queued events
                uploader.processCache(-1);
                flushScheduled = false;
                break;

            case 304: // push configuration received

                String json = (String)msg.obj;
                AppLog.logger.debug("get Push Json:" + json);
                AppLog.logger.info(json);

                // An empty payload leaves the stored configuration unchanged.
                if (!TextUtils.isEmpty(json)) {
                    TidConfigStore.getInstance().applyServerConfig(json);
                }

                break;
            case 303: // decode the embedded configuration

                AppContextHolder.setLogEnabled(TrackConfig.logEnabled);
                AppContextHolder.setDebugEnabled(TrackConfig.logEnabled);
                AppLog.logger.debug("Athena SDK Version is 1.2.19.13");

                // Each pair of hex digits becomes one byte, the high digit times 16 plus the low
                // digit.
                String encoded = "63D4BEBEBC6ABCA4BC7A6BB16A796B6AB06B767D72726A6C65B07B6F71BCB2D4BEBEBC6FBCA4BC7A6BB06B767D72726A6C65B07B6F71BCB2D4BEBEBC7BBCA4BCAF726F777B6F7078AF68ACAF696E726F7D7A7B6F7078BCB2D4BEBEBC77BCA4BCAF726F777B6F7078AF68ADAF6B797B6C796ABCB2D4BEBEBC69BCA4BCAF7D6A7679707DAF7B76797B736E6F75706AAF68ADAF696E726F7D7ABCB2D4BEBEBC787BBCA4BC68AEAC7BBCB2D4BEBEBC787ABCA4BC68AEAC7ABCB2D4BEBEBC7879BCA4BC68AEAC79BCB2D4BEBEBC7568BCA4BC7D7C7B7A79787776757473AD71706F6EBCB2D4BEBEBC67BCA4BCABA7ADA899A99B9CAD9CA5A6AC9BAEABA9AEADAB99A9ACADA8A79D9D98A9AA9DBCD461";
                byte[] tmp = new byte[269];
                for (int i = 0; i < tmp.length; i++) {
                    tmp[i] = (byte) (0xFF & ((Integer.parseInt(encoded.substring(i * 2, (i * 2) + 1), 16) * 16) + Integer
                            .parseInt(encoded.substring((i * 2) + 1, (i * 2) + 2), 16)));
                }
                // Each byte value is subtracted from 222 and cut back to a byte; the result is
                // parsed as JSON text.
                for (int i2 = 0; i2 < tmp.length; i2++) {
                    tmp[i2] = (byte) (222 - ((char) tmp[i2]));
                }
                String p = new String(tmp);

                // Keys are copied into TrackConfig in order. A parse failure or a missing key
                // leaves the later fields unset, the exception is swallowed, and the uploader is
                // still created.
                try {
                    if (!TextUtils.isEmpty(p)) {
                        JSONObject item = new JSONObject(p);
                        TrackConfig.testHost = item.getString("t");
                        TrackConfig.prodHost = item.getString("o");
                        TrackConfig.configPath = item.getString("c");
                        TrackConfig.eventPath = item.getString("g");
                        TrackConfig.reportPath = item.getString("u");
                        TrackConfig.appName = item.getString("fd");
                        TrackConfig.channelId = item.getString("fe");
                        TrackConfig.deviceId = item.getString("fc");
                        TrackConfig.sessionId = item.getString("iv");
                        TrackConfig.encryptionKey = item.getString("w").getBytes();
                    }
                } catch (Exception e) {
                }

                // The uploader is only created here, which is why earlier 302 messages are
                // re-posted.
                uploader = new TrackManager();
                trySend();

                break;

            case 305: // global configuration received

                json = (String)msg.obj;
                AppLog.logger.info(json);
                if (!TextUtils.isEmpty(json)) {
                    // Stores the receipt time before applying the configuration.
                    GlobalConfig.getInstance().setLastUploadTime(System.currentTimeMillis());
                    GlobalConfig.getInstance().updateFromServer(json);
                }

                break;

            default:
                break;
        }

        // Returning false lets the Handler's own handleMessage run as well; a plain Handler's
        // version does nothing.
        return false;
    }
}
