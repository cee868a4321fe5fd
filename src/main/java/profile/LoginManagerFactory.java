/*
 * Supplies the LoginManager from ProfileModule.createLoginManager through one shared factory
 * object; nothing is cached, so every get() or provideLoginManager() call runs the module method
 * again.
 */
package profile;

import com.facebook.login.LoginManager;

import app.di2.Factory;
import app.di2.Preconditions;

public final class LoginManagerFactory implements Factory<LoginManager> {
    /**
     * Holds no state, so create() returns this single instance to every caller.
     */
    private static final LoginManagerFactory INSTANCE = new LoginManagerFactory();

    public static LoginManagerFactory create() {
        return INSTANCE;
    }

    @Override
    public LoginManager get() {
        return provideLoginManager();
    }

    public static LoginManager provideLoginManager() {
        return Preconditions.checkNotNullWithMessage(ProfileModule.createLoginManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
