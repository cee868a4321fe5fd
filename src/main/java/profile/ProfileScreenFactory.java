/*
 * Builds the UserProfileLoader from a ProfileActivity, an ApiClient, a SchedulerProvider and a
 * SharedPreferencesRepository through ProfileModule.createConnectFirebaseUseCase. The constructor,
 * create() and get() all take the scheduler before the preferences, while the fields declare the
 * preferences first. Each get() resolves all four providers again, and the result is an input to
 * ProfileModuleFactory.
 */
package profile;

import com.lorberix.ui.profile.ProfileActivity;

import app.core2.SharedPreferencesRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import javax.inject.Provider;
import app.network.ApiClient;
import app.network.requests.UserProfileLoader;
import app.schedulers.SchedulerProvider;

public final class ProfileScreenFactory implements Factory<UserProfileLoader> {
    private final Provider<ProfileActivity> activityProvider;
    private final Provider<ApiClient> apiProvider;
    private final Provider<SharedPreferencesRepository> sessionProvider;
    /**
     * preferenceProvider is the scheduler source and sessionProvider the preferences source; the
     * constructor assigns each by name.
     */
    private final Provider<SchedulerProvider> preferenceProvider;

    public ProfileScreenFactory(Provider<ProfileActivity> activityProvider, Provider<ApiClient> apiProvider, Provider<SchedulerProvider> preferenceProvider, Provider<SharedPreferencesRepository> sessionProvider) {
        this.activityProvider = activityProvider;
        this.apiProvider = apiProvider;
        this.sessionProvider = sessionProvider;
        this.preferenceProvider = preferenceProvider;
    }

    public static ProfileScreenFactory create(Provider<ProfileActivity> activityProvider, Provider<ApiClient> apiProvider, Provider<SchedulerProvider> preferenceProvider, Provider<SharedPreferencesRepository> sessionProvider) {
        return new ProfileScreenFactory(activityProvider, apiProvider, preferenceProvider, sessionProvider);
    }

    @Override
    public UserProfileLoader get() {
        // The scheduler goes third and the preferences fourth, matching provideScreen's parameter
        // list.
        return provideScreen(activityProvider.get(), apiProvider.get(), preferenceProvider.get(), sessionProvider.get());
    }

    public static UserProfileLoader provideScreen(ProfileActivity profileActivity, ApiClient apiClient, SchedulerProvider schedulerProvider, SharedPreferencesRepository userPrefs) {
        return Preconditions.checkNotNullWithMessage(ProfileModule.createConnectFirebaseUseCase(profileActivity, apiClient, schedulerProvider, userPrefs), "Cannot return null from a non-@Nullable @Provides method");
    }
}
