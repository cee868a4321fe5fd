package engine.empty;

/**
 * Makes the listener for a load, given where its data came from.
 */
public interface ListenerFactory<R> {
    Listener<R> create(com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource);
}
