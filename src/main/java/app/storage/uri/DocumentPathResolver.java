/*
 * Turns a content Uri into a file path string. Callers get a resolver from create and then call
 * resolvePath, and a subclass does the lookup.
 */
package app.storage.uri;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

public abstract class DocumentPathResolver {

    DocumentPathResolver(DocumentPathResolver parent) {}

    /**
     * Gives a resolver only on API level 19 (KitKat) and above. Below that it returns null, so
     * callers must check the result before calling resolvePath.
     */
    public static DocumentPathResolver create(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return new KitKatDocumentPathResolver(null, context, uri);
        }

        return null;
    }

    public abstract String resolvePath();

}
