/*
 * Records crash sources and, while enabled, passes throwables to Facebook SDK instrumentation.
 * enable() must run first; until then report() returns at once and records nothing, so
 * isReported() returns false.
 */
package crash.guard;

import com.facebook.FacebookSdk;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.facebook.internal.instrument.ExceptionAnalyzer;
import com.facebook.internal.instrument.InstrumentData;

public class CrashReporter {
    /**
     * Backed by a WeakHashMap, so a recorded source does not keep its object alive and drops out
     * of the set once it is garbage collected.
     */
    private static final Set<Object> reportedObjects = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());
    private static boolean enabled = false;

    public static void enable() {
        enabled = true;
    }

    public static void report(Throwable throwable, Object source) {
        if (!enabled) {
            return;
        }
        reportedObjects.add(source);
        // Exception analysis and saving a CrashShield record happen only when the SDK's
        // auto-logging of app events is on; the source is recorded either way.
        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
            ExceptionAnalyzer.execute(throwable);

            InstrumentData.Builder.build(throwable, InstrumentData.Type.CrashShield).save();
        }
        logThrowable(throwable);
    }

    private static void logThrowable(Throwable throwable) {
        // Does nothing with the throwable.
    }

    public static boolean isReported(Object source) {
        return reportedObjects.contains(source);
    }
}
