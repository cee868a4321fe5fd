/*
 * Writes injected objects into two fields of a ProfileActivity. The activity sits in another
 * package, so both fields must be public, and each call simply overwrites its field.
 */
package profile;

import com.lorberix.ui.profile.ProfileActivity;

public final class ProfileInjector {
    
    public static void injectRouter(ProfileActivity profileActivity, ProfileFragment profileView) {
        profileActivity.profileView = profileView;
    }

    public static void injectCoordinator(ProfileActivity profileActivity, ProfilePresenter networkStateUseCase) {
        profileActivity.profilePresenter = networkStateUseCase;
    }
}
