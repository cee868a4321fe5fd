/*
 * Supplies the Navigation for the country-select screen. get() resolves the activity and passes it
 * to CountrySelectModule.createNavigation through the static provideNavigator, which rejects a
 * null result. Navigation is an input type of both CountrySelectPreferencesFactory and
 * CountrySelectPresenterFactory.
 */
package app.country;

import app.di2.Factory;
import app.di2.Preconditions;
import app.navigation.Navigation;
import com.lorberix.ui.countryselect.CountrySelectActivity;
import javax.inject.Provider;

public final class CountrySelectNavigatorFactory implements Factory<Navigation> {
    private final Provider<CountrySelectActivity> activityProvider;

    public CountrySelectNavigatorFactory(Provider<CountrySelectActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static CountrySelectNavigatorFactory create(Provider<CountrySelectActivity> activityProvider) {
        return new CountrySelectNavigatorFactory(activityProvider);
    }

    @Override
    public Navigation get() {
        return provideNavigator(activityProvider.get());
    }

    /**
     * Each call goes back to createNavigation, because this class keeps no instance.
     */
    public static Navigation provideNavigator(CountrySelectActivity activity) {
        return Preconditions.checkNotNullWithMessage(CountrySelectModule.createNavigation(activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}
