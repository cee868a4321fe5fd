/*
 * Supplies the LeaderBoardPageView from a CountryRepository through
 * LeaderBoardFactoryKt.provideLeaderBoardView. The session factory feeds it to the presenter, and
 * the fragment injector can assign it as the fragment's view.
 */
package app.di.core;

import javax.inject.Provider;

import app.countries.CountryRepository;
import app.di2.Factory;
import app.di2.Preconditions;

public final class AppModule_ProvideStorageFactory implements Factory<LeaderBoardPageView> {
  private final Provider<CountryRepository> countryRepositoryProvider;

  public AppModule_ProvideStorageFactory(Provider<CountryRepository> countryRepositoryProvider) {
    this.countryRepositoryProvider = countryRepositoryProvider;
  }

  @Override
  public LeaderBoardPageView get() {
    return proxyProvideStorage(countryRepositoryProvider.get());
  }

  public static AppModule_ProvideStorageFactory create(
      Provider<CountryRepository> countryRepositoryProvider) {
    return new AppModule_ProvideStorageFactory(countryRepositoryProvider);
  }

  public static LeaderBoardPageView proxyProvideStorage(CountryRepository countryRepository) {
    return Preconditions.checkNotNullWithMessage(LeaderBoardFactoryKt.provideLeaderBoardView(countryRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
