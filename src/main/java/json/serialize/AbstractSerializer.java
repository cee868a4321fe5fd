package json.serialize;

import com.transsion.json.JsonContext;

/**
 * Base class for serializers; by default a serializer is not skipped.
 */
public abstract class AbstractSerializer implements Serializer, Skippable {

    /**
     * By default the serialized value is always written.
     *
     * @return {@link Boolean#FALSE}
     */
    @Override
    public Boolean isSkipped() {
        return Boolean.FALSE;
    }

    /**
     *
     * @return the current serialization context.
     */
    public JsonContext writer() {
        // Every serializer writes through the one shared context instance, so no serializer holds
        // writer state of its own.
        return JsonContext.getInstance();
    }
}
