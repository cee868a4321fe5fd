package engine.empty;

/**
 * No-op listener that always returns false.
 */
public class EmptyListener<R> implements Listener<R> {
    /**
     * One shared instance. It holds no state, so the same object serves every type argument R.
     */
    static final EmptyListener<?> EMPTY = new EmptyListener<>();
    private static final ListenerFactory<?> EMPTY_FACTORY = new EmptyListenerFactory<>();

    /**
     * Returns the shared factory.
     */
    public static <R> ListenerFactory<R> emptyFactory() {
        // This is an unchecked cast. It holds because neither the factory nor the listener ever
        // uses R.
        return (ListenerFactory<R>) EMPTY_FACTORY;
    }

    @Override
    public boolean onException(Object model, Listener.Target e) {
        return false;
    }

    /**
     * Factory that always returns the shared no-op listener.
     */
    public static class EmptyListenerFactory<R> implements ListenerFactory<R> {
        @Override
        public Listener<R> create(com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
            return (Listener<R>) EMPTY;
        }
    }
}
