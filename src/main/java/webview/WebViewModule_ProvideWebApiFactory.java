/*
 * Supplies the Navigation for the web view screen through WebViewModuleKt.provideNavigation,
 * taking only the WebViewActivity. The presenter factory in this package takes it as its second
 * input.
 */
package webview;

import javax.inject.Provider;

import app.di2.Factory;
import app.di2.Preconditions;
import app.navigation.Navigation;
import com.lorberix.ui.webview.WebViewActivity;

public final class WebViewModule_ProvideWebApiFactory implements Factory<Navigation> {
  private final Provider<WebViewActivity> webViewActivityProvider;

  public WebViewModule_ProvideWebApiFactory(Provider<WebViewActivity> webViewActivityProvider) {
    this.webViewActivityProvider = webViewActivityProvider;
  }

  @Override
  public Navigation get() {
    // The activity is drawn from its provider on each call and is not kept here.
    return proxyProvideWebApi(webViewActivityProvider.get());
  }

  public static WebViewModule_ProvideWebApiFactory create(
      Provider<WebViewActivity> webViewActivityProvider) {
    return new WebViewModule_ProvideWebApiFactory(webViewActivityProvider);
  }

  public static Navigation proxyProvideWebApi(WebViewActivity webViewActivity) {
    return Preconditions.checkNotNullWithMessage(WebViewModuleKt.provideNavigation(webViewActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
