package app.dashes.di;

import com.lorberix.ui.dashes.DashesActivity;

import app.navigation.Navigation;
import kk.a_2;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Navigation is derived from the activity; each get() resolves the activity provider first.
 */
public final class DashesPlatformFactory implements c_2<Navigation> {
    private final a_2<DashesActivity> activityProvider;

    public DashesPlatformFactory(a_2<DashesActivity> activityProvider) {

        this.activityProvider = activityProvider;
    }

    public static DashesPlatformFactory create(
            a_2<DashesActivity> activityProvider) {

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
