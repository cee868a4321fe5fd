/*
 * Builds the AppDatabaseAccessor from a QuizRepository by delegating to
 * HomeModule.provideDeleteSentDemoGameResultsUseCase. The repository Provider is read only inside
 * get(), and the module's result must be non-null to get past the check. CoreSettingsFactory takes
 * this accessor type as its third input.
 */
package app.factory;

import app.core2.QuizRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import app.game.AppDatabaseAccessor;
import javax.inject.Provider;

public final class CoreServiceFactory implements Factory<AppDatabaseAccessor> {
  private final Provider<QuizRepository> coreProvider;

  public CoreServiceFactory(Provider<QuizRepository> coreProvider) {
    this.coreProvider = coreProvider;
  }

  public static CoreServiceFactory create(Provider<QuizRepository> coreProvider) {
    return new CoreServiceFactory(coreProvider);
  }

  public static AppDatabaseAccessor provideCoreService(QuizRepository core) {
    return Preconditions.checkNotNullWithMessage(HomeModule.provideDeleteSentDemoGameResultsUseCase(core), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AppDatabaseAccessor get() {
    return provideCoreService(coreProvider.get());
  }
}
