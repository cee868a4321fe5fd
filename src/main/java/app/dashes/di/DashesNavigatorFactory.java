/*
 * Supplies a DashesView from DashesModule.createView(), which needs no dependencies, so create()
 * returns one shared, stateless instance.
 */
package app.dashes.di;

import app.di2.Factory;
import app.di2.Preconditions;

public final class DashesNavigatorFactory implements Factory<DashesView> {
    private static final DashesNavigatorFactory INSTANCE = new DashesNavigatorFactory();

    public static DashesNavigatorFactory create() {
        return INSTANCE;
    }

    public static DashesView provideNavigator() {
        return Preconditions.checkNotNullWithMessage(
                DashesModule.createView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Each get() calls the module again; the shared INSTANCE holds no view.
     */
    @Override
    public DashesView get() {
        return provideNavigator();
    }
}
