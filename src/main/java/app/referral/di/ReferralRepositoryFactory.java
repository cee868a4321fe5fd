/*
 * Supplies the NetworkConnectivityChecker for the referral screen: get() takes the activity from
 * its provider and hands it to ReferralModule.createNetworkStateUseCase.
 */
package app.referral.di;

import com.lorberix.ui.referral_code.ReferralCodeActivity;

import app.game.NetworkConnectivityChecker;
import javax.inject.Provider;
import app.di2.Factory;
import app.di2.Preconditions;

public final class ReferralRepositoryFactory
        implements Factory<NetworkConnectivityChecker> {
    private final Provider<ReferralCodeActivity> activityProvider;

    public ReferralRepositoryFactory(Provider<ReferralCodeActivity> activityProvider) {

        this.activityProvider = activityProvider;
    }

    public static ReferralRepositoryFactory create(
            Provider<ReferralCodeActivity> activityProvider) {

        return new ReferralRepositoryFactory(activityProvider);
    }

    /**
     * Static form for callers that already hold the activity; the result goes through
     * checkNotNullWithMessage with the standard no-null message.
     */
    public static NetworkConnectivityChecker provideRepository(ReferralCodeActivity activity) {

        return Preconditions.checkNotNullWithMessage(
                ReferralModule.createNetworkStateUseCase(activity),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NetworkConnectivityChecker get() {
        // Does a fresh provider lookup per call; the checker is not cached here.
        return provideRepository(activityProvider.get());
    }

}
