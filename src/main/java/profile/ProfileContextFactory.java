/*
 * Turns the ProfileActivity from its provider into an ImageCaptureHelper through
 * ProfileModule.createActivityLauncher. The activity is resolved again on every get(), so the
 * helper is built for whichever activity the provider returns at that moment.
 */
package profile;

import com.lorberix.ui.profile.ProfileActivity;

import app.di2.Factory;
import app.di2.Preconditions;
import app.game.ImageCaptureHelper;
import javax.inject.Provider;

public final class ProfileContextFactory implements Factory<ImageCaptureHelper> {
    private final Provider<ProfileActivity> activityProvider;

    public ProfileContextFactory(Provider<ProfileActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static ProfileContextFactory create(Provider<ProfileActivity> activityProvider) {
        return new ProfileContextFactory(activityProvider);
    }

    @Override
    public ImageCaptureHelper get() {
        return provideContext(activityProvider.get());
    }

    /**
     * ImageCaptureHelper is the type ProfileRouterFactory needs before it can build the
     * ProfileFragment.
     */
    public static ImageCaptureHelper provideContext(ProfileActivity profileActivity) {
        return Preconditions.checkNotNullWithMessage(ProfileModule.createActivityLauncher(profileActivity), "Cannot return null from a non-@Nullable @Provides method");
    }
}
