/*
 * Assigns the presenter and view straight into WebViewActivity fields, which must stay public
 * because the activity sits in another package.
 */
package webview;

import com.lorberix.ui.webview.WebViewActivity;

public final class WebViewActivity_MembersInjector {
  public static void injectPresenter(WebViewActivity instance, WebViewPresenter presenter) {
    instance.webViewPresenter = presenter;
  }

  public static void injectHelper(WebViewActivity instance, WebViewView helper) {
    instance.webViewView = helper;
  }
}
