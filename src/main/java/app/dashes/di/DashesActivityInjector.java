/*
 * Static helpers that assign the presenter and the view straight into fields of a DashesActivity,
 * replacing any value set before; those fields must be reachable from this package.
 */
package app.dashes.di;

import com.lorberix.ui.dashes.DashesActivity;

public final class DashesActivityInjector {

    public static void injectSettings(DashesActivity activity,
                                      DashesPresenter dashesPresenter) {
        activity.dashesPresenter = dashesPresenter;
    }

    public static void injectNavigator(DashesActivity activity,
                                       DashesView navigator) {
        activity.dashesView = navigator;
    }
}
