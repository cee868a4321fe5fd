/*
 * Assembles the ProfilePresenter from five providers: ProfileFragment, Navigation,
 * LoaderNavigation, CallbackManager and ProfileModel. These are the types built by
 * ProfileRouterFactory, ProfileRepositoryFactory, ProfileStoreFactory, CallbackManagerFactory and
 * ProfileModuleFactory. get() resolves all five and passes them through the static
 * provideCoordinator to ProfileModule.createProfilePresenter, with nothing kept between calls.
 */
package profile;

import com.facebook.CallbackManager;

import app.di2.Factory;
import app.di2.Preconditions;
import javax.inject.Provider;
import app.navigation.Navigation;
import app.base.LoaderNavigation;

/**
 * Builds the ProfilePresenter that ProfileInjector.injectCoordinator stores in the activity's
 * presenter field.
 */
public final class ProfileCoordinatorFactory implements Factory<ProfilePresenter> {
    /**
     * routerProvider yields the ProfileFragment that becomes the first argument, profileView.
     */
    private final Provider<ProfileFragment> routerProvider;
    private final Provider<Navigation> repositoryProvider;
    private final Provider<LoaderNavigation> storeProvider;
    private final Provider<CallbackManager> callbackManagerProvider;
    private final Provider<ProfileModel> moduleProvider;

    public ProfileCoordinatorFactory(Provider<ProfileFragment> routerProvider, Provider<Navigation> repositoryProvider, Provider<LoaderNavigation> storeProvider, Provider<CallbackManager> callbackManagerProvider, Provider<ProfileModel> moduleProvider) {
        this.routerProvider = routerProvider;
        this.repositoryProvider = repositoryProvider;
        this.storeProvider = storeProvider;
        this.callbackManagerProvider = callbackManagerProvider;
        this.moduleProvider = moduleProvider;
    }

    public static ProfileCoordinatorFactory create(Provider<ProfileFragment> routerProvider, Provider<Navigation> repositoryProvider, Provider<LoaderNavigation> storeProvider, Provider<CallbackManager> callbackManagerProvider, Provider<ProfileModel> moduleProvider) {
        return new ProfileCoordinatorFactory(routerProvider, repositoryProvider, storeProvider, callbackManagerProvider, moduleProvider);
    }

    @Override
    public ProfilePresenter get() {
        // Java evaluates arguments left to right, so the providers are asked in field order. If
        // one of them throws, the providers after it are never called.
        return provideCoordinator(routerProvider.get(), repositoryProvider.get(), storeProvider.get(), callbackManagerProvider.get(), moduleProvider.get());
    }

    /**
     * The parameter order must match createProfilePresenter. Navigation and LoaderNavigation are
     * distinct types, so swapping them would not compile.
     */
    public static ProfilePresenter provideCoordinator(ProfileFragment profileView, Navigation navigation, LoaderNavigation loaderNavigation, CallbackManager callbackManager, ProfileModel profileModel) {
        return Preconditions.checkNotNullWithMessage(ProfileModule.createProfilePresenter(profileView, navigation, loaderNavigation, callbackManager, profileModel), "Cannot return null from a non-@Nullable @Provides method");
    }
}
