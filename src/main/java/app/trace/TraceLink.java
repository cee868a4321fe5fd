package app.trace;

/**
 * An opaque object that links one traced task to another.
 */
public final class TraceLink {
  static final long NO_LINK = Long.MIN_VALUE;

  /**
   * The value is discarded. Instances carry no state and serve only as typed handles.
   */
  TraceLink(long value) {}
}
