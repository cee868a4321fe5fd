package json.serialize;

/**
 * A StackedSerializer runs another serializer while keeping the context's object stack up to date.
 *
 */
public class StackedSerializer extends AbstractSerializer {

    /**
     * Serializer that does the actual work.
     */
    protected final Serializer delegate;

    /**
     * @param serializer serializer to wrap
     */
    public StackedSerializer(Serializer serializer) {
        this.delegate = serializer;
    }

    /**
     * Pushes the target onto the object stack, serializes it and pops it again.
     */
    @Override
    public void serialize(Object target) {
        // The target stays at the head of the object stack while the delegate runs, so nested
        // serializers see their enclosing object first.
        writer().getObjectStack().addFirst(target);
        delegate.serialize(target);
        writer().getObjectStack().removeFirst();
    }

    @Override
    public Boolean isSkipped() {
        // A delegate that is not Skippable is never skipped.
        return delegate instanceof Skippable && ((Skippable) delegate).isSkipped();
    }
}
