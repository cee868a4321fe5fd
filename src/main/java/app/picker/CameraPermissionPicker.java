/*
 * Runs the camera flow as one reactive chain: request storage permissions, plus the camera
 * permission when the manifest declares it, then take a photo, crop it, save it and wrap the file
 * in a Response with code -1. Each step subscribes only after the previous one emits. The base
 * errorHandler turns cancellation and permission denial into data-less Responses.
 */
package app.picker;

import android.content.pm.PackageManager;

import java.util.Arrays;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import com.miguelbcr.ui.rx_paparazzo2.entities.Config;
import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.entities.Ignore;
import com.miguelbcr.ui.rx_paparazzo2.entities.Response;
import com.miguelbcr.ui.rx_paparazzo2.entities.TargetUi;

import com.miguelbcr.ui.rx_paparazzo2.interactors.CropImage;
import com.miguelbcr.ui.rx_paparazzo2.interactors.GrantPermissions;
import com.miguelbcr.ui.rx_paparazzo2.interactors.PermissionUtil;
import com.miguelbcr.ui.rx_paparazzo2.interactors.SaveFile;
import com.miguelbcr.ui.rx_paparazzo2.interactors.TakePhoto;

public final class CameraPermissionPicker extends PickerBase {
    private final TakePhoto cameraSource;
    private final CropImage imageConfig;
    private final SaveFile imageStore;
    private final GrantPermissions pickerOptions;
    private final TargetUi fileManager;
    private final Config hubClient;

    public CameraPermissionPicker(TakePhoto cameraSource,
                                  CropImage imageConfig,
                                  SaveFile imageStore,
                                  GrantPermissions pickerOptions,
                                  TargetUi fileManager,
                                  Config hubClient) {
        super(fileManager);
        this.cameraSource = cameraSource;
        this.imageConfig = imageConfig;
        this.imageStore = imageStore;
        this.pickerOptions = pickerOptions;
        this.fileManager = fileManager;
        this.hubClient = hubClient;
    }

    /**
     * Returns a new array: first's elements followed by second's. For example, [read, write] and
     * [camera] give [read, write, camera]; an empty second yields a plain copy of first.
     */
    private static <T> T[] concat(T[] first, T[] second) {
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * The camera permission is added only when the app's manifest lists it; otherwise only storage
     * permissions are requested.
     */
    private String[] requiredPermissions() {
        String[] permissions = hasCameraPermission() ? new String[]{"android.permission.CAMERA"} : new String[]{};
        return permissions;
    }

    /**
     * Runs crop and then save in sequence, so the saved file is the cropped one.
     */
    private Observable<FileData> processImage(FileData uri) {
        return imageConfig
                .with(uri)
                .react()
                .flatMap(new Function<FileData, ObservableSource<FileData>>() {
                    @Override
                    public ObservableSource<FileData> apply(FileData image)
                            throws Exception {
                        return imageStore.with(image).react();
                    }
                });
    }

    // True when the app's manifest declares the camera permission.
    private boolean hasCameraPermission() {
        boolean hasCameraPermission = false;
        try {
            String packageName = fileManager.getContext().getPackageName();
            String[] requestedPermissions = fileManager.getContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
            // requestedPermissions may be null when the manifest declares none, and that counts as
            // no camera permission.
            if (requestedPermissions != null && requestedPermissions.length > 0) {
                for (String permission : requestedPermissions) {
                    if (permission.equals("android.permission.CAMERA")) {
                        hasCameraPermission = true;
                        break;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Do nothing.
        }
        return hasCameraPermission;
    }

    /**
     * Storage permissions come first, then the optional camera permission; the storage set depends
     * on the config's internal-storage choice.
     */
    private String[] permissionsToRequest() {
        return concat(PermissionUtil.getReadAndWriteStoragePermissions(hubClient.useInternalStorage()), requiredPermissions());
    }

    /**
     * Nothing runs until the caller subscribes, and the camera starts only after the permission
     * step emits.
     */
    public <T> Observable<Response<T, FileData>> pickImage() {
        return pickerOptions
                .with(permissionsToRequest())
                .react()
                .flatMap(new Function<Ignore, ObservableSource<FileData>>() {
                    @Override
                    public ObservableSource<FileData> apply(Ignore activityResult)
                            throws Exception {
                        return cameraSource.react();
                    }
                })
                .flatMap(new Function<FileData, ObservableSource<FileData>>() {
                    @Override
                    public ObservableSource<FileData> apply(FileData uri) throws Exception {
                        return processImage(uri);
                    }
                })
                .map(new Function<FileData, Response<T, FileData>>() {
                    @Override
                    public Response<T, FileData> apply(FileData data)
                            throws Exception {
                        // The code -1 marks a successful pick, distinct from the 0 the error
                        // handler uses for cancellation.
                        return new Response<>(fileManager.ui(), data, -1);
                    }
                })
                .compose(this.<Response<T, FileData>>errorHandler());
    }
}
