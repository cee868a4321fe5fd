/*
 * Contract for writing one value as JSON; the implementations here write to the shared JsonContext
 * instead of returning text.
 */
package json.serialize;

public interface Serializer {
    public void serialize(Object target);
}
