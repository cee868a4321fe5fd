/*
 * Builds the ToggleSoundsUseCase from a SharedPreferencesRepository using
 * SettingsModule.provideToggleSounds. get() reads the preferences provider on every call and
 * caches nothing. The result matches the preferences argument that SettingsViewModelFactory passes
 * on to SettingsModule.provideSettingsInteractor.
 */
package settings;

import javax.inject.Provider;

import app.core2.SharedPreferencesRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import app.game.ToggleSoundsUseCase;

public final class SettingsPreferencesFactory implements Factory<ToggleSoundsUseCase> {
  private final Provider<SharedPreferencesRepository> configProvider;

  public SettingsPreferencesFactory(Provider<SharedPreferencesRepository> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public ToggleSoundsUseCase get() {
    return providePreferences(configProvider.get());
  }

  public static SettingsPreferencesFactory create(
      Provider<SharedPreferencesRepository> configProvider) {
    return new SettingsPreferencesFactory(configProvider);
  }

  public static ToggleSoundsUseCase providePreferences(SharedPreferencesRepository config) {
    // Callers that already hold a repository can use this static form directly.
    return Preconditions.checkNotNullWithMessage(SettingsModule.provideToggleSounds(config), "Cannot return null from a non-@Nullable @Provides method");
  }

}
