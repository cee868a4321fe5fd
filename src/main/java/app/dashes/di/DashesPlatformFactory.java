/*
 * Supplies the Navigation for the dashes screen: get() asks its provider for the activity and
 * passes it to DashesModule.provideNavigation.
 */
package app.dashes.di;

import com.lorberix.ui.dashes.DashesActivity;

import app.navigation.Navigation;
import javax.inject.Provider;
import app.di2.Factory;
import app.di2.Preconditions;

public final class DashesPlatformFactory implements Factory<Navigation> {
    private final Provider<DashesActivity> activityProvider;

    public DashesPlatformFactory(Provider<DashesActivity> activityProvider) {

        this.activityProvider = activityProvider;
    }

    public static DashesPlatformFactory create(
            Provider<DashesActivity> activityProvider) {

        return new DashesPlatformFactory(activityProvider);
    }

    /**
     * Static form for callers that already hold the activity; the result goes through
     * checkNotNullWithMessage with the standard no-null message.
     */
    public static Navigation providePlatform(DashesActivity activity) {

        return Preconditions.checkNotNullWithMessage(
                DashesModule.provideNavigation(activity),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Does a fresh provider lookup on each call; the factory keeps no Navigation of its own.
     */
    @Override
    public Navigation get() {
        return providePlatform(activityProvider.get());
    }

}
