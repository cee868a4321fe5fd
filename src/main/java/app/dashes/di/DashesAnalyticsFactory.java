package app.dashes.di;

import com.lorberix.ui.dashes.DashesActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Analytics is derived from the activity, so each get() resolves the activity provider first.
 */
public final class DashesAnalyticsFactory implements c_2<FirebaseAnalytics> {
    private final Provider<DashesActivity> activityProvider;

    public DashesAnalyticsFactory(Provider<DashesActivity> activityProvider) {

        this.activityProvider = activityProvider;
    }

    public static DashesAnalyticsFactory create(
            Provider<DashesActivity> activityProvider) {

        return new DashesAnalyticsFactory(activityProvider);
    }

    public static FirebaseAnalytics provideAnalytics(DashesActivity activity) {

        return e_2.c(
                DashesModule.provideAnalytics(activity),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FirebaseAnalytics get() {
        return provideAnalytics(activityProvider.get());
    }
}
