/*
 * Combines a QuizRepository, a SubmitPracticeGameResultApiUseCase and an AppDatabaseAccessor into
 * a PracticeResultSubmitter. get() resolves the three Providers in that order. provideCoreSettings
 * forwards them to HomeModule.provideGetGamePlayInfoUseCase and null-checks the result. The second
 * and third inputs have the types that HomeHelperFactory and CoreServiceFactory produce.
 */
package app.factory;

import app.core2.QuizRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import app.game.AppDatabaseAccessor;
import app.game.PracticeResultSubmitter;
import app.network.requests.SubmitPracticeGameResultApiUseCase;
import javax.inject.Provider;

public final class CoreSettingsFactory implements Factory<PracticeResultSubmitter> {
  private final Provider<QuizRepository> coreProvider;

  /**
   * Supplies the practice-result API use case, the second argument.
   */
  private final Provider<SubmitPracticeGameResultApiUseCase> settingsProvider;

  /**
   * Supplies the AppDatabaseAccessor, which is passed last.
   */
  private final Provider<AppDatabaseAccessor> serviceProvider;

  public CoreSettingsFactory(Provider<QuizRepository> coreProvider,
      Provider<SubmitPracticeGameResultApiUseCase> settingsProvider,
      Provider<AppDatabaseAccessor> serviceProvider) {
    this.coreProvider = coreProvider;
    this.settingsProvider = settingsProvider;
    this.serviceProvider = serviceProvider;
  }

  public static CoreSettingsFactory create(Provider<QuizRepository> coreProvider,
      Provider<SubmitPracticeGameResultApiUseCase> settingsProvider,
      Provider<AppDatabaseAccessor> serviceProvider) {
    return new CoreSettingsFactory(coreProvider, settingsProvider, serviceProvider);
  }

  public static PracticeResultSubmitter provideCoreSettings(QuizRepository core,
      SubmitPracticeGameResultApiUseCase settings, AppDatabaseAccessor service) {
    return Preconditions.checkNotNullWithMessage(HomeModule.provideGetGamePlayInfoUseCase(core, settings, service), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PracticeResultSubmitter get() {
    return provideCoreSettings(coreProvider.get(), settingsProvider.get(), serviceProvider.get());
  }
}
