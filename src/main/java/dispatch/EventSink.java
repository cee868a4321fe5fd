package dispatch;

/**
 * Where a PendingEvent hands its body: an EventSender.
 */
public interface EventSink {
}
