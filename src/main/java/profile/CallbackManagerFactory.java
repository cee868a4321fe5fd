/*
 * Supplies the CallbackManager from ProfileModule.createCallbackManager through one shared factory
 * object; nothing is cached, so every get() or provideCallbackManager() call runs the module
 * method again.
 */
package profile;

import com.facebook.CallbackManager;

import app.di2.Factory;
import app.di2.Preconditions;

public final class CallbackManagerFactory implements Factory<CallbackManager> {
    /**
     * Holds no state, so create() can hand every caller this same instance.
     */
    private static final CallbackManagerFactory INSTANCE = new CallbackManagerFactory();

    public static CallbackManagerFactory create() {
        return INSTANCE;
    }

    @Override
    public CallbackManager get() {
        return provideCallbackManager();
    }

    public static CallbackManager provideCallbackManager() {
        return Preconditions.checkNotNullWithMessage(ProfileModule.createCallbackManager(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
