/*
 * Builds a ScoresView from a ViewPagerAdapter. get() resolves the adapter and passes it to the
 * static provideConfig, which calls ScoresFactory.provideView and checks the result for null.
 * ScoresServiceFactory in the same package yields the ViewPagerAdapter type needed here.
 */
package app.di.scores;

import app.ui.adapters.ViewPagerAdapter;
import javax.inject.Provider;
import app.di2.Factory;
import app.di2.Preconditions;

public final class ScoresConfigFactory implements Factory<ScoresView> {
  private final Provider<ViewPagerAdapter> serviceProvider;

  public ScoresConfigFactory(Provider<ViewPagerAdapter> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ScoresView get() {
    // There is no caching, so every call resolves the adapter again.
    return provideConfig(serviceProvider.get());
  }

  public static ScoresConfigFactory create(Provider<ViewPagerAdapter> serviceProvider) {
    return new ScoresConfigFactory(serviceProvider);
  }

  /**
   * Proxies {@link ScoresFactory#provideView(ViewPagerAdapter)}.
   */
  public static ScoresView provideConfig(ViewPagerAdapter viewPagerAdapter) {
    return Preconditions.checkNotNullWithMessage(ScoresFactory.provideView(viewPagerAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
