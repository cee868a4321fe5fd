/*
 * Builds one object graph of image interactors per hub and exposes two pickers assembled from it.
 * Every interactor receives the same TargetUi and Config, and several instances are shared. The
 * ImageUtils named cache feeds DownloadFile, TakePhoto, CropImage and SaveFile, and StartIntent
 * feeds TakePhoto, CropImage and GalleryPicker. Both pickers share the same CropImage, SaveFile
 * and GrantPermissions.
 */
package hub.wiring;

import app.picker.CameraPermissionPicker;
import app.picker.GalleryPicker;
import com.miguelbcr.ui.rx_paparazzo2.entities.Config;
import com.miguelbcr.ui.rx_paparazzo2.entities.TargetUi;
import com.miguelbcr.ui.rx_paparazzo2.interactors.CropImage;
import com.miguelbcr.ui.rx_paparazzo2.interactors.DownloadFile;
import com.miguelbcr.ui.rx_paparazzo2.interactors.GetDimens;
import com.miguelbcr.ui.rx_paparazzo2.interactors.GetPath;
import com.miguelbcr.ui.rx_paparazzo2.interactors.GrantPermissions;
import com.miguelbcr.ui.rx_paparazzo2.interactors.ImageUtils;
import com.miguelbcr.ui.rx_paparazzo2.interactors.SaveFile;
import com.miguelbcr.ui.rx_paparazzo2.interactors.StartIntent;
import com.miguelbcr.ui.rx_paparazzo2.interactors.TakePhoto;

class HubImpl extends Hub {
    private final CameraPermissionPicker cameraPermissionPicker;
    private final GalleryPicker galleryPicker;
    private final GetPath repository;

    public HubImpl(TargetUi session, Config client) {
        StartIntent codec = new StartIntent(session);
        // Created before the interactors that take it as a constructor argument.
        ImageUtils cache = new ImageUtils(session, client);
        DownloadFile writerFactory = new DownloadFile(session, client, cache);
        TakePhoto router = new TakePhoto(client, codec, session, cache);
        GetDimens transport = new GetDimens(session, client);
        CropImage readerFactory = new CropImage(session, client, codec, cache);
        SaveFile sync = new SaveFile(session, client, transport, cache);
        GrantPermissions clock = new GrantPermissions(session);
        // GetPath wraps DownloadFile and is used only by the gallery picker.
        repository = new GetPath(client, session, writerFactory);
        // Both pickers are built last, once all their dependencies exist.
        cameraPermissionPicker = new CameraPermissionPicker(router, readerFactory, sync, clock, session, client);
        galleryPicker = new GalleryPicker(clock, codec, repository, readerFactory, sync, session, client);
    }

    @Override
    public CameraPermissionPicker getReader() {
        return cameraPermissionPicker;
    }

    @Override
    public GalleryPicker getWriter() {
        return galleryPicker;
    }
}
