/*
 * Gives the external cache directory of the shared application context, the base directory for
 * on-disk storage.
 */
package app.ads.sdk;

import app.context.AppContextHolder;

import java.io.File;

public class CacheDirUtils {
    public static File getExternalCacheDir2() {
        return AppContextHolder.getContext().getExternalCacheDir();
    }


}
