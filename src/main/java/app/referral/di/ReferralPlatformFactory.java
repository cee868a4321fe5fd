package app.referral.di;

import com.lorberix.ui.referral_code.ReferralCodeActivity;

import app.navigation.Navigation;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Navigation for the referral screen, derived from the activity on every get().
 */
public final class ReferralPlatformFactory implements c_2<Navigation> {
    private final Provider<ReferralCodeActivity> activityProvider;

    public ReferralPlatformFactory(Provider<ReferralCodeActivity> activityProvider) {

        this.activityProvider = activityProvider;
    }

    public static ReferralPlatformFactory create(
            Provider<ReferralCodeActivity> activityProvider) {

        return new ReferralPlatformFactory(activityProvider);
    }

    public static Navigation providePlatform(ReferralCodeActivity activity) {

        return e_2.c(
                ReferralModule.createNavigation(activity),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Navigation get() {
        return providePlatform(activityProvider.get());
    }

}
