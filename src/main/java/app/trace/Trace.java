/*
 * Forwards static trace calls to one Tracer chosen when the class loads: a PerfMark implementation
 * found by reflection if it is present, otherwise the no-op base Tracer. Because the choice is
 * fixed in the static initializer, each public method is a single delegation to the shared tracer
 * field.
 */
package app.trace;

import java.lang.reflect.Constructor;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Entry point for emitting trace events.
 */
@SuppressWarnings("unused")
public final class Trace {
  /**
   * Assigned once in the static initializer, and both branches there assign it, so it is non-null
   * afterwards.
   */
  private static Tracer tracer;

  private Trace() {}

  static {
    Tracer impl = null;
    // Starts at WARNING and drops to FINE only for ClassNotFoundException, since a missing
    // optional implementation is expected.
    Level level = Level.WARNING;
    Throwable throwable = null;
    Class<?> clazz = null;
    // use the PerfMark implementation when it is on the classpath
    try {
      clazz = Class.forName("io.perfmark.impl.SecretPerfMarkImpl$PerfMarkImpl");
    } catch (ClassNotFoundException ignore) {
      level = Level.FINE;
      throwable = ignore;
    } catch (Throwable t) {
      throwable = t;
    }

    if (clazz != null) {
      try {
        // asSubclass throws ClassCastException if the loaded class does not extend Tracer; that
        // and any constructor failure are caught, and the no-op tracer is used instead.
        Class<?> subClazz = clazz.asSubclass(Tracer.class);

        Constructor<?> constructor =
            subClazz.getConstructor(TraceTag.class);
        // Passes the exact noopTag instance that Tracer's constructor checks by reference.
        impl = (Tracer) constructor.newInstance(Tracer.noopTag);
      } catch (Throwable t) {
        throwable = t;
      }
    }
    if (impl != null) {
      tracer = impl;
    } else {
      tracer = new Tracer(Tracer.noopTag);
    }
    // Logging happens after tracer is assigned, so a load failure never leaves tracer unset.
    if (throwable != null) {
      Logger.getLogger(Trace.class.getName()).log(level, "Error during PerfMark.<clinit>", throwable);
    }
  }

  public static TraceTag createTag(String taskName) {
    // Long.MIN_VALUE equals TraceTag.NO_TAG, so the tag carries no id.
    return tracer.createTagWithId(taskName, Long.MIN_VALUE);
  }

  public static TraceTag createTagWithId(String taskName, long tagId) {
    return tracer.createTagWithId(taskName, tagId);
  }

  public static void beginTask(String taskName, TraceTag tag) {
    tracer.beginTask(taskName, tag);
  }

  public static void linkFlow(TraceLink flowID) {
    tracer.linkFlow(flowID);
  }

  public static TraceLink currentLink() {
    return tracer.currentLink();
  }

  public static void logEvent(String subEvent) {
    tracer.logEvent(subEvent);
  }

  public static void endTask(String taskName, TraceTag tag) {
    tracer.endTask(taskName, tag);
  }

  public static void logMarker(String s) {
    tracer.logMarker(s);
  }

  public static void recordEventWithTag(String taskName, TraceTag tag) {
    tracer.recordEventWithTag(taskName, tag);
  }



}
