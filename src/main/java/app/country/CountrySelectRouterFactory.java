/*
 * Supplies the CountrySelectFragment from CountrySelectModule.createView, which takes no
 * dependencies, so this factory is a stateless singleton.
 */
package app.country;

import app.di2.Factory;
import app.di2.Preconditions;

public final class CountrySelectRouterFactory implements Factory<CountrySelectFragment> {
    /**
     * Every create() call returns this same instance, which works because the class holds no
     * state.
     */
    private static final CountrySelectRouterFactory INSTANCE = new CountrySelectRouterFactory();

    public static CountrySelectRouterFactory create() {
        return INSTANCE;
    }

    @Override
    public CountrySelectFragment get() {
        return provideRouter();
    }

    public static CountrySelectFragment provideRouter() {
        return Preconditions.checkNotNullWithMessage(CountrySelectModule.createView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
