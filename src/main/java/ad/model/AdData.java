/*
 * Read-only view of one ad: its ids, creative, size, splash assets, landing links, and impression
 * and click tracking URLs. Only the deep link and the media type can be changed through setters.
 */
package ad.model;

import java.util.List;

public interface AdData {

    String id();

    String rid();

    String imageUrl();

    String h5();

    String deepLink();
    void setDeepLink(String deepLink);

    List<String> clickTrackUrl();

    List<String> impTrackUrl();

    Object getVideo();

    int getMediaType();
    void setMediaType(int mediaType);

    String adm();

    String bundle();

    int dataSource();

    int height();

    String landingPage();

    int materielType();

    long rts();

    int splashCountTime();

    String splashImage();

    String splashNativeIcon();

    String splashNativeImage();

    int width();
}
