/*
 * Builds the ProfileModel from eight collaborators, including SharedPreferencesRepository,
 * ProfileRepository, CountrySelectionStore, FacebookLoginUseCase, NetworkConnectivityChecker,
 * BecomeMemberRepository, UserProfileLoader and RemoteConfigRepository. Five of these types are
 * produced by other factories in this package: ProfileViewModelFactory, LoginSessionFactory,
 * ProfileNavigatorFactory, ProfilePresenterFactory and ProfileScreenFactory. get() resolves every
 * provider and passes the results by position to ProfileModule.createProfileModel.
 * ProfileCoordinatorFactory then takes the model as an input to the presenter.
 */
package profile;

import app.core2.RemoteConfigRepository;
import app.core2.SharedPreferencesRepository;
import app.countries.CountrySelectionStore;
import app.di2.Factory;
import app.di2.Preconditions;
import app.game.FacebookLoginUseCase;
import app.game.NetworkConnectivityChecker;
import javax.inject.Provider;
import app.network.requests.BecomeMemberRepository;
import app.network.requests.ProfileRepository;
import app.network.requests.UserProfileLoader;

public final class ProfileModuleFactory implements Factory<ProfileModel> {
    /**
     * The field names do not describe what they hold; each field's generic type does. For example,
     * navigatorProvider gives the SharedPreferencesRepository and loggerProvider the
     * CountrySelectionStore.
     */
    private final Provider<SharedPreferencesRepository> navigatorProvider;
    private final Provider<ProfileRepository> viewModelProvider;
    private final Provider<CountrySelectionStore> loggerProvider;
    private final Provider<FacebookLoginUseCase> sessionProvider;
    private final Provider<NetworkConnectivityChecker> screenProvider;
    private final Provider<BecomeMemberRepository> presenterProvider;
    /**
     * screenProvider2 is the UserProfileLoader source and comes seventh, after presenterProvider,
     * in the constructor, create() and get().
     */
    private final Provider<UserProfileLoader> screenProvider2;
    private final Provider<RemoteConfigRepository> configProvider;

    public ProfileModuleFactory(Provider<SharedPreferencesRepository> navigatorProvider, Provider<ProfileRepository> viewModelProvider, Provider<CountrySelectionStore> loggerProvider, Provider<FacebookLoginUseCase> sessionProvider, Provider<NetworkConnectivityChecker> screenProvider, Provider<BecomeMemberRepository> presenterProvider, Provider<UserProfileLoader> screenProvider2, Provider<RemoteConfigRepository> configProvider) {
        this.navigatorProvider = navigatorProvider;
        this.viewModelProvider = viewModelProvider;
        this.loggerProvider = loggerProvider;
        this.sessionProvider = sessionProvider;
        this.screenProvider = screenProvider;
        this.presenterProvider = presenterProvider;
        this.screenProvider2 = screenProvider2;
        this.configProvider = configProvider;
    }

    public static ProfileModuleFactory create(Provider<SharedPreferencesRepository> navigatorProvider, Provider<ProfileRepository> viewModelProvider, Provider<CountrySelectionStore> loggerProvider, Provider<FacebookLoginUseCase> sessionProvider, Provider<NetworkConnectivityChecker> screenProvider, Provider<BecomeMemberRepository> presenterProvider, Provider<UserProfileLoader> screenProvider2, Provider<RemoteConfigRepository> configProvider) {
        return new ProfileModuleFactory(navigatorProvider, viewModelProvider, loggerProvider, sessionProvider, screenProvider, presenterProvider, screenProvider2, configProvider);
    }

    @Override
    public ProfileModel get() {
        // Arguments are evaluated left to right, so the providers are asked in declaration order.
        // Nothing is stored, so each call performs eight separate lookups.
        return provideModule(navigatorProvider.get(), viewModelProvider.get(), loggerProvider.get(), sessionProvider.get(), screenProvider.get(), presenterProvider.get(), screenProvider2.get(), configProvider.get());
    }

    /**
     * The parameters follow createProfileModel's order. All eight types differ, so a reordered
     * argument list fails to compile instead of silently mixing up dependencies.
     */
    public static ProfileModel provideModule(SharedPreferencesRepository userPrefs, ProfileRepository profileRepository, CountrySelectionStore countrySelectionStore, FacebookLoginUseCase facebookLoginUseCase, NetworkConnectivityChecker networkConnectivityChecker, BecomeMemberRepository becomeMemberRepository, UserProfileLoader userProfileLoader, RemoteConfigRepository remoteConfigRepository) {
        return Preconditions.checkNotNullWithMessage(ProfileModule.createProfileModel(userPrefs, profileRepository, countrySelectionStore, facebookLoginUseCase, networkConnectivityChecker, becomeMemberRepository, userProfileLoader, remoteConfigRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
