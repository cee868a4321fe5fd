/*
 * Produces the ProfileRepository from a ProfileActivity, an ApiClient, a SchedulerProvider and a
 * SharedPreferencesRepository through ProfileModule.createUpdateProfileUseCase. It uses the same
 * four-provider layout as ProfilePresenterFactory and ProfileScreenFactory and differs only in the
 * module method it calls. Its result feeds ProfileModuleFactory as the second ProfileModel
 * argument.
 */
package profile;

import com.lorberix.ui.profile.ProfileActivity;

import app.core2.SharedPreferencesRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import javax.inject.Provider;
import app.network.ApiClient;
import app.network.requests.ProfileRepository;
import app.schedulers.SchedulerProvider;

public final class ProfileViewModelFactory implements Factory<ProfileRepository> {
    private final Provider<ProfileActivity> activityProvider;
    private final Provider<ApiClient> apiProvider;
    private final Provider<SharedPreferencesRepository> sessionProvider;
    /**
     * As in those factories, preferenceProvider yields the scheduler. The constructor takes it
     * before sessionProvider even though the fields list it after.
     */
    private final Provider<SchedulerProvider> preferenceProvider;

    public ProfileViewModelFactory(Provider<ProfileActivity> activityProvider, Provider<ApiClient> apiProvider, Provider<SchedulerProvider> preferenceProvider, Provider<SharedPreferencesRepository> sessionProvider) {
        this.activityProvider = activityProvider;
        this.apiProvider = apiProvider;
        this.sessionProvider = sessionProvider;
        this.preferenceProvider = preferenceProvider;
    }

    public static ProfileViewModelFactory create(Provider<ProfileActivity> activityProvider, Provider<ApiClient> apiProvider, Provider<SchedulerProvider> preferenceProvider, Provider<SharedPreferencesRepository> sessionProvider) {
        return new ProfileViewModelFactory(activityProvider, apiProvider, preferenceProvider, sessionProvider);
    }

    @Override
    public ProfileRepository get() {
        // The four provider lookups run left to right on each call. Nothing is retained, so every
        // get() reaches createUpdateProfileUseCase again.
        return provideViewModel(activityProvider.get(), apiProvider.get(), preferenceProvider.get(), sessionProvider.get());
    }

    public static ProfileRepository provideViewModel(ProfileActivity profileActivity, ApiClient apiClient, SchedulerProvider schedulerProvider, SharedPreferencesRepository userPrefs) {
        return Preconditions.checkNotNullWithMessage(ProfileModule.createUpdateProfileUseCase(profileActivity, apiClient, schedulerProvider, userPrefs), "Cannot return null from a non-@Nullable @Provides method");
    }
}
