/*
 * Supplies the HomeFragment that HomeModuleFactory takes and
 * HomeActivity_MembersInjector.injectHomeFragment stores. It reads a WindowUtil provider on each
 * get and passes the value to HomeModule.provideHomeView through a null check.
 */
package app.factory;

import app.dialogs.WindowUtil;

import javax.inject.Provider;

import app.di2.Factory;
import app.di2.Preconditions;

public final class HomeSettingsFactory implements Factory<HomeFragment> {
    private final Provider<WindowUtil> windowUtilProvider;

    public HomeSettingsFactory(Provider<WindowUtil> windowUtilProvider) {
        this.windowUtilProvider = windowUtilProvider;
    }

    @Override
    public HomeFragment get() {
        return provideSettings(windowUtilProvider.get());
    }

    public static HomeSettingsFactory create(Provider<WindowUtil> windowUtilProvider) {
        return new HomeSettingsFactory(windowUtilProvider);
    }

    /**
     * Static form that skips the provider; returns the module's result after
     * Preconditions.checkNotNullWithMessage.
     */
    public static HomeFragment provideSettings(WindowUtil windowUtil) {
        return Preconditions.checkNotNullWithMessage(HomeModule.provideHomeView(windowUtil),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
