/*
 * Builds the WebViewPresenter from a NetworkStateChecker, a Navigation and a WebViewView through
 * WebViewModuleKt.provideWebViewPresenter. These inputs are what the web-presenter, web-API and
 * web-settings factories here supply, so this factory is the top of the web view chain.
 * WebViewActivity_MembersInjector assigns such a presenter to the activity.
 */
package webview;

import javax.inject.Provider;

import app.di2.Factory;
import app.di2.Preconditions;
import app.navigation.Navigation;

public final class WebViewModule_ProvideWebClientFactory implements Factory<WebViewPresenter> {
  private final Provider<NetworkStateChecker> networkStateCheckerProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<WebViewView> webViewViewProvider;

  public WebViewModule_ProvideWebClientFactory(
      Provider<NetworkStateChecker> networkStateCheckerProvider,
      Provider<Navigation> navigationProvider, Provider<WebViewView> webViewViewProvider) {
    this.networkStateCheckerProvider = networkStateCheckerProvider;
    this.navigationProvider = navigationProvider;
    this.webViewViewProvider = webViewViewProvider;
  }

  @Override
  public WebViewPresenter get() {
    // The state checker is drawn first, then navigation, then the view. Each provider is asked
    // again on every call.
    return proxyProvideWebClient(networkStateCheckerProvider.get(), navigationProvider.get(), webViewViewProvider.get());
  }

  public static WebViewModule_ProvideWebClientFactory create(
      Provider<NetworkStateChecker> networkStateCheckerProvider,
      Provider<Navigation> navigationProvider, Provider<WebViewView> webViewViewProvider) {
    return new WebViewModule_ProvideWebClientFactory(networkStateCheckerProvider, navigationProvider, webViewViewProvider);
  }

  public static WebViewPresenter proxyProvideWebClient(
      NetworkStateChecker networkStateChecker, Navigation navigation, WebViewView webViewView) {
    return Preconditions.checkNotNullWithMessage(WebViewModuleKt.provideWebViewPresenter(networkStateChecker, navigation, webViewView), "Cannot return null from a non-@Nullable @Provides method");
  }
}
