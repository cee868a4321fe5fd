/*
 * Writes a Map as a JSON object. Keys are written with toString(), and a null key goes to
 * writeName(null). Only entries that pass isEntryIncluded are written, and the serializer is
 * chosen from the value alone. Each key is pushed onto the path for the length of its entry. Any
 * exception is wrapped in JsonException together with that path.
 */
package json.serialize;

import com.transsion.json.JsonContext;
import com.transsion.json.JsonException;

import java.util.Map;

import jsonutil.JsonPath;
import jsonutil.WriteScope;

public class MapSerializer extends AbstractSerializer {

	@Override
	public void serialize(Object target) {

		JsonContext writer = writer();

		JsonPath path = writer.getPath();

		Map targetMap = (Map) target;
		try {
			WriteScope offset = writer().writeOpenObject();
			
			for (Object key : targetMap.keySet()) {
				
				path.push(key != null ? key.toString() : null);

				if (writer.isEntryIncluded(key != null ? key.toString() : null, targetMap.get(key))) {
					
					Serializer localSerializer = writer.getSerializer(null, targetMap.get(key));

					// A skipped serializer writes no name or separator, but it is still called
					// below with the property name set.
					if (!(localSerializer instanceof Skippable) ||
							!(((Skippable) localSerializer).isSkipped())) {

						if (offset.needsSeparator()) {
							writer().writeSeparator();
						}
						offset.markWritten();
						
						if (key != null) {
							writer().writeName(key.toString());
						} else {
							writer().writeName(null);
						}
					}
					
					
					if (key != null) {
						offset.setPropertyName(key.toString());
					} else {
						offset.setPropertyName(null);
					}
					
					localSerializer.serialize(targetMap.get(key));
				}
				path.pop();
			}
			
			writer().writeCloseObject();
		} catch (Exception ex) {
			throw new JsonException(String.format("%s: Error while trying to serialize.", path), ex);
		}
	}
}
