package app.di.scores;

import app.adapter.ViewPagerAdapter;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Builds the ScoresView from a ViewPagerAdapter, which is the type ScoresServiceFactory produces.
 */
public final class ScoresConfigFactory implements c_2<ScoresView> {
  private final Provider<ViewPagerAdapter> serviceProvider;

  public ScoresConfigFactory(Provider<ViewPagerAdapter> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  /**
   * The adapter is resolved again for each view built.
   */
  @Override
  public ScoresView get() {
    return provideConfig(serviceProvider.get());
  }

  public static ScoresConfigFactory create(Provider<ViewPagerAdapter> serviceProvider) {
    return new ScoresConfigFactory(serviceProvider);
  }

  /**
   * Proxies {@link ScoresFactory#provideView(ViewPagerAdapter)}.
   */
  public static ScoresView provideConfig(ViewPagerAdapter viewPagerAdapter) {
    return e_2.c(ScoresFactory.provideView(viewPagerAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
