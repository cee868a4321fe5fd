/*
 * Writes any Iterable as a JSON array in iteration order. Each item goes back through writeValue,
 * and the scope puts separators only between written items.
 */
package json.serialize;

import com.transsion.json.JsonContext;

import jsonutil.WriteScope;

public class IterableSerializer extends AbstractSerializer {

	@Override
	public void serialize(Object target) {
		
		Iterable targetIterable = (Iterable) target;
		
		
		JsonContext writer = writer();
		
		WriteScope offset = writer.writeOpenArray();
		
		for(Object item : targetIterable) {
			
			if (offset.needsSeparator()) {
				writer.writeSeparator();
			}
			offset.markWritten();
			
			writer.writeValue(item);
		}
		
		writer.writeCloseArray();
	}
}
