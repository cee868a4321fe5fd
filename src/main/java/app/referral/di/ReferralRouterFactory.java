/*
 * Supplies a ReferralView from ReferralModule.createView(), which takes no dependencies, so
 * create() hands out one shared, stateless instance.
 */
package app.referral.di;

import app.di2.Factory;
import app.di2.Preconditions;

public final class ReferralRouterFactory implements Factory<ReferralView> {
    private static final ReferralRouterFactory INSTANCE = new ReferralRouterFactory();

    public static ReferralRouterFactory create() {
        return INSTANCE;
    }

    public static ReferralView provideRouter() {
        return Preconditions.checkNotNullWithMessage(
                ReferralModule.createView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each get() calls the module again; the shared INSTANCE keeps no view.
     */
    @Override
    public ReferralView get() {
        return provideRouter();
    }
}
