/*
 * Hands out the Facebook LoginManager obtained from HomeModule.provideLoginManager, after a null
 * check. The factory needs no inputs, so one shared INSTANCE is kept and returned by getInstance
 * instead of new factories being created.
 */
package app.factory;

import app.di2.Factory;
import app.di2.Preconditions;
import com.facebook.login.LoginManager;

public final class LoginManagerFactory implements Factory<LoginManager> {
  private static final LoginManagerFactory INSTANCE = new LoginManagerFactory();

  public static LoginManagerFactory getInstance() {
    return INSTANCE;
  }

  public static LoginManager provideLoginManager() {
    return Preconditions.checkNotNullWithMessage(HomeModule.provideLoginManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public LoginManager get() {
    return provideLoginManager();
  }
}
