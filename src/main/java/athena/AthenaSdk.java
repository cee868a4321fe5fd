/*
 * Queues named analytics events into one lazily created AthenaSdk instance, which wraps them as
 * JSON and hands them through an EventDispatcher to the AthenaWorker background thread. init
 * stores the context, channel and app id, then calls getInstance. On first use getInstance
 * registers a NetworkReceiver for connectivity and screen broadcasts and, when a channel is set,
 * posts an hourly heartbeat and a delayed device upload on the main looper. track rejects ids
 * whose first four digits are not a registered prefix, buffers events while crashReportEnabled is
 * false, and otherwise sends them and replays the buffer. Shared state lives in static fields
 * guarded by lock and in TrackConfig flags.
 */
package athena;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.context.AppContextHolder;
import app.cache2.ReportCache;
import app.cache2.ReportFiles;
import push.config.GlobalConfig;
import push.config.TidEntry;
import device.DeviceInfo;
import ad.report2.EventIdFilter;
import ad.report2.EventProperties;
import ad.report2.TrackConfig;
import logging.AppLog;

public class AthenaSdk {

    /**
     * Returned by getTransformer; gives back each string unchanged.
     */
    private static Transformer identityTransformer = new Transformer() {
        @Override
        public String transform(String source) { return source; }
    };

    /**
     * Assigned once under lock in getInstance; static helpers such as uploadDeviceInfo dereference
     * it, so they are reached only after getInstance has run.
     */
    private static AthenaSdk instance;
    private static ResultCallback pushCallback = null;
    private static Runnable beatRunnable;
    /**
     * Set by init; the heartbeat runnable stops rescheduling itself while this is 0.
     */
    private static int appId;
    /**
     * Guards creation of instance and every add to or drain of pendingEvents.
     */
    private static final Object lock = new Object();
    private EventDispatcher dispatcher;
    /**
     * Holds events tracked while crashReportEnabled is false; flushPendingEvents replays them
     * after the next live track or from the startup task.
     */
    private ArrayList<EventRecord> pendingEvents = new ArrayList<EventRecord>();

    public interface Transformer {

        String transform(String source);
    }

    private AthenaSdk() {

    }

    /**
     * Returns early unless sessionCount passes isEventIncluded and both enable flags are set.
     * Otherwise it stores the current session id as user info, tracks a "session" event under
     * sessionCount, and saves the count and extras so track can start a new session once the flush
     * interval has elapsed.
     */
    public static void changeSession(int sessionCount, Bundle extras) {
        if (!TrackConfig.isEventIncluded(sessionCount)) {
            return;
        }

        if (!isEnabled()){
            return;
        }

        String sessionId = AppLog.getSessionId();
        TrackConfig.setUserInfo(sessionId);
        AppLog.logger.debug("new session is " + sessionId);

        AppLog.logger.debug("changeSession:" + TrackConfig.getFlushIntervalMillis());
        EventProperties properties = new EventProperties(extras);
        // getInstance throws IllegalArgumentException when sessionCount has fewer than 4 digits.
        AthenaSdk.getInstance(sessionCount).track("session", properties, sessionCount);
        TrackConfig.setSessionCount(sessionCount);
        TrackConfig.setExtraData(extras);
    }

    /**
     * Disabling also deletes the report cache directory and the per-channel folder under the app
     * files directory, so stored reports are discarded.
     */
    public static void setDebugMode(boolean enable) {
        TrackConfig.allowAllEvents = enable;
        if (!enable) {
            ReportFiles.deleteAll(ReportCache.getCacheDir());
            ReportFiles.deleteAll(AppContextHolder.getContext().getFilesDir() + File.separator + TrackConfig.channelId + File.separator);
        }
    }

    /**
     * Sends one "device" event with carrier, channel, OS and device fields under app id 2. It is
     * skipped when disabled, when pushSourceBytes is null or empty, or when isRunOnce and
     * isDebugMode are both true. Setting debug mode after the send is what satisfies that last
     * check on later calls.
     */
    static void uploadDeviceInfo() {
        if (!isEnabled()){
            return;
        }

        GlobalConfig config = GlobalConfig.getInstance();
        if (config.pushSourceBytes == null || config.pushSourceBytes.size() == 0) {
            return;
        }

        if (config.isRunOnce() && config.isDebugMode()) {
            return;
        }

        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("mcc", CarrierInfo.getMcc());
            dataJson.put("cl", CarrierInfo.getCarrierLabel());
            dataJson.put("cn", TrackConfig.getChannel());
            dataJson.put("aver", Build.VERSION.RELEASE);
            dataJson.put("model", Build.MODEL);
            dataJson.put("brand", Build.BRAND);
            dataJson.put("aid", DeviceInfo.getAid());
            // iid is written only when nonempty; the other fields are always present.
            if (!TextUtils.isEmpty(DeviceInfo.getIid())) {
                dataJson.put("iid", DeviceInfo.getIid());
            }
            // Reached from the startup task that getInstance posts after instance is assigned.
            instance.getDispatcher().send("device", dataJson, 2);
            GlobalConfig.getInstance().setDebugMode(true);
        } catch (JSONException e) {
            // ignoring the exception
        }
    }

    /**
     * Sends every buffered record and then empties the list; the size check outside the lock is
     * only a quick exit. A null record is skipped, and a record without properties is sent with an
     * empty JSON object.
     */
    private void flushPendingEvents() {

        if (pendingEvents.size() <= 0) {
            return;
        }

        synchronized (lock) {
            for (EventRecord record : pendingEvents) {

                if (record == null || record.data == null) {
                    if (record != null) {
                        getDispatcher().send(record.name, new JSONObject(), record.appId);
                    }
                    continue;
                }

                getDispatcher().send(record.name, record.data.getJson(), record.appId);
            }

            // Clearing under the same lock that track uses to add records means no record can be
            // added between the sends and this clear.
            pendingEvents.clear();
        }
    }

    public static ResultCallback getPushCallback() {
        return pushCallback;
    }

    /**
     * The id needs at least 4 decimal digits: 1234 passes, 999 throws. It is registered as an
     * event-id prefix before the singleton is created or returned.
     */
    public static AthenaSdk getInstance(int sessionCount) {
        if (String.valueOf(sessionCount).length() < 4) {
            throw new IllegalArgumentException("Length of appId must be large than 4");
        }

        EventIdFilter.addEventIdPrefix(sessionCount);

        synchronized(lock) {
           if (instance == null) {
                instance = new AthenaSdk();
                // Forces creation of the dispatcher and therefore of the AthenaWorker thread,
                // which starts loading its configuration right away.
                instance.getDispatcher();

                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                NetworkReceiver receiver = new NetworkReceiver();
                AppContextHolder.getContext().registerReceiver(receiver, filter);

                // The timers start only if a channel is already set, so the first call has to come
                // after init's setChannel for them to run.
                if (!TextUtils.isEmpty(TrackConfig.getChannel())) {
                    final Handler handler = new Handler(Looper.getMainLooper());
                    // hourly heartbeat event
                    handler.postDelayed(beatRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // Repeats every 3,600,000 ms, that is one hour, for as long as appId
                            // is nonzero.
                            if (appId != 0) {
                                getInstance(appId).track("app_beat", null, appId);
                                handler.postDelayed(beatRunnable, 60 * 60 * 1000);
                            }
                        }
                    }, 60 * 60 * 1000);

                    // 8000 ms after creation, sends the device info and replays any buffered
                    // events.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            uploadDeviceInfo();
                            instance.flushPendingEvents();
                        }
                    }, 8 * 1000);
                }
            }
        }

        return instance;
    }

    public static Transformer getTransformer() {
        return identityTransformer;
    }

    /**
     * Created on first use and bound to the shared AthenaWorker singleton.
     */
    private EventDispatcher getDispatcher() {
        if (dispatcher == null) {
            dispatcher = new EventDispatcher(AthenaWorker.getInstance());
        }
        return dispatcher;
    }

    /**
     * Sending requires both allowAllEvents and crashReportEnabled to be true.
     */
    private static boolean isEnabled(){
        return (TrackConfig.allowAllEvents && TrackConfig.crashReportEnabled);
    }

    /**
     * A blank channel becomes "un set". init then sets the context, log flag, prefix and appId,
     * creates the instance and calls refreshSession(false), which turns tracking on.
     */
    public static void init(Context context, String channel, int appId, boolean isDebug) {
        // This check runs before setChannel below. The idle handler is added only when the calling
        // thread has a looper.
        if (TextUtils.isEmpty(TrackConfig.getChannel()) &&  Looper.myLooper() != null) {
            Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                @Override
                public boolean queueIdle() {
                    if (TrackConfig.crashReportEnabled && instance != null && TrackConfig.isSendEnabled()) {
                         instance.flushWorker();
                    }
                    // Returning true keeps the handler registered, so it checks again on every
                    // later idle pass.
                    return true;
                }
            });
        }

        if (TextUtils.isEmpty(channel)) {
            channel = "un set";
        }
        AppContextHolder.init(context);

        TrackConfig.setChannel(channel);
        TrackConfig.logEnabled = isDebug;
        EventIdFilter.addEventIdPrefix(appId);
        AthenaSdk.appId = appId;
        getInstance(appId);
        refreshSession(false);
    }

    /**
     * When enabled, asks the worker to post a flush message that runs flushInterval ms later.
     */
    private void flushWorker(){

        if (!isEnabled()){
            return; // do nothing
        }

        if ((getDispatcher() != null ) &&
                getDispatcher().getWorker() != null) {
            getDispatcher().getWorker().scheduleFlush();
        }
    }

    /**
     * Only forwards the flag to TrackConfig.setUseTestHost.
     */
    public static void setReportEnabled(boolean useTest) {
        TrackConfig.setUseTestHost(useTest);
    }

    /**
     * Does nothing before getInstance has created the instance.
     */
    public static void flushIfActive() {
        AthenaSdk athena = AthenaSdk.instance;
        if (athena != null) {
            athena.flushWorker();
        }
    }

    /**
     * false turns tracking on. true stores the session id as user info and turns tracking off,
     * which makes EventDispatcher add "scode" to events.
     */
    public static void refreshSession(boolean isInternal) {
        boolean enabled = !isInternal;

        if (isInternal) {
            TrackConfig.setUserInfo(AppLog.getSessionId());
        }
        TrackConfig.setTrackingEnabled(enabled);
    }

    /**
     * Track event.
     */
    public final void track(String name, EventProperties properties, int appId) {

        String value = String.valueOf(appId);
        // The first four digits must be a prefix registered by getInstance or init. A shorter id,
        // for example 123, makes substring throw StringIndexOutOfBoundsException first.
        if (!EventIdFilter.containsEventIdPrefix(value.substring(0, 4))){
            throw new IllegalArgumentException("the appId is not belong the app");
        }

        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("event name is null.");
        }

        // While crash reporting is off, events are buffered before any of the other checks run.
        if (!TrackConfig.crashReportEnabled) {

            synchronized (lock) {
                pendingEvents.add(new EventRecord(name, properties, appId));
            }

            return;
        }

        if (!isEnabled()){
            return;
        }

        if (!TrackConfig.isEventIncluded(appId)) {
            return;
        }

        if (!AppContextHolder.isInitialized()) {
            return;
        }

        // If changeSession saved extras and more than the flush interval has passed since the last
        // event (for example, 40 minutes against 30), a session event is tracked first. The
        // session time is updated before that nested track call, so the nested call takes the else
        // branch and does not start another session.
        if (TrackConfig.getExtraData() != null
                && (System.currentTimeMillis() - (TrackConfig.getSessionTime())) > TrackConfig.getFlushIntervalMillis()) {
            TrackConfig.setSessionTime(System.currentTimeMillis());

            AppLog.logger.debug("changeSession:" + TrackConfig.getFlushIntervalMillis());
            AthenaSdk.changeSession(TrackConfig.getSessionCount(),TrackConfig.getExtraData());
        } else {
            TrackConfig.setSessionTime(System.currentTimeMillis());
        }

        // A null properties object becomes an empty JSON object so the dispatcher can still add ts
        // and event.
        if (properties != null) {
            getDispatcher().send(name, properties.getJson(), appId);
        } else {
            getDispatcher().send(name, new JSONObject(), appId);
        }

        // Replays any events buffered while crash reporting was off.
        flushPendingEvents();
    }


    public interface ResultCallback{
        void onResult(List<TidEntry> list);
    }
}
