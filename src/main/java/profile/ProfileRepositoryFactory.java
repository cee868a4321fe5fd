/*
 * Supplies Navigation by handing the provided ProfileActivity to ProfileModule.createNavigation.
 * ProfileStoreFactory wraps Navigation into LoaderNavigation, and ProfileCoordinatorFactory passes
 * it to the presenter. Because each get() calls the module again, those two may receive separate
 * objects unless the provider in front of this factory reuses one.
 */
package profile;

import com.lorberix.ui.profile.ProfileActivity;

import app.di2.Factory;
import app.di2.Preconditions;
import javax.inject.Provider;
import app.navigation.Navigation;

public final class ProfileRepositoryFactory implements Factory<Navigation> {
    private final Provider<ProfileActivity> activityProvider;

    public ProfileRepositoryFactory(Provider<ProfileActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static ProfileRepositoryFactory create(Provider<ProfileActivity> activityProvider) {
        return new ProfileRepositoryFactory(activityProvider);
    }

    @Override
    public Navigation get() {
        return provideRepository(activityProvider.get());
    }

    public static Navigation provideRepository(ProfileActivity profileActivity) {
        return Preconditions.checkNotNullWithMessage(ProfileModule.createNavigation(profileActivity), "Cannot return null from a non-@Nullable @Provides method");
    }
}
