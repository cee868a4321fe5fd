/*
 * Supplies the WebViewView from WebViewModuleKt.provideWebViewView, which takes no inputs, so
 * every create() call gets one static factory object.
 */
package webview;

import app.di2.Factory;
import app.di2.Preconditions;

public final class WebViewModule_ProvideWebSettingsFactory implements Factory<WebViewView> {
  private static final WebViewModule_ProvideWebSettingsFactory INSTANCE = new WebViewModule_ProvideWebSettingsFactory();

  @Override
  public WebViewView get() {
    // Each get() still calls provideWebViewView anew; the shared factory does not keep the view.
    return proxyProvideWebSettings();
  }

  public static WebViewModule_ProvideWebSettingsFactory create() {
    return INSTANCE;
  }

  public static WebViewView proxyProvideWebSettings() {
    return Preconditions.checkNotNullWithMessage(WebViewModuleKt.provideWebViewView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
