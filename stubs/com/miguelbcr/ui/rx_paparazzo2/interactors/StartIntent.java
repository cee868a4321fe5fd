// Stand-in for RxPaparazzo 2's StartIntent (not served): starts an activity for its result
// through the activity's ActivityResultRegistry.
package com.miguelbcr.ui.rx_paparazzo2.interactors;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistryOwner;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

import com.miguelbcr.ui.rx_paparazzo2.entities.TargetUi;
import com.miguelbcr.ui.rx_paparazzo2.entities.UserCanceledException;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class StartIntent {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();
    private final TargetUi targetUi;
    private Intent intent;

    public StartIntent(TargetUi targetUi) {
        this.targetUi = targetUi;
    }

    public StartIntent with(Intent intent) {
        this.intent = intent;
        return this;
    }

    /**
     * Emits the result's data (an empty Intent when the activity sent none); any result other than
     * RESULT_OK fails with UserCanceledException.
     */
    public Observable<Intent> react() {
        return launch(targetUi, new ActivityResultContracts.StartActivityForResult(), intent)
                .map(result -> {
                    if (result.getResultCode() != Activity.RESULT_OK) {
                        throw new UserCanceledException();
                    }
                    return result.getData() != null ? result.getData() : new Intent();
                });
    }

    /**
     * Launches on the main thread and delivers the output on the io scheduler, where the image work
     * that follows runs.
     */
    static <I, O> Observable<O> launch(TargetUi targetUi, ActivityResultContract<I, O> contract, I input) {
        return Observable.<O>create(emitter -> {
            ActivityResultRegistryOwner owner = (ActivityResultRegistryOwner) targetUi.getActivity();
            AtomicReference<ActivityResultLauncher<I>> launcher = new AtomicReference<>();
            launcher.set(owner.getActivityResultRegistry().register(
                    "rx_paparazzo2#" + NEXT_KEY.incrementAndGet(), contract, output -> {
                        launcher.get().unregister();
                        emitter.onNext(output);
                        emitter.onComplete();
                    }));
            launcher.get().launch(input);
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(Schedulers.io());
    }
}
