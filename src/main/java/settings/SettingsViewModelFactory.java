/*
 * Assembles the SettingsInteractor from ten inputs: the activity, several repositories and use
 * cases, and values of the types the other settings factories build (ToggleSoundsUseCase,
 * LogOutRequest, BecomeMemberRepository, NetworkConnectivityChecker). get() pulls one value from
 * each provider, left to right in field order, and passes all ten through the static
 * provideViewModel to SettingsModule.provideSettingsInteractor. Nothing is cached, so each get()
 * repeats every provider call and the module call. The constructor, create and provideViewModel
 * all keep the same argument order.
 */
package settings;

import javax.inject.Provider;

import com.lorberix.models.scarlet.GameStatusRepository;
import com.lorberix.ui.settings.SettingsActivity;

import app.core2.RemoteConfigRepository;
import app.core2.SharedPreferencesRepository;
import app.countries.CountrySelectionStore;
import app.di2.Factory;
import app.di2.Preconditions;
import app.game.NetworkConnectivityChecker;
import app.game.ShareAppLinkUseCase;
import app.game.ToggleSoundsUseCase;
import app.network.requests.BecomeMemberRepository;
import app.network.requests.LogOutRequest;

public final class SettingsViewModelFactory implements Factory<SettingsInteractor> {
  private final Provider<SettingsActivity> activityProvider;

  /**
   * Supplies the ToggleSoundsUseCase that is passed as preferences.
   */
  private final Provider<ToggleSoundsUseCase> preferencesProvider;

  private final Provider<SharedPreferencesRepository> configProvider;

  /**
   * Supplies the CountrySelectionStore that is passed as settings.
   */
  private final Provider<CountrySelectionStore> settingsProvider;

  /**
   * Supplies the LogOutRequest that is passed as presenter.
   */
  private final Provider<LogOutRequest> presenterProvider;

  private final Provider<GameStatusRepository> statusRepositoryProvider;

  /**
   * Supplies the RemoteConfigRepository that is passed as repository.
   */
  private final Provider<RemoteConfigRepository> repositoryProvider;

  /**
   * Supplies the ShareAppLinkUseCase that is passed as navigator.
   */
  private final Provider<ShareAppLinkUseCase> navigatorProvider;

  /**
   * Supplies the BecomeMemberRepository that is passed as controller.
   */
  private final Provider<BecomeMemberRepository> controllerProvider;

  /**
   * Supplies the NetworkConnectivityChecker that is passed as store.
   */
  private final Provider<NetworkConnectivityChecker> storeProvider;

  public SettingsViewModelFactory(Provider<SettingsActivity> activityProvider,
                                  Provider<ToggleSoundsUseCase> preferencesProvider,
                                  Provider<SharedPreferencesRepository> configProvider,
                                  Provider<CountrySelectionStore> settingsProvider,
                                  Provider<LogOutRequest> presenterProvider,
                                  Provider<GameStatusRepository> statusRepositoryProvider,
                                  Provider<RemoteConfigRepository> repositoryProvider,
                                  Provider<ShareAppLinkUseCase> navigatorProvider,
                                  Provider<BecomeMemberRepository> controllerProvider,
                                  Provider<NetworkConnectivityChecker> storeProvider) {
    this.activityProvider = activityProvider;
    this.preferencesProvider = preferencesProvider;
    this.configProvider = configProvider;
    this.settingsProvider = settingsProvider;
    this.presenterProvider = presenterProvider;
    this.statusRepositoryProvider = statusRepositoryProvider;
    this.repositoryProvider = repositoryProvider;
    this.navigatorProvider = navigatorProvider;
    this.controllerProvider = controllerProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public SettingsInteractor get() {
    // The order of these ten calls must match provideViewModel's parameters. A provider that
    // throws stops the remaining providers and the module call.
    return provideViewModel(activityProvider.get(), preferencesProvider.get(), configProvider.get(), settingsProvider.get(), presenterProvider.get(), statusRepositoryProvider.get(), repositoryProvider.get(), navigatorProvider.get(), controllerProvider.get(), storeProvider.get());
  }

  public static SettingsViewModelFactory create(
      Provider<SettingsActivity> activityProvider,
      Provider<ToggleSoundsUseCase> preferencesProvider,
      Provider<SharedPreferencesRepository> configProvider,
      Provider<CountrySelectionStore> settingsProvider,
      Provider<LogOutRequest> presenterProvider,
      Provider<GameStatusRepository> statusRepositoryProvider,
      Provider<RemoteConfigRepository> repositoryProvider,
      Provider<ShareAppLinkUseCase> navigatorProvider,
      Provider<BecomeMemberRepository> controllerProvider,
      Provider<NetworkConnectivityChecker> storeProvider) {
    // create is a static alternative to the constructor, taking the same arguments in the same
    // order.
    return new SettingsViewModelFactory(activityProvider, preferencesProvider, configProvider, settingsProvider, presenterProvider, statusRepositoryProvider, repositoryProvider, navigatorProvider, controllerProvider, storeProvider);
  }

  public static SettingsInteractor provideViewModel(SettingsActivity activity,
      ToggleSoundsUseCase preferences,
      SharedPreferencesRepository config,
      CountrySelectionStore settings,
      LogOutRequest presenter,
      GameStatusRepository statusRepository,
      RemoteConfigRepository repository,
      ShareAppLinkUseCase navigator,
      BecomeMemberRepository controller,
      NetworkConnectivityChecker store) {
    // The module method carries a different name from this one. The message given to
    // checkNotNullWithMessage marks a null return as not permitted.
    return Preconditions.checkNotNullWithMessage(SettingsModule.provideSettingsInteractor(activity, preferences, config, settings, presenter, statusRepository, repository, navigator, controller, store),
        "Cannot return null from a non-@Nullable @Provides method");
  }

}
