// Stand-in for androidx.room:room-rxjava2 (androidx.room.EmptyResultSetException), which no
// registry here serves.
package androidx.room;

public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
