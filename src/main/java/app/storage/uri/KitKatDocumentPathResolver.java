/*
 * Resolver for API 19 and up. It keeps the Context and Uri given at construction and passes both
 * to DocumentPathUtils.getPath on every resolvePath call.
 */
package app.storage.uri;

import android.content.Context;
import android.net.Uri;

class KitKatDocumentPathResolver extends DocumentPathResolver {

    private Context context;

    private Uri uri;

    KitKatDocumentPathResolver(DocumentPathResolver parent, Context context, Uri uri) {
        super(parent);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public String resolvePath() {
        return DocumentPathUtils.getPath(context, uri);
    }
}
