/*
 * Supplies the PracticeResultPresenter for the scoreboard screen. It combines navigation, loader
 * navigation, the scoreboard model, user preferences and the scoreboard view. Each is taken from a
 * provider at get() time and passed to provideController, which delegates to
 * DemoGameScoreBoardModule.providePresenter and null-checks the result.
 */
package app.practice;

import app.di2.Preconditions;
import app.di2.Factory;
import javax.inject.Provider;

import app.navigation.Navigation;

import app.core2.SharedPreferencesRepository;

import app.base.LoaderNavigation;

public final class ControllerFactory implements Factory<PracticeResultPresenter> {
  private final Provider<Navigation> navigationProvider;
  private final Provider<LoaderNavigation> loaderNavigationProvider;
  private final Provider<DemoGameScoreBoardModel> modelProvider;
  private final Provider<SharedPreferencesRepository> userPrefsProvider;
  private final Provider<ScoreBoardView> viewProvider;

  public ControllerFactory(Provider<Navigation> navigationProvider,
      Provider<LoaderNavigation> loaderNavigationProvider,
      Provider<DemoGameScoreBoardModel> modelProvider, Provider<SharedPreferencesRepository> userPrefsProvider,
      Provider<ScoreBoardView> viewProvider) {
    this.navigationProvider = navigationProvider;
    this.loaderNavigationProvider = loaderNavigationProvider;
    this.modelProvider = modelProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.viewProvider = viewProvider;
  }

  public static ControllerFactory create(Provider<Navigation> navigationProvider,
      Provider<LoaderNavigation> loaderNavigationProvider,
      Provider<DemoGameScoreBoardModel> modelProvider, Provider<SharedPreferencesRepository> userPrefsProvider,
      Provider<ScoreBoardView> viewProvider) {
    return new ControllerFactory(navigationProvider, loaderNavigationProvider, modelProvider, userPrefsProvider, viewProvider);
  }

  /**
   * The parameter named loaderNavigationProvider holds a LoaderNavigation instance, not a
   * Provider; get() has already resolved it before this call.
   */
  public static PracticeResultPresenter provideController(Navigation navigation,
      LoaderNavigation loaderNavigationProvider, DemoGameScoreBoardModel model, SharedPreferencesRepository prefs,
      ScoreBoardView view) {
    return Preconditions.checkNotNullWithMessage(DemoGameScoreBoardModule.providePresenter(navigation, loaderNavigationProvider, model, prefs, view), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PracticeResultPresenter get() {
    // Every get() takes the model and the view from their providers again, so whether the
    // presenter shares them with other consumers depends on how those providers behave, not on
    // this factory.
    return provideController(navigationProvider.get(), loaderNavigationProvider.get(), modelProvider.get(), userPrefsProvider.get(), viewProvider.get());
  }
}
