/*
 * Produces the MPesaPurchasePresenter from an MPesaPurchaseModel, a Navigation, a LoaderNavigation
 * and an MPesaView through MpesaModule.createPresenter. Its inputs are the types that
 * MpesaPresenterFactory, MpesaViewFactory, MpesaViewStateFactory and this package's
 * SingletonProviderFactory produce, which makes it the top of that graph. Unlike the buy-credits
 * presenter factory, it puts the view last in the argument list.
 */
package app.di.mpesa;

import app.di2.Factory;
import app.di2.Preconditions;
import javax.inject.Provider;
import app.base.LoaderNavigation;
import app.mpesa.MPesaPurchaseModel;
import app.mpesa.MPesaPurchasePresenter;
import app.mpesa.MPesaView;
import app.navigation.Navigation;

public final class MpesaViewModelFactory implements Factory<MPesaPurchasePresenter> {
  private final Provider<MPesaPurchaseModel> mpesaModelProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<LoaderNavigation> loaderNavigationProvider;

  private final Provider<MPesaView> mpesaViewProvider;

  public MpesaViewModelFactory(
      Provider<MPesaPurchaseModel> mpesaModelProvider,
      Provider<Navigation> navigationProvider,
      Provider<LoaderNavigation> loaderNavigationProvider,
      Provider<MPesaView> mpesaViewProvider) {
    this.mpesaModelProvider = mpesaModelProvider;
    this.navigationProvider = navigationProvider;
    this.loaderNavigationProvider = loaderNavigationProvider;
    this.mpesaViewProvider = mpesaViewProvider;
  }

  @Override
  public MPesaPurchasePresenter get() {
    // Providers are read left to right on each call, model first and view last, and nothing is
    // retained between calls.
    return provideViewModel(mpesaModelProvider.get(), navigationProvider.get(), loaderNavigationProvider.get(), mpesaViewProvider.get());
  }

  public static MpesaViewModelFactory create(
      Provider<MPesaPurchaseModel> mpesaModelProvider,
      Provider<Navigation> navigationProvider,
      Provider<LoaderNavigation> loaderNavigationProvider,
      Provider<MPesaView> mpesaViewProvider) {
    return new MpesaViewModelFactory(mpesaModelProvider, navigationProvider, loaderNavigationProvider, mpesaViewProvider);
  }

  public static MPesaPurchasePresenter provideViewModel(
      MPesaPurchaseModel mpesaModel,
      Navigation navigation,
      LoaderNavigation viewState,
      MPesaView view) {
    // The viewState parameter carries the LoaderNavigation, and the argument order here matches
    // createPresenter's.
    return Preconditions.checkNotNullWithMessage(MpesaModule.createPresenter(mpesaModel, navigation, viewState, view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
