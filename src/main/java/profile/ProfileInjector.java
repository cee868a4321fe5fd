package profile;

import com.lorberix.ui.profile.ProfileActivity;

public final class ProfileInjector {
    
    /**
     * Assigns the activity's fields directly, so view and presenter must stay public.
     */
    public static void injectRouter(ProfileActivity profileActivity, ProfileView profileView) {
        profileActivity.view = profileView;
    }

    public static void injectCoordinator(ProfileActivity profileActivity, NetworkStateUseCase networkStateUseCase) {
        profileActivity.presenter = networkStateUseCase;
    }
}
