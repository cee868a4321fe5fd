/*
 * Builds the LeaderBoardPresenter from LeaderBoardUseCases and a LeaderBoardPageView through
 * LeaderBoardFactoryKt.provideLeaderBoardPresenter. The screen factory supplies the use cases and
 * the storage factory the view. ServiceInjector_MembersInjector assigns such a presenter, and a
 * view, to the LeaderBoardPageFragment.
 */
package app.di.core;

import javax.inject.Provider;

import app.di2.Factory;
import app.di2.Preconditions;

public final class AppModule_ProvideSessionFactory implements Factory<LeaderBoardPresenter> {
  private final Provider<LeaderBoardUseCases> leaderBoardUseCasesProvider;

  private final Provider<LeaderBoardPageView> leaderBoardPageViewProvider;

  public AppModule_ProvideSessionFactory(Provider<LeaderBoardUseCases> leaderBoardUseCasesProvider,
      Provider<LeaderBoardPageView> leaderBoardPageViewProvider) {
    this.leaderBoardUseCasesProvider = leaderBoardUseCasesProvider;
    this.leaderBoardPageViewProvider = leaderBoardPageViewProvider;
  }

  @Override
  public LeaderBoardPresenter get() {
    // The use cases are drawn before the view, both anew on each call.
    return proxyProvideSession(leaderBoardUseCasesProvider.get(), leaderBoardPageViewProvider.get());
  }

  public static AppModule_ProvideSessionFactory create(
      Provider<LeaderBoardUseCases> leaderBoardUseCasesProvider,
      Provider<LeaderBoardPageView> leaderBoardPageViewProvider) {
    return new AppModule_ProvideSessionFactory(leaderBoardUseCasesProvider, leaderBoardPageViewProvider);
  }

  public static LeaderBoardPresenter proxyProvideSession(LeaderBoardUseCases leaderBoardUseCases,
      LeaderBoardPageView leaderBoardPageView) {
    return Preconditions.checkNotNullWithMessage(LeaderBoardFactoryKt.provideLeaderBoardPresenter(leaderBoardUseCases, leaderBoardPageView), "Cannot return null from a non-@Nullable @Provides method");
  }
}
