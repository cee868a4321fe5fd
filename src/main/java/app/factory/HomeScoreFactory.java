/*
 * Supplies a CurrencyConverter, an input of HomeComponentFactory, from a SchedulerProvider and a
 * CurrencyClient. get reads both providers in that order, and provideScore passes them to
 * HomeModule.provideGetLocalCurrencyUseCase, returning its null-checked result.
 */
package app.factory;

import app.schedulers.SchedulerProvider;

import currency.CurrencyClient;

import javax.inject.Provider;

import app.di2.Factory;
import app.di2.Preconditions;

public final class HomeScoreFactory implements Factory<app.game.CurrencyConverter> {
    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<CurrencyClient> currencyClientProvider;

    public HomeScoreFactory(Provider<SchedulerProvider> schedulerProvider,
                            Provider<CurrencyClient> currencyClientProvider) {
        this.schedulerProvider = schedulerProvider;
        this.currencyClientProvider = currencyClientProvider;
    }

    /**
     * Both providers are read again on every call.
     */
    @Override
    public app.game.CurrencyConverter get() {
        return provideScore(schedulerProvider.get(), currencyClientProvider.get());
    }

    public static HomeScoreFactory create(Provider<SchedulerProvider> schedulerProvider,
                                          Provider<CurrencyClient> currencyClientProvider) {
        return new HomeScoreFactory(schedulerProvider, currencyClientProvider);
    }

    /**
     * Static form for callers holding the two values; the module's result goes through
     * Preconditions.checkNotNullWithMessage before being returned.
     */
    public static app.game.CurrencyConverter provideScore(SchedulerProvider schedulerProvider,
            CurrencyClient currencyClient) {
        return Preconditions.checkNotNullWithMessage(HomeModule.provideGetLocalCurrencyUseCase(schedulerProvider, currencyClient),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
