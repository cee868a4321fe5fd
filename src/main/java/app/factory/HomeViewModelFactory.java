/*
 * Supplies a BackgroundMusicPlayer, an input of HomeComponentFactory, from the activity and a
 * ToggleSoundsUseCase. get reads both providers in that order, and provideViewModel passes them to
 * HomeModule.provideBackgroundMusicUseCase and returns the null-checked result.
 */
package app.factory;

import com.lorberix.ui.home.HomeActivity;

import app.game.BackgroundMusicPlayer;
import app.game.ToggleSoundsUseCase;

import javax.inject.Provider;

import app.di2.Factory;
import app.di2.Preconditions;

public final class HomeViewModelFactory implements Factory<BackgroundMusicPlayer> {
    private final Provider<HomeActivity> activity;

    private final Provider<ToggleSoundsUseCase> toggleSoundsUseCaseProvider;

    public HomeViewModelFactory(Provider<HomeActivity> activity,
                                Provider<ToggleSoundsUseCase> toggleSoundsUseCaseProvider) {
        this.activity = activity;
        this.toggleSoundsUseCaseProvider = toggleSoundsUseCaseProvider;
    }

    /**
     * Both providers are read again on every call; whether the same player comes back depends on
     * them.
     */
    @Override
    public BackgroundMusicPlayer get() {
        return provideViewModel(activity.get(), toggleSoundsUseCaseProvider.get());
    }

    public static HomeViewModelFactory create(Provider<HomeActivity> activity,
                                              Provider<ToggleSoundsUseCase> toggleSoundsUseCaseProvider) {
        return new HomeViewModelFactory(activity, toggleSoundsUseCaseProvider);
    }

    /**
     * Static form for callers holding the two values; the module's result passes through
     * Preconditions.checkNotNullWithMessage before being returned.
     */
    public static BackgroundMusicPlayer provideViewModel(HomeActivity activity,
                                                         ToggleSoundsUseCase toggleSoundsUseCase) {
        return Preconditions.checkNotNullWithMessage(HomeModule.provideBackgroundMusicUseCase(activity, toggleSoundsUseCase),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
