package app.scoreboard;

import app.base.LoaderNavigation;
import app.core2.UserPrefs;
import app.navigation.Navigation;

import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Despite its name, this supplies the ScoreBoardPresenter that
 * ScoreBoardActivityInjector.setPrimary stores. Its ScoreBoardFragment input is the type
 * ScoreBoardStaticFactory yields.
 */
public final class ScoreBoardStateFactory implements c_2<ScoreBoardPresenter> {
  /**
   * Names do not match types: clientProvider holds Navigation, loggerProvider LoaderNavigation,
   * repositoryProvider ScoreBoardModel, stateProvider ScoreBoardFragment.
   */
  private final Provider<Navigation> clientProvider;

  private final Provider<LoaderNavigation> loggerProvider;

  private final Provider<ScoreBoardModel> repositoryProvider;

  private final Provider<UserPrefs> settingsProvider;

  private final Provider<ScoreBoardFragment> stateProvider;

  public ScoreBoardStateFactory(Provider<Navigation> clientProvider,
      Provider<LoaderNavigation> loggerProvider, Provider<ScoreBoardModel> repositoryProvider,
      Provider<UserPrefs> settingsProvider, Provider<ScoreBoardFragment> stateProvider) {
    this.clientProvider = clientProvider;
    this.loggerProvider = loggerProvider;
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
    this.stateProvider = stateProvider;
  }

  public static ScoreBoardStateFactory create(
      Provider<Navigation> clientProvider, Provider<LoaderNavigation> loggerProvider,
      Provider<ScoreBoardModel> repositoryProvider, Provider<UserPrefs> settingsProvider,
      Provider<ScoreBoardFragment> stateProvider) {
    return new ScoreBoardStateFactory(clientProvider, loggerProvider, repositoryProvider, settingsProvider, stateProvider);
  }

  /**
   * The argument order follows ScoreBoardModule.providePresenter: Navigation, LoaderNavigation,
   * model, UserPrefs, fragment.
   */
  public static ScoreBoardPresenter provideState(Navigation client, LoaderNavigation logger,
      ScoreBoardModel repository, UserPrefs settings, ScoreBoardFragment state) {
    return e_2.c(
        ScoreBoardModule.providePresenter(client, logger, repository, settings, state),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public ScoreBoardPresenter get() {
    return provideState(clientProvider.get(), loggerProvider.get(), repositoryProvider.get(), settingsProvider.get(), stateProvider.get());
  }
}
