/*
 * Produces a FacebookLoginUseCase from a LoginManager and a SchedulerProvider. get() resolves the
 * LoginManager first, then the scheduler. provideLoginSession forwards them to
 * HomeModule.provideFacebookUseCase, and a null result is stopped at the check. The LoginManager
 * input has the type LoginManagerFactory supplies.
 */
package app.factory;

import app.di2.Factory;
import app.di2.Preconditions;
import app.game.FacebookLoginUseCase;
import app.schedulers.SchedulerProvider;
import com.facebook.login.LoginManager;
import javax.inject.Provider;

public final class LoginSessionFactory implements Factory<FacebookLoginUseCase> {
  private final Provider<LoginManager> loginManagerProvider;

  /**
   * Supplies the SchedulerProvider, the second argument.
   */
  private final Provider<SchedulerProvider> bindingProvider;

  public LoginSessionFactory(Provider<LoginManager> loginManagerProvider,
      Provider<SchedulerProvider> bindingProvider) {
    this.loginManagerProvider = loginManagerProvider;
    this.bindingProvider = bindingProvider;
  }

  public static LoginSessionFactory create(Provider<LoginManager> loginManagerProvider,
      Provider<SchedulerProvider> bindingProvider) {
    return new LoginSessionFactory(loginManagerProvider, bindingProvider);
  }

  /**
   * Static form for callers that already hold both objects; the null check still applies.
   */
  public static FacebookLoginUseCase provideLoginSession(LoginManager loginManager,
      SchedulerProvider binding) {
    return Preconditions.checkNotNullWithMessage(HomeModule.provideFacebookUseCase(loginManager, binding), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public FacebookLoginUseCase get() {
    return provideLoginSession(loginManagerProvider.get(), bindingProvider.get());
  }
}
