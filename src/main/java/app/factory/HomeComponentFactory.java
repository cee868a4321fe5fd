/*
 * Builds a GameHomePresenter from twenty-two dependencies, each held as a Provider and read only
 * when get is called. get asks every provider in turn, in parameter order, and hands the results
 * to provideComponent. provideComponent delegates to HomeModule.provideHomeModel and passes the
 * result through a null check. Eight of the inputs are the output types of other factories in this
 * package, and the presenter made here is itself an input of HomeModuleFactory.
 */
package app.factory;

import com.lorberix.ui.home.HomeActivity;

import app.game.SignInByFirebaseAuthUseCase;
import app.game.TickerSoundUseCase;
import app.game.BackgroundMusicPlayer;
import app.game.UserInfoSaver;
import app.game.SendUserDataUseCase;

import javax.inject.Provider;

import app.core2.BillingManager;
import app.core2.RemoteConfigRepository;
import app.core2.GameSocketClient;
import app.core2.SharedPreferencesRepository;

import app.network.requests.GameDetailsRequest;
import app.network.requests.PlayGameRequest;
import app.network.requests.SchedulerHolder;
import app.network.requests.UserDataRequest;
import app.network.requests.WatchAsGuestRequest;

import app.countries.CountrySelectionStore;

import app.di2.Factory;
import app.di2.Preconditions;

public final class HomeComponentFactory implements Factory<GameHomePresenter> {
    /**
     * Asked again on every get, so whether successive presenters share one activity depends on
     * what this provider returns.
     */
    private final Provider<HomeActivity> activity;

    /**
     * GameDetailsRequest is the type HomeRepositoryFactory produces.
     */
    private final Provider<GameDetailsRequest> gameDetailsRequestProvider;

    /**
     * PlayGameRequest is the type HomeUseCaseFactory produces.
     */
    private final Provider<PlayGameRequest> playGameRequestProvider;

    /**
     * WatchAsGuestRequest is the type HomeNavigatorFactory produces.
     */
    private final Provider<WatchAsGuestRequest> watchAsGuestRequestProvider;

    /**
     * SchedulerHolder is the type HomeServiceFactory produces.
     */
    private final Provider<SchedulerHolder> schedulerHolderProvider;

    private final Provider<UserDataRequest> userDataRequestProvider;

    private final Provider<TickerSoundUseCase> tickerSoundUseCaseProvider;

    private final Provider<GameSocketClient> gameSocketClientProvider;

    /**
     * BackgroundMusicPlayer is the type HomeViewModelFactory produces; the constructor receives
     * this provider as backgroundMusicUseCaseProvider.
     */
    private final Provider<BackgroundMusicPlayer> backgroundMusicPlayerProvider;

    private final Provider<app.countries.CountryRepository> countryRepositoryProvider;

    /**
     * The same SharedPreferencesRepository type is also an input of HomeNavigatorFactory,
     * HomePresenterFactory, HomeRepositoryFactory, HomeServiceFactory, HomeUseCaseFactory and
     * HomeModuleFactory.
     */
    private final Provider<SharedPreferencesRepository> userPrefsProvider;

    /**
     * Filled from the constructor parameter named userInfoSaverUseCaseProvider.
     */
    private final Provider<UserInfoSaver> userInfoSaverProvider;

    /**
     * ProfileLoader is the type HomeStatsFactory produces; the constructor receives this provider
     * as getUserInfoUseCaseProvider.
     */
    private final Provider<app.game.ProfileLoader> profileLoaderProvider;

    private final Provider<SendUserDataUseCase> sendUserDataUseCaseProvider;

    private final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

    private final Provider<BillingManager> billingManagerProvider;

    /**
     * The purchase use case type that HomePresenterFactory produces.
     */
    private final Provider<app.game.AddCreditsPurchasedInGooglePlayUseCase> addCreditsPurchasedInGooglePlayUseCaseProvider;

    private final Provider<SignInByFirebaseAuthUseCase> signInByFirebaseAuthUseCaseProvider;

    private final Provider<app.game.FacebookLoginUseCase> facebookLoginUseCaseProvider;

    private final Provider<CountrySelectionStore> countrySelectionStoreProvider;

    /**
     * Filled from the constructor parameter named saveUserGamePlayProvider.
     */
    private final Provider<app.game.PracticeResultSubmitter> practiceResultSubmitterProvider;

    /**
     * CurrencyConverter is the type HomeScoreFactory produces; the constructor receives this
     * provider as getLocalCurrencyUseCaseProvider.
     */
    private final Provider<app.game.CurrencyConverter> currencyConverterProvider;

    /**
     * Stores the providers without calling any of them, so building the factory builds no
     * dependency. Five parameter names differ from the fields they fill, so match them by type
     * when editing.
     */
    public HomeComponentFactory(Provider<HomeActivity> activity,
                                Provider<GameDetailsRequest> gameDetailsRequestProvider,
                                Provider<PlayGameRequest> playGameRequestProvider,
                                Provider<WatchAsGuestRequest> watchAsGuestRequestProvider,
                                Provider<SchedulerHolder> schedulerHolderProvider,
                                Provider<UserDataRequest> userDataRequestProvider,
                                Provider<TickerSoundUseCase> tickerSoundUseCaseProvider,
                                Provider<GameSocketClient> gameSocketClientProvider,
                                Provider<BackgroundMusicPlayer> backgroundMusicUseCaseProvider,
                                Provider<app.countries.CountryRepository> countryRepositoryProvider,
                                Provider<SharedPreferencesRepository> userPrefsProvider,
                                Provider<UserInfoSaver> userInfoSaverUseCaseProvider,
                                Provider<app.game.ProfileLoader> getUserInfoUseCaseProvider,
                                Provider<SendUserDataUseCase> sendUserDataUseCaseProvider,
                                Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
                                Provider<BillingManager> billingManagerProvider,
                                Provider<app.game.AddCreditsPurchasedInGooglePlayUseCase> addCreditsPurchasedInGooglePlayUseCaseProvider,
                                Provider<SignInByFirebaseAuthUseCase> signInByFirebaseAuthUseCaseProvider,
                                Provider<app.game.FacebookLoginUseCase> facebookLoginUseCaseProvider,
                                Provider<CountrySelectionStore> countrySelectionStoreProvider,
                                Provider<app.game.PracticeResultSubmitter> saveUserGamePlayProvider,
                                Provider<app.game.CurrencyConverter> getLocalCurrencyUseCaseProvider) {
        // Each field's generic type equals its parameter's, so crossing two different assignments
        // here fails to compile.
        this.activity = activity;
        this.gameDetailsRequestProvider = gameDetailsRequestProvider;
        this.playGameRequestProvider = playGameRequestProvider;
        this.watchAsGuestRequestProvider = watchAsGuestRequestProvider;
        this.schedulerHolderProvider = schedulerHolderProvider;
        this.userDataRequestProvider = userDataRequestProvider;
        this.tickerSoundUseCaseProvider = tickerSoundUseCaseProvider;
        this.gameSocketClientProvider = gameSocketClientProvider;
        this.backgroundMusicPlayerProvider = backgroundMusicUseCaseProvider;
        this.countryRepositoryProvider = countryRepositoryProvider;
        this.userPrefsProvider = userPrefsProvider;
        this.userInfoSaverProvider = userInfoSaverUseCaseProvider;
        this.profileLoaderProvider = getUserInfoUseCaseProvider;
        this.sendUserDataUseCaseProvider = sendUserDataUseCaseProvider;
        this.remoteConfigRepositoryProvider = remoteConfigRepositoryProvider;
        this.billingManagerProvider = billingManagerProvider;
        this.addCreditsPurchasedInGooglePlayUseCaseProvider = addCreditsPurchasedInGooglePlayUseCaseProvider;
        this.signInByFirebaseAuthUseCaseProvider = signInByFirebaseAuthUseCaseProvider;
        this.facebookLoginUseCaseProvider = facebookLoginUseCaseProvider;
        this.countrySelectionStoreProvider = countrySelectionStoreProvider;
        this.practiceResultSubmitterProvider = saveUserGamePlayProvider;
        // The last two fields close the list, and provideComponent's last two parameters receive
        // their values in the same positions.
        this.currencyConverterProvider = getLocalCurrencyUseCaseProvider;
    }

    /**
     * Each call reads all twenty-two providers left to right, as Java evaluates arguments. If one
     * throws, the providers after it are not asked and HomeModule is not called.
     */
    @Override
    public GameHomePresenter get() {
        return provideComponent(activity.get(), gameDetailsRequestProvider.get(), playGameRequestProvider.get(), watchAsGuestRequestProvider.get(), schedulerHolderProvider.get(), userDataRequestProvider.get(), tickerSoundUseCaseProvider.get(), gameSocketClientProvider.get(), backgroundMusicPlayerProvider.get(), countryRepositoryProvider.get(), userPrefsProvider.get(), userInfoSaverProvider.get(), profileLoaderProvider.get(), sendUserDataUseCaseProvider.get(), remoteConfigRepositoryProvider.get(), billingManagerProvider.get(), addCreditsPurchasedInGooglePlayUseCaseProvider.get(), signInByFirebaseAuthUseCaseProvider.get(), facebookLoginUseCaseProvider.get(), countrySelectionStoreProvider.get(), practiceResultSubmitterProvider.get(), currencyConverterProvider.get());
    }

    /**
     * Static shorthand for the constructor, taking the same arguments in the same order.
     */
    public static HomeComponentFactory create(Provider<HomeActivity> activity,
                                              Provider<GameDetailsRequest> gameDetailsRequestProvider,
                                              Provider<PlayGameRequest> playGameRequestProvider,
                                              Provider<WatchAsGuestRequest> watchAsGuestRequestProvider,
                                              Provider<SchedulerHolder> schedulerHolderProvider,
                                              Provider<UserDataRequest> userDataRequestProvider,
                                              Provider<TickerSoundUseCase> tickerSoundUseCaseProvider,
                                              Provider<GameSocketClient> gameSocketClientProvider,
                                              Provider<BackgroundMusicPlayer> backgroundMusicUseCaseProvider,
                                              Provider<app.countries.CountryRepository> countryRepositoryProvider,
                                              Provider<SharedPreferencesRepository> userPrefsProvider,
                                              Provider<UserInfoSaver> userInfoSaverUseCaseProvider,
                                              Provider<app.game.ProfileLoader> getUserInfoUseCaseProvider,
                                              Provider<SendUserDataUseCase> sendUserDataUseCaseProvider,
                                              Provider<RemoteConfigRepository> remoteConfigRepositoryProvider,
                                              Provider<BillingManager> billingManagerProvider,
                                              Provider<app.game.AddCreditsPurchasedInGooglePlayUseCase> addCreditsPurchasedInGooglePlayUseCaseProvider,
                                              Provider<SignInByFirebaseAuthUseCase> signInByFirebaseAuthUseCaseProvider,
                                              Provider<app.game.FacebookLoginUseCase> facebookLoginUseCaseProvider,
                                              Provider<CountrySelectionStore> countrySelectionStoreProvider,
                                              Provider<app.game.PracticeResultSubmitter> saveUserGamePlayProvider,
                                              Provider<app.game.CurrencyConverter> getLocalCurrencyUseCaseProvider) {
        // Passes the providers in constructor order; reordering the constructor's parameters means
        // changing this call and create's signature together.
        return new HomeComponentFactory(activity, gameDetailsRequestProvider, playGameRequestProvider, watchAsGuestRequestProvider, schedulerHolderProvider, userDataRequestProvider, tickerSoundUseCaseProvider, gameSocketClientProvider, backgroundMusicUseCaseProvider, countryRepositoryProvider, userPrefsProvider, userInfoSaverUseCaseProvider, getUserInfoUseCaseProvider, sendUserDataUseCaseProvider, remoteConfigRepositoryProvider, billingManagerProvider, addCreditsPurchasedInGooglePlayUseCaseProvider, signInByFirebaseAuthUseCaseProvider, facebookLoginUseCaseProvider, countrySelectionStoreProvider, saveUserGamePlayProvider, getLocalCurrencyUseCaseProvider);
    }

    /**
     * Lets callers who already hold built dependencies skip the providers; it forwards its
     * arguments unchanged and in the same order to HomeModule.provideHomeModel.
     */
    public static GameHomePresenter provideComponent(HomeActivity activity,
            GameDetailsRequest gameDetailsRequest, PlayGameRequest playGameRequest,
            WatchAsGuestRequest watchAsGuestRequest, SchedulerHolder schedulerHolder,
            UserDataRequest userDataRequest, TickerSoundUseCase tickerSoundUseCase,
            GameSocketClient gameSocketClient, BackgroundMusicPlayer backgroundMusicPlayer,
            app.countries.CountryRepository countryRepository, SharedPreferencesRepository userPrefs,
            UserInfoSaver userInfoSaver, app.game.ProfileLoader profileLoader,
            SendUserDataUseCase sendUserDataUseCase, RemoteConfigRepository remoteConfigRepository,
            BillingManager billingManager,
            app.game.AddCreditsPurchasedInGooglePlayUseCase addCreditsPurchasedInGooglePlayUseCase,
            SignInByFirebaseAuthUseCase signInByFirebaseAuthUseCase,
            app.game.FacebookLoginUseCase facebookLoginUseCase,
            CountrySelectionStore countrySelectionStore,
            app.game.PracticeResultSubmitter practiceResultSubmitter,
            app.game.CurrencyConverter currencyConverter) {
        // Preconditions.checkNotNullWithMessage receives the module's result and a message saying
        // a non-@Nullable @Provides method may not return null; get returns whatever this call
        // returns.
        return Preconditions.checkNotNullWithMessage(HomeModule.provideHomeModel(activity, gameDetailsRequest, playGameRequest, watchAsGuestRequest, schedulerHolder, userDataRequest, tickerSoundUseCase, gameSocketClient, backgroundMusicPlayer, countryRepository, userPrefs, userInfoSaver, profileLoader, sendUserDataUseCase, remoteConfigRepository, billingManager, addCreditsPurchasedInGooglePlayUseCase, signInByFirebaseAuthUseCase, facebookLoginUseCase, countrySelectionStore, practiceResultSubmitter, currencyConverter),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
