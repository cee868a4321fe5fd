package app.picker;

import com.miguelbcr.ui.rx_paparazzo2.entities.PermissionDeniedException;
import com.miguelbcr.ui.rx_paparazzo2.entities.UserCanceledException;

import com.miguelbcr.ui.rx_paparazzo2.entities.Response;
import com.miguelbcr.ui.rx_paparazzo2.entities.TargetUi;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;

/**
 * Shared base that turns cancellation and denial into data-less results built from storage.
 */
abstract class PickerBase {
    private final TargetUi storage;

    public PickerBase(TargetUi storage) {
        this.storage = storage;
    }

    // Turns cancellation and denied permissions into a result without data.
    protected <T> ObservableTransformer<T, T> errorHandler() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.onErrorResumeNext(new Function<Throwable, ObservableSource<? extends T>>() {
                    @Override
                    public ObservableSource<? extends T> apply(Throwable e) throws Exception {
                        if (e instanceof UserCanceledException) {
                            // The cast is unchecked, so the stream's T must be a Response result or
                            // callers fail later on the cast.
                            return Observable.just(
                                    (T) new Response<>(storage.ui(), null, 0)
                            );
                        } else if (e instanceof PermissionDeniedException) {
                            // The denial result carries the exception's getCode() value as its code
                            // instead of 0.
                            return Observable.just(
                                    (T) new Response<>(storage.ui(), null,
                                            ((PermissionDeniedException) e).getCode())
                            );
                        } else {
                            // Any other error is thrown on, so it still reaches the subscriber as
                            // an error.
                            throw Exceptions.propagate(e);
                        }
                    }
                });
            }
        };
    }
}
