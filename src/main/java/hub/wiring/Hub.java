/*
 * Abstract entry point whose create factory builds a HubImpl from the session and client held in a
 * HubConfig.
 */
package hub.wiring;

import app.picker.CameraPermissionPicker;
import app.picker.GalleryPicker;

public abstract class Hub {

    public static Hub create(HubConfig config) {
        return new HubImpl(config.getSession(), config.getClient());
    }

    public abstract CameraPermissionPicker getReader();

    public abstract GalleryPicker getWriter();
}
