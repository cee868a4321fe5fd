/*
 * Writes a String through writeQuoted, which does the quoting.
 */
package json.serialize;

public class StringSerializer extends AbstractSerializer {

	@Override
	public void serialize(Object target) {
		writer().writeQuoted((String) target);
	}
}
