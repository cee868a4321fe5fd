/*
 * Writes any object as the quoted result of its toString(); a null target throws.
 */
package json.serialize;

public class ToStringSerializer extends AbstractSerializer {

	@Override
	public void serialize(Object target) {
		writer().writeQuoted(target.toString());
	}

}
