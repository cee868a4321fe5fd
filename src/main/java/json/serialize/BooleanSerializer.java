/*
 * Writes a Boolean as unquoted true or false; a null target fails when it is unboxed.
 */
package json.serialize;

public class BooleanSerializer extends AbstractSerializer {

	@Override
	public void serialize(Object target) {
		writer().writeRaw(((Boolean) target) ? "true" : "false");
	}
}
