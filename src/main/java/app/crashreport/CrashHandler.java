package app.crashreport;

import android.util.Log;

import com.facebook.GraphRequest;
import com.facebook.f_2;
import com.facebook.i_2;
import com.facebook.internal.x_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;

import app.crashdata.CrashReportLogger;
import app.crashdata.CrashReportStore;
import app.crashdata.StoredCrashReport;

/**
 * Records qualifying crashes, then hands off to the previously installed default handler.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance;
    private static final String TAG = CrashHandler.class.getCanonicalName();

    private final Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    public static synchronized void enable() {
        // This runs before the already-enabled check, so cached reports are resent on every call.
        if (f_2.i()) {
            sendCachedReports();
        }

        // A second install would wrap this handler around itself and record each crash twice.
        if (instance != null) {
            Log.w(TAG, "Already enabled!");
            return;
        }
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        instance = new CrashHandler(defaultHandler);
        Thread.setDefaultUncaughtExceptionHandler(instance);
    }

    private static void sendCachedReports() {
        if(x_2.O()) {
            return;
        }

        File[] reportFiles = CrashReportStore.getReportFiles();
        final ArrayList<StoredCrashReport> crashReports = new ArrayList<StoredCrashReport>();
        for (File f : reportFiles) {
            StoredCrashReport scr = StoredCrashReport.Factory.fromFile(f);
            if (scr.isValid()) {
                crashReports.add(scr);
            }
        }
        Collections.sort(crashReports, new Comparator<StoredCrashReport>() {

            public int compare(StoredCrashReport o1, StoredCrashReport o2) {
                return o1.compareTo(o2);
            }
        });

        JSONArray reports = new JSONArray();
        // At most five reports are sent, taken from the start of the sorted list.
        for (int i=0; i<crashReports.size() && i<5; i++) {
            reports.put(crashReports.get(i));
        }

        CrashReportStore.sendReports("crash_reports", reports, new GraphRequest.f_2() {
            @Override
            public void b(i_2 response) {

                // Reports are cleared only when g() returns null and "success" is true; a
                // JSONException leaves them all uncleared.
                try {
                    if (response.g() == null && response.h().getBoolean("success")) {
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
        if (CrashReportStore.shouldSend(ex)) {
            CrashReportLogger.logException(ex);
            StoredCrashReport.Factory.record(ex, StoredCrashReport.Type.CrashReport).save();
        }

        // Delegating only after saving matters, because the prior handler may end the process.
        if (defaultHandler != null){
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
