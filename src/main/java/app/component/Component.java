package app.component;

/**
 * Publishes the libraries in use as one description.
 */
public interface Component {
    String getDescription();
}
