/*
 * Turns a Navigation into a LoaderNavigation through NotificationsModule.provideLoaderNavigation.
 * get() resolves the Navigation provider on each call and passes it to the static
 * providePreferences, which rejects a null result. NotificationsScreenFactory takes
 * LoaderNavigation as an input type.
 */
package app.notifications;

import app.di2.Factory;
import app.di2.Preconditions;
import app.navigation.Navigation;
import app.base.LoaderNavigation;
import javax.inject.Provider;

public final class NotificationsPreferencesFactory implements Factory<LoaderNavigation> {
    /**
     * Takes the same Navigation type that NotificationsNavigatorFactory produces.
     */
    private final Provider<Navigation> navigatorProvider;

    public NotificationsPreferencesFactory(Provider<Navigation> navigatorProvider) {
        this.navigatorProvider = navigatorProvider;
    }

    public static NotificationsPreferencesFactory create(Provider<Navigation> navigatorProvider) {
        return new NotificationsPreferencesFactory(navigatorProvider);
    }

    @Override
    public LoaderNavigation get() {
        return providePreferences(navigatorProvider.get());
    }

    public static LoaderNavigation providePreferences(Navigation navigator) {
        return Preconditions.checkNotNullWithMessage(NotificationsModule.provideLoaderNavigation(navigator), "Cannot return null from a non-@Nullable @Provides method");
    }
}
