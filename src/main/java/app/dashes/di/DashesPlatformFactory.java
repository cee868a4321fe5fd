package app.dashes.di;

import com.lorberix.ui.dashes.DashesActivity;

import app.navigation.Navigation;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Navigation is derived from the activity; each get() resolves the activity provider first.
 */
public final class DashesPlatformFactory implements c_2<Navigation> {
    private final Provider<DashesActivity> activityProvider;

    public DashesPlatformFactory(Provider<DashesActivity> activityProvider) {

        this.activityProvider = activityProvider;
    }

    public static DashesPlatformFactory create(
            Provider<DashesActivity> activityProvider) {

        return new DashesPlatformFactory(activityProvider);
    }

    public static Navigation providePlatform(DashesActivity activity) {

        return e_2.c(
                DashesModule.provideNavigation(activity),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Navigation get() {
        return providePlatform(activityProvider.get());
    }

}
