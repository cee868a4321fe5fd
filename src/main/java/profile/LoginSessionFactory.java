/*
 * Builds the FacebookLoginUseCase by taking a LoginManager and a SchedulerProvider from two
 * injected providers and handing both to ProfileModule.createFacebookLoginUseCase. Nothing is
 * cached, so each get() asks both providers again and calls the module again.
 */
package profile;

import com.facebook.login.LoginManager;

import app.di2.Factory;
import app.di2.Preconditions;
import app.game.FacebookLoginUseCase;
import javax.inject.Provider;
import app.schedulers.SchedulerProvider;

public final class LoginSessionFactory implements Factory<FacebookLoginUseCase> {
    private final Provider<LoginManager> loginManagerProvider;
    /**
     * Despite its name, preferenceProvider supplies the SchedulerProvider, which becomes the
     * second argument to provideSession.
     */
    private final Provider<SchedulerProvider> preferenceProvider;

    public LoginSessionFactory(Provider<LoginManager> loginManagerProvider, Provider<SchedulerProvider> preferenceProvider) {
        this.loginManagerProvider = loginManagerProvider;
        this.preferenceProvider = preferenceProvider;
    }

    public static LoginSessionFactory create(Provider<LoginManager> loginManagerProvider, Provider<SchedulerProvider> preferenceProvider) {
        return new LoginSessionFactory(loginManagerProvider, preferenceProvider);
    }

    @Override
    public FacebookLoginUseCase get() {
        return provideSession(loginManagerProvider.get(), preferenceProvider.get());
    }

    /**
     * Callers that already hold both objects can use this directly and skip the providers; get()
     * reaches it only after resolving both.
     */
    public static FacebookLoginUseCase provideSession(LoginManager loginManager, SchedulerProvider schedulerProvider) {
        return Preconditions.checkNotNullWithMessage(ProfileModule.createFacebookLoginUseCase(loginManager, schedulerProvider), "Cannot return null from a non-@Nullable @Provides method");
    }
}
