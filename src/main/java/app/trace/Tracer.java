/*
 * Serves as the base tracer: its methods do nothing and return the shared noopTag or noopLink.
 * Trace uses it as the fallback, and a reflectively loaded subclass may override the protected
 * methods.
 */
package app.trace;

/**
 * The implementation of tracing methods. This default one does nothing.
 */
public class Tracer {
  static final TraceTag noopTag = new TraceTag("", TraceTag.NO_TAG);
  static final TraceLink noopLink = new TraceLink(TraceLink.NO_LINK);
  protected Tracer(TraceTag noopTag) {
    // Compares by reference, so a new tag built with the same arguments still throws
    // AssertionError.
    if (noopTag != Tracer.noopTag) {
      throw new AssertionError("nope");
    }
  }

  protected void recordEventWithTag(String taskName, TraceTag tag) {}

  protected TraceTag createTagWithId(String taskName, long optionalId) {
    return noopTag;
  }

  protected void beginTask(String taskName, TraceTag tag) {}

  protected void linkFlow(TraceLink flowID) {}

  protected TraceLink currentLink() {
    return noopLink;
  }

  protected void logEvent(String subEvent) {}

  protected void endTask(String taskName, TraceTag tag) {}

  protected void logMarker(String s) {}
}
