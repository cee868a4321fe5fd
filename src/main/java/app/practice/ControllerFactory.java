package app.practice;

import app.di2.NullChecks;
import app.di2.ProvisionFactory;
import app.inject.InstanceProvider;

import app.navigation.Navigation;

import app.core2.UserPrefs;

import app.loader.LoaderNavigation;

/**
 * Builds the practice result presenter from navigation, loader navigation, the model, preferences
 * and the view.
 */
public final class ControllerFactory implements ProvisionFactory<PracticeResultPresenter> {
  private final InstanceProvider<Navigation> navigationProvider;
  private final InstanceProvider<LoaderNavigation> loaderNavigationProvider;
  private final InstanceProvider<DemoGameScoreBoardModel> modelProvider;
  private final InstanceProvider<UserPrefs> userPrefsProvider;
  private final InstanceProvider<ScoreBoardView> viewProvider;

  public ControllerFactory(InstanceProvider<Navigation> navigationProvider,
      InstanceProvider<LoaderNavigation> loaderNavigationProvider,
      InstanceProvider<DemoGameScoreBoardModel> modelProvider, InstanceProvider<UserPrefs> userPrefsProvider,
      InstanceProvider<ScoreBoardView> viewProvider) {
    this.navigationProvider = navigationProvider;
    this.loaderNavigationProvider = loaderNavigationProvider;
    this.modelProvider = modelProvider;
    this.userPrefsProvider = userPrefsProvider;
    this.viewProvider = viewProvider;
  }

  public static ControllerFactory create(InstanceProvider<Navigation> navigationProvider,
      InstanceProvider<LoaderNavigation> loaderNavigationProvider,
      InstanceProvider<DemoGameScoreBoardModel> modelProvider, InstanceProvider<UserPrefs> userPrefsProvider,
      InstanceProvider<ScoreBoardView> viewProvider) {
    return new ControllerFactory(navigationProvider, loaderNavigationProvider, modelProvider, userPrefsProvider, viewProvider);
  }

  public static PracticeResultPresenter provideController(Navigation navigation,
      LoaderNavigation loaderNavigationProvider, DemoGameScoreBoardModel model, UserPrefs prefs,
      ScoreBoardView view) {
    // Argument order must match DemoGameScoreBoardModule.providePresenter: navigation, loader
    // navigation, model, prefs, view. The parameter named loaderNavigationProvider holds a
    // LoaderNavigation value, not a provider. A null presenter fails the check.
    return NullChecks.checkNotNullWithMessage(DemoGameScoreBoardModule.providePresenter(navigation, loaderNavigationProvider, model, prefs, view), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PracticeResultPresenter get() {
    // Every call resolves all five providers, so the model and view are requested again each time.
    return provideController(navigationProvider.get(), loaderNavigationProvider.get(), modelProvider.get(), userPrefsProvider.get(), viewProvider.get());
  }
}
