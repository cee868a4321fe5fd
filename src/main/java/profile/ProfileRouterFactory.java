/*
 * Turns an ImageCaptureHelper into the ProfileFragment through ProfileModule.createProfileView.
 * ProfileContextFactory builds that helper type from the activity, so the fragment depends on the
 * activity only through the helper.
 */
package profile;

import app.di2.Factory;
import app.di2.Preconditions;
import app.game.ImageCaptureHelper;
import javax.inject.Provider;

/**
 * Produces the ProfileFragment that ProfileInjector.injectRouter writes into the activity's view
 * field.
 */
public final class ProfileRouterFactory implements Factory<ProfileFragment> {
    private final Provider<ImageCaptureHelper> contextProvider;

    public ProfileRouterFactory(Provider<ImageCaptureHelper> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ProfileRouterFactory create(Provider<ImageCaptureHelper> contextProvider) {
        return new ProfileRouterFactory(contextProvider);
    }

    @Override
    public ProfileFragment get() {
        return provideRouter(contextProvider.get());
    }

    /**
     * The fragment is also the first argument ProfileCoordinatorFactory uses when creating the
     * presenter. Each call here goes through the module again.
     */
    public static ProfileFragment provideRouter(ImageCaptureHelper imageCaptureHelper) {
        return Preconditions.checkNotNullWithMessage(ProfileModule.createProfileView(imageCaptureHelper), "Cannot return null from a non-@Nullable @Provides method");
    }
}
