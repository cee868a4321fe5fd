package dispatch;

/**
 * Decides whether stored events of a tid go out now.
 */
public interface EventGate {

    /**
     * Moves the stored events of the tid to the upload queue; true if any were queued.
     */
    boolean accepts(long tid);

    /**
     * Whether a cache file of the tid holding count records is to be uploaded.
     */
    boolean shouldUpload(String tid, int count);
}
