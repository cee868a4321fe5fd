/*
 * Writes a Class as its quoted binary name from getName().
 */
package json.serialize;

public class ClassNameSerializer extends AbstractSerializer {

	@Override
	public void serialize(Object target) {
		writer().writeQuoted(((Class)target).getName());
	}
}
