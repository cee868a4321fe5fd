package app.dashes.di;

import app.di2.c_2;
import app.di2.e_2;

public final class DashesNavigatorFactory implements c_2<DashesView> {
    /**
     * One shared instance is enough because the factory holds no providers or state; get() still
     * calls createView each time.
     */
    private static final DashesNavigatorFactory INSTANCE = new DashesNavigatorFactory();

    public static DashesNavigatorFactory create() {
        return INSTANCE;
    }

    public static DashesView provideNavigator() {
        return e_2.c(
                DashesModule.createView(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DashesView get() {
        return provideNavigator();
    }
}
