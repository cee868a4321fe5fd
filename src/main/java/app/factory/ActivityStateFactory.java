/*
 * Assembles a TickerSoundUseCase from three inputs: the HomeActivity, a SchedulerProvider and a
 * ToggleSoundsUseCase. The constructor only stores the three Providers. get() resolves them in
 * that order and passes them to provideActivityState, which forwards them to
 * HomeModule.provideTickerSoundUseCase and null-checks the result.
 */
package app.factory;

import app.di2.Factory;
import app.di2.Preconditions;
import app.game.TickerSoundUseCase;
import app.game.ToggleSoundsUseCase;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.home.HomeActivity;
import javax.inject.Provider;

public final class ActivityStateFactory implements Factory<TickerSoundUseCase> {
  private final Provider<HomeActivity> activityProvider;

  /**
   * Supplies the SchedulerProvider, which is passed second to HomeModule.
   */
  private final Provider<SchedulerProvider> bindingProvider;

  /**
   * Supplies the ToggleSoundsUseCase, which is passed last.
   */
  private final Provider<ToggleSoundsUseCase> stateProvider;

  public ActivityStateFactory(Provider<HomeActivity> activityProvider,
      Provider<SchedulerProvider> bindingProvider, Provider<ToggleSoundsUseCase> stateProvider) {
    this.activityProvider = activityProvider;
    this.bindingProvider = bindingProvider;
    this.stateProvider = stateProvider;
  }

  public static ActivityStateFactory create(Provider<HomeActivity> activityProvider,
      Provider<SchedulerProvider> bindingProvider, Provider<ToggleSoundsUseCase> stateProvider) {
    return new ActivityStateFactory(activityProvider, bindingProvider, stateProvider);
  }

  public static TickerSoundUseCase provideActivityState(HomeActivity activity,
      SchedulerProvider binding, ToggleSoundsUseCase state) {
    return Preconditions.checkNotNullWithMessage(HomeModule.provideTickerSoundUseCase(activity, binding, state), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TickerSoundUseCase get() {
    // All three providers are read, left to right, before HomeModule runs, so if any of them
    // fails, the module method is never reached.
    return provideActivityState(activityProvider.get(), bindingProvider.get(), stateProvider.get());
  }
}
