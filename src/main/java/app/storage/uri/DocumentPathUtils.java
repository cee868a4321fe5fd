/*
 * Works out a file path from a uri by testing its form in a fixed order. A file uri gives its own
 * path. An external-storage document on the primary volume gives a path under the external storage
 * directory. Any other content uri is asked for its _data column. Every other uri, and any query
 * that fails or finds no row, yields null.
 */
package app.storage.uri;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;

/**
 * Turns a file, external-storage document or media content uri into a file path; null when the
 * uri names no file.
 */
class DocumentPathUtils {

    static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // A document id such as primary:Download/a.pdf splits into the volume primary and the
            // path Download/a.pdf, giving the external storage directory plus /Download/a.pdf; an
            // id with no colon or another volume gives null.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            }
            return null;
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (RuntimeException e) {
                return null;
            }
        }
        return null;
    }
}
