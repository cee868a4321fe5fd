/*
 * Opens an InputStream for a given name, letting each implementation decide how names map to
 * streams.
 */
package app.stream;

import java.io.InputStream;

public interface StreamOpener {
    InputStream open(String name);
}
