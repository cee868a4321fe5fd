/*
 * Produces a SendUserDataUseCase from an ApiClient and a SchedulerProvider. get() obtains the
 * ApiClient first, then the scheduler. provideCombinedResult forwards both to
 * HomeModule.provideSendUserGamePlayDataUseCase, and a null return is stopped by the null check
 * with its fixed message instead of being passed on.
 */
package app.factory;

import app.di2.Factory;
import app.di2.Preconditions;
import app.game.SendUserDataUseCase;
import app.network.ApiClient;
import app.schedulers.SchedulerProvider;
import javax.inject.Provider;

public final class CombinedBindingFactory implements Factory<SendUserDataUseCase> {
  private final Provider<ApiClient> firstProvider;

  private final Provider<SchedulerProvider> secondProvider;

  public CombinedBindingFactory(Provider<ApiClient> firstProvider,
      Provider<SchedulerProvider> secondProvider) {
    this.firstProvider = firstProvider;
    this.secondProvider = secondProvider;
  }

  public static CombinedBindingFactory create(Provider<ApiClient> firstProvider,
      Provider<SchedulerProvider> secondProvider) {
    return new CombinedBindingFactory(firstProvider, secondProvider);
  }

  /**
   * Usable directly with dependencies that are already built, bypassing the Providers; the null
   * check still applies.
   */
  public static SendUserDataUseCase provideCombinedResult(ApiClient api,
      SchedulerProvider scheduler) {
    return Preconditions.checkNotNullWithMessage(HomeModule.provideSendUserGamePlayDataUseCase(api, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SendUserDataUseCase get() {
    return provideCombinedResult(firstProvider.get(), secondProvider.get());
  }
}
