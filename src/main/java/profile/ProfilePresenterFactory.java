/*
 * Creates the BecomeMemberRepository from a ProfileActivity, an ApiClient, a SchedulerProvider and
 * a SharedPreferencesRepository through ProfileModule.createBecomeAmbassadorUseCase. It shares its
 * four-provider layout and argument order with ProfileScreenFactory and ProfileViewModelFactory,
 * and differs only in the module method it calls. Nothing is cached, so each get() resolves all
 * four providers. The product is one of the inputs ProfileModuleFactory takes.
 */
package profile;

import com.lorberix.ui.profile.ProfileActivity;

import app.core2.SharedPreferencesRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import javax.inject.Provider;
import app.network.ApiClient;
import app.network.requests.BecomeMemberRepository;
import app.schedulers.SchedulerProvider;

public final class ProfilePresenterFactory implements Factory<BecomeMemberRepository> {
    private final Provider<ProfileActivity> activityProvider;
    private final Provider<ApiClient> apiProvider;
    private final Provider<SharedPreferencesRepository> sessionProvider;
    private final Provider<SchedulerProvider> preferenceProvider;

    /**
     * Scheduler comes before prefs here, but fields are assigned by name, so the different
     * declaration order is harmless. preferenceProvider holds the SchedulerProvider and
     * sessionProvider the SharedPreferencesRepository. Because the generic types differ, swapped arguments do not
     * compile.
     */
    public ProfilePresenterFactory(Provider<ProfileActivity> activityProvider, Provider<ApiClient> apiProvider, Provider<SchedulerProvider> preferenceProvider, Provider<SharedPreferencesRepository> sessionProvider) {
        this.activityProvider = activityProvider;
        this.apiProvider = apiProvider;
        this.sessionProvider = sessionProvider;
        this.preferenceProvider = preferenceProvider;
    }

    public static ProfilePresenterFactory create(Provider<ProfileActivity> activityProvider, Provider<ApiClient> apiProvider, Provider<SchedulerProvider> preferenceProvider, Provider<SharedPreferencesRepository> sessionProvider) {
        // create() passes its arguments straight through in the constructor's
        // scheduler-before-prefs order.
        return new ProfilePresenterFactory(activityProvider, apiProvider, preferenceProvider, sessionProvider);
    }

    @Override
    public BecomeMemberRepository get() {
        // get() follows the same order, so createBecomeAmbassadorUseCase receives the scheduler
        // third and the preferences last.
        return providePresenter(activityProvider.get(), apiProvider.get(), preferenceProvider.get(), sessionProvider.get());
    }

    /**
     * Static entry point for callers that already hold all four objects; it applies the same
     * not-null check as the provider path.
     */
    public static BecomeMemberRepository providePresenter(ProfileActivity profileActivity, ApiClient apiClient, SchedulerProvider schedulerProvider, SharedPreferencesRepository userPrefs) {
        return Preconditions.checkNotNullWithMessage(ProfileModule.createBecomeAmbassadorUseCase(profileActivity, apiClient, schedulerProvider, userPrefs), "Cannot return null from a non-@Nullable @Provides method");
    }
}
