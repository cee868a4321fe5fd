package json.serialize;

/**
 * Interface to be implemented by Serializers that could skip writing an object.
 */
public interface Skippable {

	/**
	 * Should return true if this Serializer skips the actual object serialization.
	 *
	 * @return true if no name is to be written for the value handled by this Serializer.
	 */
	public Boolean isSkipped();
}
