/*
 * The repository it yields is the app.network.requests type, not the app.game type with the same
 * simple name. LeaderBoardFactoryKt.provideGetLeaderBoardDetailsApiUseCase builds it. On every
 * call get() draws a Context, an ApiClient and a SchedulerProvider from their providers, in that
 * order, and routes them through the static proxy.
 */
package app.di.core;

import android.content.Context;

import javax.inject.Provider;

import app.di2.Factory;
import app.di2.Preconditions;
import app.network.ApiClient;
import app.network.requests.LeaderBoardRepository;
import app.schedulers.SchedulerProvider;

/**
 * Supplies the LeaderBoardRepository from a Context, the API client and schedulers.
 * AppModule_ProvideScreenFactory takes this type as its first input.
 */
public final class AppModule_ProvideContextHelperFactory implements Factory<LeaderBoardRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<ApiClient> apiClientProvider;

  /**
   * The field holds a Provider of SchedulerProvider despite its name, so get() must call .get() on
   * it.
   */
  private final Provider<SchedulerProvider> schedulerProvider;

  public AppModule_ProvideContextHelperFactory(Provider<Context> contextProvider,
      Provider<ApiClient> apiClientProvider, Provider<SchedulerProvider> schedulerProvider) {
    this.contextProvider = contextProvider;
    this.apiClientProvider = apiClientProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public LeaderBoardRepository get() {
    return proxyProvideContextHelper(contextProvider.get(), apiClientProvider.get(), schedulerProvider.get());
  }

  public static AppModule_ProvideContextHelperFactory create(
      Provider<Context> contextProvider, Provider<ApiClient> apiClientProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new AppModule_ProvideContextHelperFactory(contextProvider, apiClientProvider, schedulerProvider);
  }

  public static LeaderBoardRepository proxyProvideContextHelper(Context context,
      ApiClient apiClient, SchedulerProvider schedulerProvider) {
    return Preconditions.checkNotNullWithMessage(LeaderBoardFactoryKt.provideGetLeaderBoardDetailsApiUseCase(context, apiClient, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
