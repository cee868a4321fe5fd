/*
 * Supplies the Navigation for the referral screen: get() takes the activity from its provider and
 * passes it to ReferralModule.createNavigation.
 */
package app.referral.di;

import com.lorberix.ui.referral_code.ReferralCodeActivity;

import app.navigation.Navigation;
import javax.inject.Provider;
import app.di2.Factory;
import app.di2.Preconditions;

public final class ReferralPlatformFactory implements Factory<Navigation> {
    private final Provider<ReferralCodeActivity> activityProvider;

    public ReferralPlatformFactory(Provider<ReferralCodeActivity> activityProvider) {

        this.activityProvider = activityProvider;
    }

    public static ReferralPlatformFactory create(
            Provider<ReferralCodeActivity> activityProvider) {

        return new ReferralPlatformFactory(activityProvider);
    }

    /**
     * Static form for a caller that already holds the activity; the module's result goes through
     * checkNotNullWithMessage, whose message says it may not be null.
     */
    public static Navigation providePlatform(ReferralCodeActivity activity) {

        return Preconditions.checkNotNullWithMessage(
                ReferralModule.createNavigation(activity),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Navigation get() {
        // Looks up the activity again on each call; no Navigation is kept here.
        return providePlatform(activityProvider.get());
    }

}
