// Stand-in for RxPaparazzo 2 (com.github.miguelbcr:RxPaparazzo), which no registry here serves.
// Its camera and gallery flows are the project's copies in app/picker, wired by hub/wiring.
package com.miguelbcr.ui.rx_paparazzo2;

import android.app.Activity;

import com.miguelbcr.ui.rx_paparazzo2.entities.Config;
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.entities.Response;
import com.yalantis.ucrop.UCrop;

import hub.wiring.Hub;
import hub.wiring.HubConfig;
import io.reactivex.Observable;

public final class RxPaparazzo {
    /**
     * The result code of a pick whose permission the user denied.
     */
    public static final int RESULT_DENIED_PERMISSION = 2;

    private static String fileProviderPath = "";

    private RxPaparazzo() {
    }

    /** Registers the application; the path names the folder of the app's file provider for pictures. */
    public static RegisterBuilder register(android.app.Application application) {
        return new RegisterBuilder();
    }

    public static final class RegisterBuilder {
        public RegisterBuilder withFileProviderPath(String path) {
            fileProviderPath = path;
            return this;
        }
    }

    /**
     * Picks one image for the given activity (or androidx Fragment).
     */
    public static <T> SingleSelectionBuilder<T> single(T ui) {
        return new SingleSelectionBuilder<>(ui);
    }

    public static final class SingleSelectionBuilder<T> {
        private final T ui;
        private final Config config = new Config();

        SingleSelectionBuilder(T ui) {
            this.ui = ui;
        }

        public SingleSelectionBuilder<T> crop(UCrop.Options options) {
            config.setCropOptions(options);
            return this;
        }

        /**
         * Keeps the picked files in the app's own storage, which needs no storage permission.
         */
        public SingleSelectionBuilder<T> useInternalStorage() {
            config.setUseInternalStorage(true);
            return this;
        }

        public Observable<Response<T, FileData>> usingCamera() {
            return Hub.create(new HubConfig(config, ui)).getReader().<T>pickImage();
        }

        public Observable<Response<T, FileData>> usingGallery() {
            return Hub.create(new HubConfig(config, ui)).getWriter().<T>pickFromGallery();
        }
    }
}
