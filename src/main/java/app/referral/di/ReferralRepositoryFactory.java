package app.referral.di;

import com.lorberix.ui.referral_code.ReferralCodeActivity;

import app.game.NetworkConnectivityChecker;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Produces the NetworkConnectivityChecker that ReferralModelFactory consumes, built from the
 * activity.
 */
public final class ReferralRepositoryFactory
        implements c_2<NetworkConnectivityChecker> {
    private final Provider<ReferralCodeActivity> activityProvider;

    public ReferralRepositoryFactory(Provider<ReferralCodeActivity> activityProvider) {

        this.activityProvider = activityProvider;
    }

    public static ReferralRepositoryFactory create(
            Provider<ReferralCodeActivity> activityProvider) {

        return new ReferralRepositoryFactory(activityProvider);
    }

    public static NetworkConnectivityChecker provideRepository(ReferralCodeActivity activity) {

        return e_2.c(
                ReferralModule.createNetworkStateUseCase(activity),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public NetworkConnectivityChecker get() {
        return provideRepository(activityProvider.get());
    }

}
