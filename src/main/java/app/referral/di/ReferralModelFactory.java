package app.referral.di;

import app.game.NetworkConnectivityChecker;
import app.network.requests.SendReferralCodeUseCase;
import app.core2.RemoteConfigRepository;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Combines connectivity checking, the referral-code sender and remote config into a ReferralModel;
 * all three are resolved on every get().
 */
public final class ReferralModelFactory implements c_2<ReferralModel> {
    private final Provider<NetworkConnectivityChecker> repositoryProvider;

    private final Provider<SendReferralCodeUseCase> networkProvider;

    private final Provider<RemoteConfigRepository> storageProvider;

    public ReferralModelFactory(Provider<NetworkConnectivityChecker> repositoryProvider,
                                Provider<SendReferralCodeUseCase> networkProvider,
                                Provider<RemoteConfigRepository> storageProvider) {

        this.repositoryProvider = repositoryProvider;
        this.networkProvider = networkProvider;
        this.storageProvider = storageProvider;
    }

    public static ReferralModelFactory create(
            Provider<NetworkConnectivityChecker> repositoryProvider,
            Provider<SendReferralCodeUseCase> networkProvider,
            Provider<RemoteConfigRepository> storageProvider) {

        return new ReferralModelFactory(repositoryProvider, networkProvider, storageProvider);
    }

    public static ReferralModel provideModel(NetworkConnectivityChecker repository,
                                        SendReferralCodeUseCase network,
                                        RemoteConfigRepository storage) {

        return e_2.c(
                ReferralModule.createModel(repository, network, storage),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ReferralModel get() {
        return provideModel(repositoryProvider.get(), networkProvider.get(), storageProvider.get());
    }
}
