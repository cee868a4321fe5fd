package jsonutil;

import java.util.ArrayList;
import java.util.List;

/**
 * The names from the document's root to the value being written or bound, e.g. "[items.name]".
 */
public class JsonPath {

    private final List<String> names = new ArrayList<>();

    public JsonPath push(String name) {
        names.add(name);
        return this;
    }

    public String pop() {
        return names.remove(names.size() - 1);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(names.get(i));
        }
        return sb.append(']').toString();
    }
}
