package app.component;

import android.content.Context;

import fb.q_2;

public class ComponentFactory {

    /**
     * Registers a fixed dependency with the given name and version, and it needs nothing from the
     * container.
     */
    public static fb.d_2<?> forService(String serviceName, String serviceVersion) {
        return fb.d_2.i(Dependency.create(serviceName, serviceVersion), Dependency.class);
    }

    public static fb.d_2<?> withContext(String serviceName, Extractor<Context> versionExtractor) {
        return fb.d_2.j(Dependency.class)
                .b(q_2.j(Context.class))
                .f(container -> buildWithContext(serviceName, versionExtractor, container))
                .d();
    }

    /**
     * The Context is read when the container builds the dependency, so the extractor runs then and
     * not at registration.
     */
    private static Dependency buildWithContext(final String serviceName,
                                               Extractor versionExtractor,
                                               fb.e_2 container) {
        Context context = container.a(Context.class);
        return Dependency.create(serviceName, versionExtractor.extract(context));
    }

    public interface Extractor<T> {
        String extract(T context);
    }
}
