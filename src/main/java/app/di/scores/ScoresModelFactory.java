package app.di.scores;

import app.loader.LoaderNavigation;
import app.navigation.Navigation;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Yields ScoresPresenter from the ScoresModel, Navigation, LoaderNavigation and ScoresView.
 */
public final class ScoresModelFactory implements c_2<ScoresPresenter> {
  private final Provider<ScoresModel> repositoryProvider;

  private final Provider<Navigation> contextProvider;

  private final Provider<LoaderNavigation> dataSourceProvider;

  private final Provider<ScoresView> routerProvider;

  public ScoresModelFactory(Provider<ScoresModel> repositoryProvider,
      Provider<Navigation> contextProvider, Provider<LoaderNavigation> dataSourceProvider,
      Provider<ScoresView> routerProvider) {
    this.repositoryProvider = repositoryProvider;
    this.contextProvider = contextProvider;
    this.dataSourceProvider = dataSourceProvider;
    this.routerProvider = routerProvider;
  }

  /**
   * Resolves its four providers on every call, in constructor order: model, navigation, loader,
   * view.
   */
  @Override
  public ScoresPresenter get() {
    return provideModel(repositoryProvider.get(), contextProvider.get(), dataSourceProvider.get(), routerProvider.get());
  }

  public static ScoresModelFactory create(
      Provider<ScoresModel> repositoryProvider, Provider<Navigation> contextProvider,
      Provider<LoaderNavigation> dataSourceProvider, Provider<ScoresView> routerProvider) {
    return new ScoresModelFactory(repositoryProvider, contextProvider, dataSourceProvider, routerProvider);
  }

  /**
   * Proxies {@link ScoresFactory#providePresenter(ScoresModel, Navigation, LoaderNavigation, ScoresView)}.
   */
  public static ScoresPresenter provideModel(ScoresModel repository, Navigation context,
      LoaderNavigation dataSource, ScoresView view) {
    // The argument order repository, context, dataSource, view matches providePresenter.
    return e_2.c(ScoresFactory.providePresenter(repository, context, dataSource, view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
