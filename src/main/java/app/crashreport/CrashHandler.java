/*
 * Installs a process-wide uncaught-exception handler that saves SDK-related crashes as reports and
 * then passes every exception on to the handler that was installed before it. enable() is the
 * entry point. It first uploads reports saved earlier, then installs the handler at most once,
 * using the static instance field as the guard. A report saved during a crash is therefore sent by
 * a later enable() call, and it is cleared only after the server confirms the upload.
 */
package app.crashreport;

import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.FacebookSdk;
import com.facebook.GraphResponse;
import com.facebook.internal.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;

import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.InstrumentData;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Set once by enable() and never reset; later calls only log a warning.
     */
    private static CrashHandler instance;
    private static final String TAG = CrashHandler.class.getCanonicalName();

    /**
     * The default handler that was in place before enable() ran; it may be null, and then nothing
     * else runs after the report is saved.
     */
    private final Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    public static synchronized void enable() {
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            // This runs before the already-enabled check, so every enable() call tries an upload,
            // not just the first.
            sendCachedReports();
        }

        if (instance != null) {
            Log.w(TAG, "Already enabled!");
            return;
        }
        // The old handler is captured before it is replaced so uncaughtException can chain to it;
        // because the method is synchronized, two threads cannot both capture and install.
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        instance = new CrashHandler(defaultHandler);
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

    private static void sendCachedReports() {
        if(Utility.isDataProcessingRestricted()) {
            return;
        }

        File[] reportFiles = InstrumentUtility.listExceptionReportFiles();
        final ArrayList<InstrumentData> crashReports = new ArrayList<InstrumentData>();
        for (File f : reportFiles) {
            InstrumentData scr = InstrumentData.Builder.load(f);
            // Invalid files are skipped and are left out of the clearing done in the callback.
            if (scr.isValid()) {
                crashReports.add(scr);
            }
        }
        Collections.sort(crashReports, new Comparator<InstrumentData>() {

            public int compare(InstrumentData o1, InstrumentData o2) {
                return o1.compareTo(o2);
            }
        });

        JSONArray reports = new JSONArray();
        // Caps one request at five reports, the first five in compareTo order; with 8 valid
        // reports, indices 0 to 4 are sent.
        for (int i=0; i<crashReports.size() && i<5; i++) {
            reports.put(crashReports.get(i));
        }

        InstrumentUtility.sendReports("crash_reports", reports, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {

                // Reports are cleared only when getError() returns null and "success" is true; a
                // JSONException leaves them all uncleared.
                try {
                    if (response.getError() == null && response.getJSONObject().getBoolean("success")) {
                        // Clears every valid report loaded above, including any beyond the five
                        // that were sent.
                        for (int i=0; crashReports.size() > i; i++) {
                            crashReports.get(i).clear();
                        }
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Only exceptions the SDK counts as its own are analysed and saved; all others go straight
        // to the previous handler.
        if (InstrumentUtility.isSDKRelatedException(ex)) {
            ExceptionAnalyzer.execute(ex);
            InstrumentData.Builder.build(ex, InstrumentData.Type.CrashReport).save();
        }

        if (defaultHandler != null){
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
