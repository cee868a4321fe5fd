/*
 * Supplies the NetworkConnectivityChecker for the web view screen through
 * WebViewModuleKt.provideNetworkStateUseCase, taking only the WebViewActivity. The checker is the
 * single input of the factory that yields NetworkStateChecker.
 */
package webview;

import javax.inject.Provider;

import app.di2.Factory;
import app.di2.Preconditions;
import app.game.NetworkConnectivityChecker;
import com.lorberix.ui.webview.WebViewActivity;

public final class WebViewModule_ProvideWebRepositoryFactory implements Factory<NetworkConnectivityChecker> {
  private final Provider<WebViewActivity> webViewActivityProvider;

  public WebViewModule_ProvideWebRepositoryFactory(Provider<WebViewActivity> webViewActivityProvider) {
    this.webViewActivityProvider = webViewActivityProvider;
  }

  @Override
  public NetworkConnectivityChecker get() {
    // The activity is drawn from its provider on every call.
    return proxyProvideWebRepository(webViewActivityProvider.get());
  }

  public static WebViewModule_ProvideWebRepositoryFactory create(
      Provider<WebViewActivity> webViewActivityProvider) {
    return new WebViewModule_ProvideWebRepositoryFactory(webViewActivityProvider);
  }

  public static NetworkConnectivityChecker proxyProvideWebRepository(
      WebViewActivity webViewActivity) {
    // The result is checked against null with the @Provides message.
    return Preconditions.checkNotNullWithMessage(WebViewModuleKt.provideNetworkStateUseCase(webViewActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
