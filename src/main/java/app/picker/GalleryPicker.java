package app.picker;

import android.net.Uri;

import ki.o_2;
import ki.r_2;

import oe.d_2;
import oe.e_2;
import oe.g_2;
import oe.h_2;
import oe.i_2;
import oe.k_2;

/**
 * Picks an image from a source, the gallery by default, then resolves and stores it, and emits it
 * with code -1.
 */
public final class GalleryPicker extends PickerBase {
    private final e_2 galleryPicker;
    private final k_2 pathConfig;
    private final d_2 imageStore;
    private final oe.a_2 options;
    private final i_2 pathResolver;
    private final me.e_2 fileManager;
    private final me.a_2 requestOptions;

    public GalleryPicker(e_2 galleryPicker, k_2 pathConfig, d_2 imageStore,
                         oe.a_2 options, i_2 pathResolver, me.e_2 fileManager, me.a_2 requestOptions) {
        super(fileManager);
        this.galleryPicker = galleryPicker;
        this.pathConfig = pathConfig;
        this.imageStore = imageStore;
        this.options = options;
        this.pathResolver = pathResolver;
        this.fileManager = fileManager;
        this.requestOptions = requestOptions;
    }

    private o_2<me.b_2> storeImage(me.b_2 resultUri) {
        return options
                .j(resultUri)
                .i()
                .D(new qi.e_2<me.b_2, r_2<me.b_2>>() {
                    @Override
                    public r_2<me.b_2> apply(me.b_2 image)
                            throws Exception {
                        // The stored image is emitted only after pathResolver finishes with it.
                        return pathResolver.j(image).d();
                    }
                });
    }

    private String[] requiredPermissions() {
        // Unlike the camera picker, this never adds CAMERA and requests only the permissions
        // derived from requestOptions.
        return g_2.a(requestOptions.m());
    }

    public <T> o_2<me.d_2<T, me.b_2>> pickFromGallery() {
        // The default source is built from this picker's own fileManager, requestOptions and
        // pathConfig.
        return pickFromSource(new h_2(fileManager, requestOptions, pathConfig));
    }

    /**
     * source.e() is subscribed only after the permission request and activity result emit. Its Uri
     * then passes through imageStore and storeImage in that order.
     */
    public <T> o_2<me.d_2<T, me.b_2>> pickFromSource(final h_2 source) {
        return galleryPicker
                .b(requiredPermissions())
                .a()
                .D(new qi.e_2<com.miguelbcr.ui.rx_paparazzo2.entities.a_2, r_2<Uri>>() {
                    @Override
                    public r_2<Uri> apply(com.miguelbcr.ui.rx_paparazzo2.entities.a_2 activityResult)
                            throws Exception {
                        return source.e();
                    }
                })
                .D(new qi.e_2<Uri, r_2<me.b_2>>() {
                    @Override
                    public r_2<me.b_2> apply(Uri uri) throws Exception {
                        return imageStore.n(uri).m();
                    }
                })
                .D(new qi.e_2<me.b_2, r_2<me.b_2>>() {
                    @Override
                    public r_2<me.b_2> apply(me.b_2 data)
                            throws Exception {
                        return storeImage(data);
                    }
                })
                .P(new qi.e_2<me.b_2, me.d_2<T, me.b_2>>() {
                    @Override
                    public me.d_2<T, me.b_2> apply(me.b_2 data)
                            throws Exception {
                        // -1 marks a picked image, as distinct from the 0 and denial codes set by
                        // errorHandler.
                        return new me.d_2<>(fileManager.e(), data, -1);
                    }
                })
                .l(this.<me.d_2<T, me.b_2>>errorHandler());
    }
}
