/*
 * Static helpers that write the referral presenter and view straight into fields of a
 * ReferralCodeActivity, overwriting earlier values; the fields must be reachable from this
 * package.
 */
package app.referral.di;

import com.lorberix.ui.referral_code.ReferralCodeActivity;

public final class ReferralActivityInjector {

    public static void injectPresenter(ReferralCodeActivity activity,
                                       ReferralPresenter presenter) {
        activity.referralCodePresenter = presenter;
    }

    public static void injectRouter(ReferralCodeActivity activity,
                                    ReferralView router) {
        activity.referralCodeView = router;
    }
}
