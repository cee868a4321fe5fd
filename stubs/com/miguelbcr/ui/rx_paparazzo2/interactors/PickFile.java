// Stand-in for RxPaparazzo 2's PickFile (not served): lets the user choose an image from the
// gallery or another content provider.
package com.miguelbcr.ui.rx_paparazzo2.interactors;

import android.content.Intent;
import android.net.Uri;

import com.miguelbcr.ui.rx_paparazzo2.entities.Config;
import com.miguelbcr.ui.rx_paparazzo2.entities.TargetUi;
import com.miguelbcr.ui.rx_paparazzo2.entities.UserCanceledException;

import io.reactivex.Observable;

public final class PickFile {
    private final StartIntent startIntent;

    public PickFile(TargetUi targetUi, Config config, StartIntent startIntent) {
        this.startIntent = startIntent;
    }

    public Observable<Uri> react() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        return startIntent.with(intent).react().map(data -> {
            if (data.getData() == null) {
                throw new UserCanceledException();
            }
            return data.getData();
        });
    }
}
