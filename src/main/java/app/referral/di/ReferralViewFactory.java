package app.referral.di;

import com.lorberix.ui.referral_code.ReferralCodeActivity;

import app.network.ApiClient;
import app.network.requests.SendReferralCodeUseCase;
import app.schedulers.SchedulerProvider;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Produces the SendReferralCodeUseCase from the activity, the ApiClient and a SchedulerProvider;
 * ReferralModelFactory takes this as its sender.
 */
public final class ReferralViewFactory implements c_2<SendReferralCodeUseCase> {
    private final Provider<ReferralCodeActivity> activityProvider;

    private final Provider<ApiClient> modelProvider;

    private final Provider<SchedulerProvider> storageProvider;

    public ReferralViewFactory(Provider<ReferralCodeActivity> activityProvider,
                               Provider<ApiClient> modelProvider,
                               Provider<SchedulerProvider> storageProvider) {

        this.activityProvider = activityProvider;
        this.modelProvider = modelProvider;
        this.storageProvider = storageProvider;
    }

    public static ReferralViewFactory create(
            Provider<ReferralCodeActivity> activityProvider,
            Provider<ApiClient> modelProvider,
            Provider<SchedulerProvider> storageProvider) {

        return new ReferralViewFactory(activityProvider, modelProvider, storageProvider);
    }

    public static SendReferralCodeUseCase provideView(ReferralCodeActivity activity,
                                        ApiClient model,
                                        SchedulerProvider storage) {

        return e_2.c(
                ReferralModule.createSendReferralCodeUseCase(activity, model, storage),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public SendReferralCodeUseCase get() {
        // All three providers are resolved on every call, so the activity provider must be ready
        // whenever the use case is requested.
        return provideView(activityProvider.get(), modelProvider.get(), storageProvider.get());
    }
}
