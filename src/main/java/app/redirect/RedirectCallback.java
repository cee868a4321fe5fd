package app.redirect;

/**
 * Hears the final URL a landing URL redirects to (a Play Store link as market://).
 */
public interface RedirectCallback {
    void onRedirect(String url);
}
