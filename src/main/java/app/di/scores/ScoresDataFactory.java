package app.di.scores;

import app.loader.LoaderNavigation;
import app.navigation.Navigation;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Builds LoaderNavigation for the scores screen from a Navigation, which is the type
 * ScoresContextFactory produces.
 */
public final class ScoresDataFactory implements c_2<LoaderNavigation> {
  private final Provider<Navigation> contextProvider;

  public ScoresDataFactory(Provider<Navigation> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Resolves Navigation on every call, and nothing is cached.
   */
  @Override
  public LoaderNavigation get() {
    return provideDataSource(contextProvider.get());
  }

  public static ScoresDataFactory create(Provider<Navigation> contextProvider) {
    return new ScoresDataFactory(contextProvider);
  }

  /**
   * Proxies {@link ScoresFactory#provideLoaderNavigation(Navigation)}.
   */
  public static LoaderNavigation provideDataSource(Navigation context) {
    return e_2.c(ScoresFactory.provideLoaderNavigation(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
