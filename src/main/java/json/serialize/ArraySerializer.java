/*
 * Writes any Java array, primitive or object, as a JSON array through reflection. Each element
 * goes back through the context's writeValue, and the scope adds separators between elements.
 */
package json.serialize;

import com.transsion.json.JsonContext;

import java.lang.reflect.Array;

import jsonutil.WriteScope;

public class ArraySerializer extends AbstractSerializer {

	@Override
	public void serialize(Object target) {
		
		JsonContext writer = writer();
		WriteScope offset = writer.writeOpenArray();
		
		int len = Array.getLength(target);
		
		for(int i=0; i<len; i++) {
			if (offset.needsSeparator()) {
				writer.writeSeparator();
			}
			offset.markWritten();
			
			writer.writeValue(Array.get(target, i));
		}
		
		writer.writeCloseArray();
	}
}
