/*
 * Derives LoaderNavigation from a Navigation instance through
 * ProfileModule.createLoaderNavigation, so it depends on the activity only through that
 * Navigation. Each get() asks the provider again.
 */
package profile;

import app.di2.Factory;
import app.di2.Preconditions;
import javax.inject.Provider;
import app.navigation.Navigation;
import app.base.LoaderNavigation;

public final class ProfileStoreFactory implements Factory<LoaderNavigation> {
    private final Provider<Navigation> repositoryProvider;

    public ProfileStoreFactory(Provider<Navigation> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ProfileStoreFactory create(Provider<Navigation> repositoryProvider) {
        return new ProfileStoreFactory(repositoryProvider);
    }

    @Override
    public LoaderNavigation get() {
        return provideStore(repositoryProvider.get());
    }

    /**
     * The resulting LoaderNavigation becomes the third argument of the presenter built in
     * ProfileCoordinatorFactory.
     */
    public static LoaderNavigation provideStore(Navigation navigation) {
        return Preconditions.checkNotNullWithMessage(ProfileModule.createLoaderNavigation(navigation), "Cannot return null from a non-@Nullable @Provides method");
    }
}
