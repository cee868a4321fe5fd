package app.di.scores;

import app.network.requests.AverageScoreRepository;
import app.network.requests.HighScoresRepository;
import kk.a_2;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Combines the average and high score repositories into ScoresModel, which ScoresModelFactory
 * takes as its first input.
 */
public final class ScoresRepositoryFactory implements c_2<ScoresModel> {
  private final a_2<AverageScoreRepository> presenterProvider;

  private final a_2<HighScoresRepository> viewModelProvider;

  public ScoresRepositoryFactory(a_2<AverageScoreRepository> presenterProvider,
      a_2<HighScoresRepository> viewModelProvider) {
    this.presenterProvider = presenterProvider;
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * Average scores are resolved before high scores on each call.
   */
  @Override
  public ScoresModel get() {
    return provideRepository(presenterProvider.get(), viewModelProvider.get());
  }

  public static ScoresRepositoryFactory create(a_2<AverageScoreRepository> presenterProvider,
      a_2<HighScoresRepository> viewModelProvider) {
    return new ScoresRepositoryFactory(presenterProvider, viewModelProvider);
  }

  /**
   * Proxies {@link ScoresFactory#provideModel(AverageScoreRepository, HighScoresRepository)}.
   */
  public static ScoresModel provideRepository(AverageScoreRepository averageScoresUseCase,
      HighScoresRepository highScoresUseCase) {
    // Given both repositories, this builds the model without any provider.
    return e_2.c(ScoresFactory.provideModel(averageScoresUseCase, highScoresUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
