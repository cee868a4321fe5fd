package app.scoreboard;

import app.game.DelayedCompletableFactory;
import app.schedulers.SchedulerProvider;

import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Despite its name, this supplies a DelayedCompletableFactory, built from the SchedulerProvider
 * alone via ScoreBoardModule.provideWaitUseCase.
 */
public final class ScoreBoardSettingsFactory implements c_2<DelayedCompletableFactory> {
  private final Provider<SchedulerProvider> settingsProvider;

  public ScoreBoardSettingsFactory(Provider<SchedulerProvider> settingsProvider) {
    this.settingsProvider = settingsProvider;
  }

  public static ScoreBoardSettingsFactory create(Provider<SchedulerProvider> settingsProvider) {
    return new ScoreBoardSettingsFactory(settingsProvider);
  }

  public static DelayedCompletableFactory provideSettings(SchedulerProvider settings) {
    return e_2.c(
        ScoreBoardModule.provideWaitUseCase(settings),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DelayedCompletableFactory get() {
    // The SchedulerProvider is fetched anew on each get().
    return provideSettings(settingsProvider.get());
  }
}
