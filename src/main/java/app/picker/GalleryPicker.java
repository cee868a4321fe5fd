/*
 * Runs the gallery flow as one reactive chain: request storage permissions, start the file picker,
 * turn the picked Uri into file data, crop it, save it and wrap the result in a Response with code
 * -1. pickFromGallery builds the default picker; pickFromSource accepts any PickFile. The base
 * errorHandler maps cancellation and permission denial to data-less Responses.
 */
package app.picker;

import android.net.Uri;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import com.miguelbcr.ui.rx_paparazzo2.entities.Config;
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.entities.Ignore;
import com.miguelbcr.ui.rx_paparazzo2.entities.Response;
import com.miguelbcr.ui.rx_paparazzo2.entities.TargetUi;
import com.miguelbcr.ui.rx_paparazzo2.interactors.CropImage;
import com.miguelbcr.ui.rx_paparazzo2.interactors.GetPath;
import com.miguelbcr.ui.rx_paparazzo2.interactors.GrantPermissions;
import com.miguelbcr.ui.rx_paparazzo2.interactors.PermissionUtil;
import com.miguelbcr.ui.rx_paparazzo2.interactors.PickFile;
import com.miguelbcr.ui.rx_paparazzo2.interactors.SaveFile;
import com.miguelbcr.ui.rx_paparazzo2.interactors.StartIntent;

public final class GalleryPicker extends PickerBase {
    private final GrantPermissions galleryPicker;
    private final StartIntent pathConfig;
    private final GetPath imageStore;
    private final CropImage options;
    private final SaveFile pathResolver;
    private final TargetUi fileManager;
    private final Config requestOptions;

    public GalleryPicker(GrantPermissions galleryPicker, StartIntent pathConfig, GetPath imageStore,
                         CropImage options, SaveFile pathResolver, TargetUi fileManager, Config requestOptions) {
        super(fileManager);
        this.galleryPicker = galleryPicker;
        this.pathConfig = pathConfig;
        this.imageStore = imageStore;
        this.options = options;
        this.pathResolver = pathResolver;
        this.fileManager = fileManager;
        this.requestOptions = requestOptions;
    }

    /**
     * Crops through options, then saves the cropped result through pathResolver.
     */
    private Observable<FileData> storeImage(FileData resultUri) {
        return options
                .with(resultUri)
                .react()
                .flatMap(new Function<FileData, ObservableSource<FileData>>() {
                    @Override
                    public ObservableSource<FileData> apply(FileData image)
                            throws Exception {
                        return pathResolver.with(image).react();
                    }
                });
    }

    /**
     * Only storage permissions are requested, chosen by the config's internal-storage setting; no
     * camera permission is involved.
     */
    private String[] requiredPermissions() {
        return PermissionUtil.getReadAndWriteStoragePermissions(requestOptions.useInternalStorage());
    }

    /**
     * Builds the picker from the UI target, the config and the intent starter, then delegates to
     * pickFromSource.
     */
    public <T> Observable<Response<T, FileData>> pickFromGallery() {
        return pickFromSource(new PickFile(fileManager, requestOptions, pathConfig));
    }

    /**
     * source.react() is subscribed only after the permission request and activity result emit. Its Uri
     * then passes through imageStore and storeImage in that order.
     */
    public <T> Observable<Response<T, FileData>> pickFromSource(final PickFile source) {
        return galleryPicker
                .with(requiredPermissions())
                .react()
                .flatMap(new Function<Ignore, ObservableSource<Uri>>() {
                    @Override
                    public ObservableSource<Uri> apply(Ignore activityResult)
                            throws Exception {
                        return source.react();
                    }
                })
                .flatMap(new Function<Uri, ObservableSource<FileData>>() {
                    @Override
                    public ObservableSource<FileData> apply(Uri uri) throws Exception {
                        return imageStore.with(uri).react();
                    }
                })
                .flatMap(new Function<FileData, ObservableSource<FileData>>() {
                    @Override
                    public ObservableSource<FileData> apply(FileData data)
                            throws Exception {
                        return storeImage(data);
                    }
                })
                .map(new Function<FileData, Response<T, FileData>>() {
                    @Override
                    public Response<T, FileData> apply(FileData data)
                            throws Exception {
                        // The code -1 marks success; a cancellation comes out of the error handler
                        // with code 0 instead.
                        return new Response<>(fileManager.ui(), data, -1);
                    }
                })
                .compose(this.<Response<T, FileData>>errorHandler());
    }
}
