package app.picker;

import com.miguelbcr.ui.rx_paparazzo2.entities.PermissionDeniedException;
import com.miguelbcr.ui.rx_paparazzo2.entities.UserCanceledException;

import ki.o_2;
import ki.r_2;
import ki.s_2;

import me.d_2;
import me.e_2;

/**
 * Shared base that turns cancellation and denial into data-less results built from storage.
 */
abstract class PickerBase {
    private final e_2 storage;

    public PickerBase(e_2 storage) {
        this.storage = storage;
    }

    // Turns cancellation and denied permissions into a result without data.
    protected <T> s_2<T, T> errorHandler() {
        return new s_2<T, T>() {
            @Override
            public r_2<T> a(o_2<T> upstream) {
                return upstream.T(new qi.e_2<Throwable, r_2<? extends T>>() {
                    @Override
                    public r_2<? extends T> apply(Throwable e) throws Exception {
                        if (e instanceof UserCanceledException) {
                            // The cast is unchecked, so the stream's T must be a d_2 result or
                            // callers fail later on the cast.
                            return o_2.O(
                                    (T) new d_2<>(storage.e(), null, 0)
                            );
                        } else if (e instanceof PermissionDeniedException) {
                            // The denial result carries the exception's a() value as its code
                            // instead of 0.
                            return o_2.O(
                                    (T) new d_2<>(storage.e(), null,
                                            ((PermissionDeniedException) e).a())
                            );
                        } else {
                            // Any other error is thrown on, so it still reaches the subscriber as
                            // an error.
                            throw oi.a_2.a(e);
                        }
                    }
                });
            }
        };
    }
}
