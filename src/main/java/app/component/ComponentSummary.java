/*
 * Registers a component that receives every Dependency contributed to the set and formats them
 * once into a description string. getDescription then appends any extra dependencies held by
 * Settings, reading them on each call.
 */
package app.component;

import com.google.firebase.components.ComponentContainer;

import java.util.Iterator;
import java.util.Set;

public class ComponentSummary implements Component {

    private final String description;
    private final Settings settings;

    ComponentSummary(Set<Dependency> dependencies, Settings settings) {
        description = formatDependencies(dependencies);
        this.settings = settings;
    }

    /**
     * Declaring setOf(Dependency.class) makes the container pass in every registered Dependency
     * rather than a single one.
     */
    public static com.google.firebase.components.Component<Component> createRegistration() {
        return com.google.firebase.components.Component.builder(Component.class)
                .add(com.google.firebase.components.Dependency.setOf(Dependency.class))
                .factory(container -> create(container))
                .build();
    }

    private static Component create(ComponentContainer container) {
        Set<Dependency> dependencies = container.setOf(Dependency.class);
        Settings settings = Settings.getInstance();
        return new ComponentSummary(dependencies, settings);
    }

    // Joins the entries as "name/version", separated by spaces.
    private static String formatDependencies(Set<Dependency> dependencies) {
        StringBuilder sb = new StringBuilder();
        Iterator<Dependency> iter = dependencies.iterator();
        while (iter.hasNext()) {
            Dependency dependency = iter.next();
            sb.append(dependency.getName());
            sb.append('/');
            sb.append(dependency.getVersion());
            if (iter.hasNext()) {
                sb.append(' ');
            }
        }

        return sb.toString();
    }

    /**
     * Settings are read on every call, so entries added after construction still appear. For
     * example, a set {a/1, b/2} plus settings {c/3} gives "a/1 b/2 c/3", with order following each
     * set's iteration.
     */
    @Override
    public String getDescription() {
        if (settings.getDependencies().isEmpty()) {
            return description;
        }

        return description + " " + formatDependencies(settings.getDependencies());
    }
}
