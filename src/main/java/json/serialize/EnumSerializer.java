/*
 * Writes an enum constant as its quoted name() and ignores toString().
 */
package json.serialize;

public class EnumSerializer extends AbstractSerializer {

	@Override
	public void serialize(Object target) {
		writer().writeQuoted(((Enum)target).name());
	}
}
