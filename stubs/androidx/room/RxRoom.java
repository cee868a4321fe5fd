// Stand-in for androidx.room:room-rxjava2 (androidx.room.RxRoom), which no registry here serves.
// Only createSingle, which the project's generated DAO implementations call.
package androidx.room;

import java.util.concurrent.Callable;

import io.reactivex.Single;

public class RxRoom {
    /**
     * Runs the query on subscription and emits its result; an empty result set is delivered as an
     * error, as the real library does.
     */
    public static <T> Single<T> createSingle(final Callable<T> callable) {
        return Single.create(emitter -> {
            try {
                emitter.onSuccess(callable.call());
            } catch (EmptyResultSetException e) {
                emitter.tryOnError(e);
            }
        });
    }
}
