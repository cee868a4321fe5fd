/*
 * Produces the BuyCreditsPresenter by gathering a BuyCreditsModel, a BuyCreditsView, a Navigation
 * and a LoaderNavigation and passing them to BuyCreditsModule.createViewModel. It sits at the top
 * of the buy-credits graph. Its inputs are the types that CreditsRepositoryFactory,
 * SingletonProviderFactory, BuyCreditsViewFactory and ViewStateFactory produce, and the last of
 * those itself takes a Navigation.
 */
package app.di.buycredits;

import app.buycredits.BuyCreditsModel;
import app.buycredits.BuyCreditsPresenter;
import app.buycredits.BuyCreditsView;
import app.di2.Factory;
import app.di2.Preconditions;
import javax.inject.Provider;
import app.base.LoaderNavigation;
import app.navigation.Navigation;

public final class CreditsViewModelFactory implements Factory<BuyCreditsPresenter> {
  private final Provider<BuyCreditsModel> buyCreditsModelProvider;

  private final Provider<BuyCreditsView> buyCreditsViewProvider;

  private final Provider<Navigation> navigationProvider;

  private final Provider<LoaderNavigation> loaderNavigationProvider;

  public CreditsViewModelFactory(
      Provider<BuyCreditsModel> buyCreditsModelProvider,
      Provider<BuyCreditsView> buyCreditsViewProvider,
      Provider<Navigation> navigationProvider,
      Provider<LoaderNavigation> loaderNavigationProvider) {
    this.buyCreditsModelProvider = buyCreditsModelProvider;
    this.buyCreditsViewProvider = buyCreditsViewProvider;
    this.navigationProvider = navigationProvider;
    this.loaderNavigationProvider = loaderNavigationProvider;
  }

  @Override
  public BuyCreditsPresenter get() {
    // Model, view, navigation and loader are resolved in that order on each call, and no result is
    // kept between calls.
    return provideViewModel(buyCreditsModelProvider.get(), buyCreditsViewProvider.get(), navigationProvider.get(), loaderNavigationProvider.get());
  }

  public static CreditsViewModelFactory create(
      Provider<BuyCreditsModel> buyCreditsModelProvider,
      Provider<BuyCreditsView> buyCreditsViewProvider,
      Provider<Navigation> navigationProvider,
      Provider<LoaderNavigation> loaderNavigationProvider) {
    return new CreditsViewModelFactory(buyCreditsModelProvider, buyCreditsViewProvider, navigationProvider, loaderNavigationProvider);
  }

  public static BuyCreditsPresenter provideViewModel(
      BuyCreditsModel buyCreditsRepository,
      BuyCreditsView buyCreditsView,
      Navigation navigation,
      LoaderNavigation viewState) {
    // The parameter named viewState carries the LoaderNavigation, and the module's return is
    // checked against null.
    return Preconditions.checkNotNullWithMessage(BuyCreditsModule.createViewModel(buyCreditsRepository, buyCreditsView, navigation, viewState), "Cannot return null from a non-@Nullable @Provides method");
  }
}
