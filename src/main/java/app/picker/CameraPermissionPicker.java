package app.picker;

import android.content.pm.PackageManager;

import java.util.Arrays;

import ki.o_2;
import ki.r_2;

import me.d_2;

import oe.e_2;
import oe.g_2;
import oe.i_2;
import oe.l_2;

/**
 * Takes a photo from cameraSource, processes and stores it, and emits it with code -1.
 * Cancellation and denial come out as results without data.
 */
public final class CameraPermissionPicker extends PickerBase {
    private final l_2 cameraSource;
    private final oe.a_2 imageConfig;
    private final i_2 imageStore;
    private final e_2 pickerOptions;
    private final me.e_2 fileManager;
    private final me.a_2 hubClient;

    public CameraPermissionPicker(l_2 cameraSource,
                                  oe.a_2 imageConfig,
                                  i_2 imageStore,
                                  e_2 pickerOptions,
                                  me.e_2 fileManager,
                                  me.a_2 hubClient) {
        super(fileManager);
        this.cameraSource = cameraSource;
        this.imageConfig = imageConfig;
        this.imageStore = imageStore;
        this.pickerOptions = pickerOptions;
        this.fileManager = fileManager;
        this.hubClient = hubClient;
    }

    /**
     * Returns a new array with first's elements followed by second's, and neither input is
     * changed. For example, {a} and {b} give {a, b}.
     */
    private static <T> T[] concat(T[] first, T[] second) {
        T[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * CAMERA is added only when the manifest declares it. Otherwise nothing is added.
     */
    private String[] requiredPermissions() {
        String[] permissions = hasCameraPermission() ? new String[]{"android.permission.CAMERA"} : new String[]{};
        return permissions;
    }

    /**
     * The image goes through imageConfig and then imageStore. An error in either step ends the
     * stream and reaches errorHandler.
     */
    private o_2<me.b_2> processImage(me.b_2 uri) {
        return imageConfig
                .j(uri)
                .i()
                .D(new qi.e_2<me.b_2, r_2<me.b_2>>() {
                    @Override
                    public r_2<me.b_2> apply(me.b_2 image)
                            throws Exception {
                        return imageStore.j(image).d();
                    }
                });
    }

    // True when the app's manifest declares the camera permission.
    private boolean hasCameraPermission() {
        // Stays false if the package lookup fails or no permissions are declared.
        boolean hasCameraPermission = false;
        try {
            String packageName = fileManager.c().getPackageName();
            String[] requestedPermissions = fileManager.c().getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
            // PackageInfo.requestedPermissions is null when the app declares no permissions.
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

    private String[] permissionsToRequest() {
        // The permissions derived from hubClient come first, then CAMERA if it is declared.
        return concat(g_2.a(hubClient.m()), requiredPermissions());
    }

    /**
     * Each step starts only after the previous one emits: the permission request and activity
     * result, then capture, then processing, then wrapping.
     */
    public <T> o_2<d_2<T, me.b_2>> pickImage() {
        return pickerOptions
                .b(permissionsToRequest())
                .a()
                .D(new qi.e_2<com.miguelbcr.ui.rx_paparazzo2.entities.a_2, r_2<me.b_2>>() {
                    @Override
                    public r_2<me.b_2> apply(com.miguelbcr.ui.rx_paparazzo2.entities.a_2 activityResult)
                            throws Exception {
                        return cameraSource.d();
                    }
                })
                .D(new qi.e_2<me.b_2, r_2<me.b_2>>() {
                    @Override
                    public r_2<me.b_2> apply(me.b_2 uri) throws Exception {
                        return processImage(uri);
                    }
                })
                .P(new qi.e_2<me.b_2, d_2<T, me.b_2>>() {
                    @Override
                    public d_2<T, me.b_2> apply(me.b_2 data)
                            throws Exception {
                        // -1 marks a delivered image. errorHandler uses 0 for cancellation and the
                        // denial's own value for a denied permission.
                        return new d_2<>(fileManager.e(), data, -1);
                    }
                })
                .l(this.<d_2<T, me.b_2>>errorHandler());
    }
}
