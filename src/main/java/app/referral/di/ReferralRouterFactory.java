package app.referral.di;

import app.di2.c_2;
import app.di2.e_2;

public final class ReferralRouterFactory implements c_2<ReferralView> {
    /**
     * Shared instance, since nothing is injected; get() still calls createView each time.
     */
    private static final ReferralRouterFactory INSTANCE = new ReferralRouterFactory();

    public static ReferralRouterFactory create() {
        return INSTANCE;
    }

    public static ReferralView provideRouter() {
        return e_2.c(
                ReferralModule.createView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ReferralView get() {
        return provideRouter();
    }
}
