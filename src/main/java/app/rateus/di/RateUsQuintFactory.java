/*
 * Builds the RateUsPresenter from five providers, read left to right in get() and passed to
 * provideRateUsScreen. That method calls RateUsModule.provideRateUsPresenter and checks the result
 * with checkNotNullWithMessage. Four inputs are types the other rate-us factories supply:
 * RateUsModel from RateUsChainFactory, RateUsView from RateUsSingletonConfigFactory,
 * PlayStoreNavigation from RateUsSingletonFactory and Navigation from RateUsProviderFactory.
 */
package app.rateus.di;

import app.core2.SharedPreferencesRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import javax.inject.Provider;
import app.navigation.Navigation;
import app.playstore.PlayStoreNavigation;

/**
 * Supplies the RateUsPresenter from model, view, Play Store navigation, Navigation and SharedPreferencesRepository,
 * passed to the module in that order.
 */
public final class RateUsQuintFactory implements Factory<RateUsPresenter> {
  private final Provider<RateUsModel> firstProvider;

  private final Provider<RateUsView> secondProvider;

  private final Provider<PlayStoreNavigation> thirdProvider;

  private final Provider<Navigation> fourthProvider;

  private final Provider<SharedPreferencesRepository> fifthProvider;

  public RateUsQuintFactory(Provider<RateUsModel> firstProvider, Provider<RateUsView> secondProvider,
      Provider<PlayStoreNavigation> thirdProvider, Provider<Navigation> fourthProvider,
      Provider<SharedPreferencesRepository> fifthProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
    this.thirdProvider = thirdProvider;
    this.fourthProvider = fourthProvider;
    this.fifthProvider = fifthProvider;
  }

  public static RateUsQuintFactory create(Provider<RateUsModel> firstProvider,
      Provider<RateUsView> secondProvider, Provider<PlayStoreNavigation> thirdProvider,
      Provider<Navigation> fourthProvider, Provider<SharedPreferencesRepository> fifthProvider) {
    return new RateUsQuintFactory(firstProvider, secondProvider, thirdProvider, fourthProvider, fifthProvider);
  }

  public static RateUsPresenter provideRateUsScreen(RateUsModel first, RateUsView second,
      PlayStoreNavigation third, Navigation fourth, SharedPreferencesRepository fifth) {
    return Preconditions.checkNotNullWithMessage(RateUsModule.provideRateUsPresenter(first, second, third, fourth, fifth), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RateUsPresenter get() {
    // Each get() reads all five providers, so every presenter request also asks again for the
    // model, view and navigation values. Whether those are reused depends on the providers passed
    // in.
    return provideRateUsScreen(firstProvider.get(), secondProvider.get(), thirdProvider.get(), fourthProvider.get(), fifthProvider.get());
  }
}
