package app.scoreboard;

import app.base.LoaderNavigation;
import app.navigation.Navigation;

import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Despite its name, this supplies LoaderNavigation from a Navigation via
 * ScoreBoardModule.provideLoaderNavigation.
 */
public final class ScoreBoardEventLoggerFactory implements c_2<LoaderNavigation> {
  private final Provider<Navigation> clientProvider;

  public ScoreBoardEventLoggerFactory(Provider<Navigation> clientProvider) {
    this.clientProvider = clientProvider;
  }

  public static ScoreBoardEventLoggerFactory create(Provider<Navigation> clientProvider) {
    return new ScoreBoardEventLoggerFactory(clientProvider);
  }

  public static LoaderNavigation provideEventLogger(Navigation client) {
    return e_2.c(
        ScoreBoardModule.provideLoaderNavigation(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LoaderNavigation get() {
    // The Navigation is fetched anew on each get().
    return provideEventLogger(clientProvider.get());
  }
}
