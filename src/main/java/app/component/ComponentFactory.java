/*
 * Builds component registrations that each add a Dependency, a name and version pair, to the
 * shared Dependency set. forService fixes the version up front; withContext declares Context as
 * required and computes the version from it when the container resolves the component.
 */
package app.component;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;

public class ComponentFactory {

    public static Component<?> forService(String serviceName, String serviceVersion) {
        return Component.intoSet(Dependency.create(serviceName, serviceVersion), Dependency.class);
    }

    public static Component<?> withContext(String serviceName, Extractor<Context> versionExtractor) {
        return Component.intoSetBuilder(Dependency.class)
                .add(com.google.firebase.components.Dependency.required(Context.class))
                .factory(container -> buildWithContext(serviceName, versionExtractor, container))
                .build();
    }

    /**
     * versionExtractor is taken as a raw Extractor, so the Context is passed without a generic
     * check.
     */
    private static Dependency buildWithContext(final String serviceName,
                                               Extractor versionExtractor,
                                               ComponentContainer container) {
        Context context = container.get(Context.class);
        return Dependency.create(serviceName, versionExtractor.extract(context));
    }

    public interface Extractor<T> {
        String extract(T context);
    }
}
