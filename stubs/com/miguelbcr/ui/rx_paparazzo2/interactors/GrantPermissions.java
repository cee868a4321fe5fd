// Stand-in for RxPaparazzo 2's GrantPermissions (not served): asks for the permissions a pick
// needs that are not granted yet.
package com.miguelbcr.ui.rx_paparazzo2.interactors;

import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.miguelbcr.ui.rx_paparazzo2.RxPaparazzo;
import com.miguelbcr.ui.rx_paparazzo2.entities.Ignore;
import com.miguelbcr.ui.rx_paparazzo2.entities.PermissionDeniedException;
import com.miguelbcr.ui.rx_paparazzo2.entities.TargetUi;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public final class GrantPermissions {
    private final TargetUi targetUi;
    private String[] permissions;

    public GrantPermissions(TargetUi targetUi) {
        this.targetUi = targetUi;
    }

    public GrantPermissions with(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Emits once all are granted; a refusal fails with PermissionDeniedException.
     */
    public Observable<Ignore> react() {
        final String[] requested = permissions;
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            for (String permission : requested) {
                if (ContextCompat.checkSelfPermission(targetUi.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                return Observable.just(Ignore.GET);
            }
            return StartIntent.launch(targetUi, new ActivityResultContracts.RequestMultiplePermissions(),
                    missing.toArray(new String[0]))
                    .map(results -> {
                        if (results.isEmpty() || results.containsValue(false)) {
                            throw new PermissionDeniedException(RxPaparazzo.RESULT_DENIED_PERMISSION);
                        }
                        return Ignore.GET;
                    });
        });
    }
}
