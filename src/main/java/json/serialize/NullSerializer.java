/*
 * Writes the literal null for any target, whatever its value.
 */
package json.serialize;

public class NullSerializer extends AbstractSerializer {

	@Override
	public void serialize(Object target) {
		writer().writeRaw("null");
	}

}
