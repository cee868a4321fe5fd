/*
 * Writes a bean as a JSON object made of its readable, included properties, as listed by TypeInfo.
 * For each bean, the visited set is replaced by a child copy and later restored to its parent, so
 * it holds only the objects currently being written. This stops cycles. Reflection failures are
 * wrapped in JsonException together with the current path.
 */
package json.serialize;

import com.transsion.json.JsonContext;
import com.transsion.json.JsonException;
import com.transsion.json.PropertyInfo;
import com.transsion.json.TypeInfo;

import jsonutil.JsonPath;
import jsonutil.VisitedSet;
import jsonutil.WriteScope;

public class BeanSerializer extends AbstractSerializer {

	@Override
	public void serialize(Object target) {

		JsonContext writer = writer();

		JsonPath path = writer.getPath();

		VisitedSet visilist = writer.getVisits();

		try {

			// An object that is already being written higher up produces no output, and the
			// enclosing scope is marked as skipped.
			if (!visilist.contains(target)) {

				writer.setVisits(new VisitedSet(visilist));

				writer.getVisits().add(target);

				TypeInfo typeinfo = TypeInfo.analyze(getTargetClass(target));

				WriteScope offset = writer.writeOpenObject();

				for (PropertyInfo property : typeinfo != null ? typeinfo.getProperties() : null) {

					path.push(property.getName());

					if (writer.isPropertyIncluded(property) && property.isReadable()) {

						Object value = property.getValue(target);

						// A property whose value is an ancestor is left out completely, including
						// its name.
						if (!writer.getVisits().contains(value)) {

							Serializer localSerializer = writer.getSerializer(property, value);
							// A skipped serializer gets no name or separator, but it is still
							// called and the property name is still recorded.
							if (!(localSerializer instanceof Skippable) ||
									!(((Skippable) localSerializer).isSkipped())) {

								if (offset.needsSeparator()) {
									writer.writeSeparator();
								}
								offset.markWritten();

								writer.writeName(property.getJsonName());
							}

							offset.setPropertyName(property.getJsonName());

							localSerializer.serialize(value);

						}
					}

					path.pop();
				}

				writer.writeCloseObject();

				writer.setVisits((VisitedSet) writer.getVisits().getParent());

			} else {
				// already being serialized higher up: the value is not written again
				WriteScope offset = writer().peekScope();
				if (offset != null) {
					offset.markSkipped();
				}
			}
		} catch (InstantiationException e) {
			throw new JsonException(String.format("%s: Error while trying to serialize.", path), e);
		} catch (IllegalAccessException e) {
			throw new JsonException(String.format("%s: Error while trying to serialize.", path), e);
		}
	}

	protected Class getTargetClass(Object target) {
		return target.getClass();
	}
}
