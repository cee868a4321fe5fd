/*
 * Turns a NetworkConnectivityChecker into the NetworkStateChecker the web view presenter needs,
 * through WebViewModuleKt.provideNetworkStateChecker. Its input is what the web-repository factory
 * builds from the activity, so connectivity reaches the presenter in two steps: activity to
 * connectivity checker, then to state checker.
 */
package webview;

import javax.inject.Provider;

import app.di2.Factory;
import app.di2.Preconditions;
import app.game.NetworkConnectivityChecker;

public final class WebViewModule_ProvideWebPresenterFactory implements Factory<NetworkStateChecker> {
  private final Provider<NetworkConnectivityChecker> networkConnectivityCheckerProvider;

  public WebViewModule_ProvideWebPresenterFactory(
      Provider<NetworkConnectivityChecker> networkConnectivityCheckerProvider) {
    this.networkConnectivityCheckerProvider = networkConnectivityCheckerProvider;
  }

  @Override
  public NetworkStateChecker get() {
    // The connectivity checker is drawn anew on each call, so any sharing rests with its provider.
    return proxyProvideWebPresenter(networkConnectivityCheckerProvider.get());
  }

  public static WebViewModule_ProvideWebPresenterFactory create(
      Provider<NetworkConnectivityChecker> networkConnectivityCheckerProvider) {
    return new WebViewModule_ProvideWebPresenterFactory(networkConnectivityCheckerProvider);
  }

  public static NetworkStateChecker proxyProvideWebPresenter(
      NetworkConnectivityChecker networkConnectivityChecker) {
    // A null from provideNetworkStateChecker meets the @Provides check.
    return Preconditions.checkNotNullWithMessage(WebViewModuleKt.provideNetworkStateChecker(networkConnectivityChecker), "Cannot return null from a non-@Nullable @Provides method");
  }
}
