/*
 * Produces the NetworkConnectivityChecker by passing the provided ProfileActivity to
 * ProfileModule.createNetworkStateUseCase. Each get() resolves the activity again and calls the
 * module again. The checker is one of the inputs ProfileModuleFactory gathers for the
 * ProfileModel.
 */
package profile;

import com.lorberix.ui.profile.ProfileActivity;

import app.di2.Factory;
import app.di2.Preconditions;
import app.game.NetworkConnectivityChecker;
import javax.inject.Provider;

public final class ProfileNavigatorFactory implements Factory<NetworkConnectivityChecker> {
    private final Provider<ProfileActivity> activityProvider;

    public ProfileNavigatorFactory(Provider<ProfileActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static ProfileNavigatorFactory create(Provider<ProfileActivity> activityProvider) {
        return new ProfileNavigatorFactory(activityProvider);
    }

    @Override
    public NetworkConnectivityChecker get() {
        return provideNavigator(activityProvider.get());
    }

    /**
     * Static entry point that takes the activity directly rather than through the provider; the
     * activity is the only input used.
     */
    public static NetworkConnectivityChecker provideNavigator(ProfileActivity profileActivity) {
        return Preconditions.checkNotNullWithMessage(ProfileModule.createNetworkStateUseCase(profileActivity), "Cannot return null from a non-@Nullable @Provides method");
    }
}
