/*
 * Turns a Navigation into a LoaderNavigation by passing it to
 * ScoreBoardModule.provideLoaderNavigation. The static provideEventLogger does that work, and the
 * instance get() only supplies the Navigation from its provider.
 */
package app.scoreboard;

import app.base.LoaderNavigation;
import app.navigation.Navigation;

import javax.inject.Provider;
import app.di2.Factory;
import app.di2.Preconditions;

public final class ScoreBoardEventLoggerFactory implements Factory<LoaderNavigation> {
  private final Provider<Navigation> clientProvider;

  public ScoreBoardEventLoggerFactory(Provider<Navigation> clientProvider) {
    this.clientProvider = clientProvider;
  }

  public static ScoreBoardEventLoggerFactory create(Provider<Navigation> clientProvider) {
    return new ScoreBoardEventLoggerFactory(clientProvider);
  }

  public static LoaderNavigation provideEventLogger(Navigation client) {
    return Preconditions.checkNotNullWithMessage(
        ScoreBoardModule.provideLoaderNavigation(client),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Reading clientProvider here, rather than in the constructor, defers creating the Navigation
   * until a LoaderNavigation is actually needed.
   */
  @Override
  public LoaderNavigation get() {
    return provideEventLogger(clientProvider.get());
  }
}
