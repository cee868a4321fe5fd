/*
 * Builds a BankPaymentPresenter from a payment model, a Navigation, a LoaderNavigation, a
 * FirebaseUtils and a CreditsActivity2 view. get asks every stored provider once per call, in
 * constructor order. It feeds the results through the static provide to
 * CreditsProviders.INSTANCE.provideCreditsPresenter, and the result then goes through
 * checkNotNullWithMessage. Whatever the providers do on get, whether they build anew or reuse,
 * happens on every presenter request.
 */
package app.credits.di;

import app.di2.Factory;
import app.di2.Preconditions;
import app.navigation.Navigation;
import app.payment2.BankPaymentModel;
import app.payment2.BankPaymentPresenter;
import app.payment2.CreditsActivity2;
import app.common.FirebaseUtils;
import app.base.LoaderNavigation;

import javax.inject.Provider;

public final class CreditsComponentFactory implements Factory<BankPaymentPresenter> {
  /**
   * Each field is named after the factory in this package that yields its type, not after the
   * type. scopeProvider takes CreditsScopeFactory's BankPaymentModel, apiServiceProvider
   * ApiServiceFactory's Navigation, networkClientProvider NetworkClientFactory's LoaderNavigation,
   * imageLoaderProvider ImageLoaderFactory's FirebaseUtils, and configProvider ConfigFactory's
   * CreditsActivity2.
   */
  private final Provider<BankPaymentModel> scopeProvider;

  private final Provider<Navigation> apiServiceProvider;

  private final Provider<LoaderNavigation> networkClientProvider;

  private final Provider<FirebaseUtils> imageLoaderProvider;

  private final Provider<CreditsActivity2> configProvider;

  public CreditsComponentFactory(Provider<BankPaymentModel> scopeProvider,
      Provider<Navigation> apiServiceProvider,
      Provider<LoaderNavigation> networkClientProvider,
      Provider<FirebaseUtils> imageLoaderProvider,
      Provider<CreditsActivity2> configProvider) {
    this.scopeProvider = scopeProvider;
    this.apiServiceProvider = apiServiceProvider;
    this.networkClientProvider = networkClientProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.configProvider = configProvider;
  }

  public static CreditsComponentFactory create(Provider<BankPaymentModel> scopeProvider,
      Provider<Navigation> apiServiceProvider,
      Provider<LoaderNavigation> networkClientProvider,
      Provider<FirebaseUtils> imageLoaderProvider, Provider<CreditsActivity2> configProvider) {
    return new CreditsComponentFactory(scopeProvider, apiServiceProvider, networkClientProvider, imageLoaderProvider, configProvider);
  }

  public static BankPaymentPresenter provide(BankPaymentModel scope, Navigation apiService,
      LoaderNavigation networkClient, FirebaseUtils imageLoader, CreditsActivity2 config) {
    return Preconditions.checkNotNullWithMessage(CreditsProviders.INSTANCE.provideCreditsPresenter(scope, apiService, networkClient, imageLoader, config), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public BankPaymentPresenter get() {
    return provide(scopeProvider.get(), apiServiceProvider.get(), networkClientProvider.get(), imageLoaderProvider.get(), configProvider.get());
  }
}
