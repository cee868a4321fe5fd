/*
 * Builds the SignInByFirebaseAuthUseCase, the widest binding in this package, from seven inputs:
 * the HomeActivity, an ApiClient, a SchedulerProvider, a SharedPreferencesRepository, a
 * PlatformDetector, a SaveUserProfileUseCase and a CountryDetector. Three of these types come from
 * factories here: ActivityControllerFactory yields the PlatformDetector, RepositoryBindingFactory
 * the SaveUserProfileUseCase, and ActivityModelFactory the CountryDetector. The constructor stores
 * only Providers, and get() resolves all seven on each call and hands them to provideHomeScreen.
 */
package app.factory;

import app.core2.SharedPreferencesRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import app.dialogs.PlatformDetector;
import app.game.CountryDetector;
import app.game.SaveUserProfileUseCase;
import app.game.SignInByFirebaseAuthUseCase;
import app.network.ApiClient;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.home.HomeActivity;
import javax.inject.Provider;

public final class HomeScreenFactory implements Factory<SignInByFirebaseAuthUseCase> {
  private final Provider<HomeActivity> activityProvider;

  /**
   * Supplies the ApiClient, the second argument.
   */
  private final Provider<ApiClient> bindingProvider;

  /**
   * Supplies the SchedulerProvider, the third argument.
   */
  private final Provider<SchedulerProvider> helperProvider;

  /**
   * Supplies the SharedPreferencesRepository, the fourth argument.
   */
  private final Provider<SharedPreferencesRepository> repositoryProvider;

  /**
   * Supplies the PlatformDetector, the fifth argument.
   */
  private final Provider<PlatformDetector> modelProvider;

  /**
   * Supplies the SaveUserProfileUseCase, the sixth argument.
   */
  private final Provider<SaveUserProfileUseCase> serviceProvider;

  /**
   * Supplies the CountryDetector, the seventh and last argument.
   */
  private final Provider<CountryDetector> controllerProvider;

  public HomeScreenFactory(Provider<HomeActivity> activityProvider,
      Provider<ApiClient> bindingProvider, Provider<SchedulerProvider> helperProvider,
      Provider<SharedPreferencesRepository> repositoryProvider, Provider<PlatformDetector> modelProvider,
      Provider<SaveUserProfileUseCase> serviceProvider,
      Provider<CountryDetector> controllerProvider) {
    this.activityProvider = activityProvider;
    this.bindingProvider = bindingProvider;
    this.helperProvider = helperProvider;
    this.repositoryProvider = repositoryProvider;
    this.modelProvider = modelProvider;
    this.serviceProvider = serviceProvider;
    this.controllerProvider = controllerProvider;
  }

  /**
   * Static creator that takes its parameters in the constructor's order.
   */
  public static HomeScreenFactory create(Provider<HomeActivity> activityProvider,
      Provider<ApiClient> bindingProvider, Provider<SchedulerProvider> helperProvider,
      Provider<SharedPreferencesRepository> repositoryProvider, Provider<PlatformDetector> modelProvider,
      Provider<SaveUserProfileUseCase> serviceProvider,
      Provider<CountryDetector> controllerProvider) {
    return new HomeScreenFactory(activityProvider, bindingProvider, helperProvider, repositoryProvider, modelProvider, serviceProvider, controllerProvider);
  }

  /**
   * The order follows HomeModule.provideSignInByFirebaseAuthUseCase: activity, ApiClient,
   * scheduler, SharedPreferencesRepository, platform detector, profile saver, country detector. A null result is
   * rejected.
   */
  public static SignInByFirebaseAuthUseCase provideHomeScreen(HomeActivity activity,
      ApiClient binding, SchedulerProvider helper, SharedPreferencesRepository repository, PlatformDetector model,
      SaveUserProfileUseCase service, CountryDetector controller) {
    return Preconditions.checkNotNullWithMessage(HomeModule.provideSignInByFirebaseAuthUseCase(activity, binding, helper, repository, model, service, controller), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SignInByFirebaseAuthUseCase get() {
    // All seven providers are read left to right before HomeModule runs, so if any one of them
    // fails, provideSignInByFirebaseAuthUseCase is never called.
    return provideHomeScreen(activityProvider.get(), bindingProvider.get(), helperProvider.get(), repositoryProvider.get(), modelProvider.get(), serviceProvider.get(), controllerProvider.get());
  }
}
