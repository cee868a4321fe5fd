package app.trace;

/**
 * An opaque identifier of a particular span of time instrumented by
 * PerfMark.
 */
public final class TraceTag {
  static final long NO_TAG = Long.MIN_VALUE;

  /**
   * Both arguments are discarded, so a tag holds no data.
   */
  TraceTag(String taskName, long optionalId) {}
}
