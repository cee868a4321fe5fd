package hub.wiring;

import app.picker.CameraPermissionPicker;
import app.picker.GalleryPicker;
import components.Cache;
import components.Clock;
import components.Codec;
import components.ReaderFactory;
import components.Repository;
import components.Router;
import components.Sync;
import components.Transport;
import components.WriterFactory;
import me.HubClient;
import me.Session;

class HubImpl extends Hub {
    private final CameraPermissionPicker cameraPermissionPicker;
    private final GalleryPicker galleryPicker;
    private final Repository repository;

    public HubImpl(Session session, HubClient client) {
        Codec codec = new Codec(session);
        Cache cache = new Cache(session, client);
        WriterFactory writerFactory = new WriterFactory(session, client, cache);
        Router router = new Router(client, codec, session, cache);
        Transport transport = new Transport(session, client);
        ReaderFactory readerFactory = new ReaderFactory(session, client, codec, cache);
        Sync sync = new Sync(session, client, transport, cache);
        Clock clock = new Clock(session);
        repository = new Repository(client, session, writerFactory);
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
