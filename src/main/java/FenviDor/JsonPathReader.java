package FenviDor;

import com.fasterxml.jackson.core.json.JsonReadFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.json.JsonMapper;
import java.io.IOException;
import java.util.Iterator;

/**
 * Reads a JSON text by path: /json/a/b or $.a.b. Lenient reading also takes single quotes, unquoted names and
 * trailing commas.
 */
public class JsonPathReader {
    private boolean lenient;
    private JsonNode source;
    private JsonNode current;

    public void setLenient(boolean lenient) {
        this.lenient = lenient;
    }

    public void setSource(String json) throws ODataException {
        JsonMapper.Builder mapper = JsonMapper.builder();
        if (lenient) {
            mapper.enable(JsonReadFeature.ALLOW_SINGLE_QUOTES, JsonReadFeature.ALLOW_UNQUOTED_FIELD_NAMES,
                JsonReadFeature.ALLOW_TRAILING_COMMA);
        }
        try {
            source = mapper.build().readTree(json);
        } catch (IOException e) {
            throw ErrorFactory.create("Json", "The text is not valid JSON: {0}", new Object[] {json});
        }
        current = source;
    }

    // Moves to the element at the path; a path that leads nowhere is an error.
    public void setPath(String path) throws ODataException {
        boolean dotted = path.startsWith("$");
        String[] steps = dotted ? path.substring(1).split("\\.") : path.replaceFirst("^/json", "").split("/");
        JsonNode node = source;
        for (String step : steps) {
            node = step.isEmpty() || node == null ? node : node.get(step);
        }
        if (node == null) {
            throw ErrorFactory.create("Json", "The path {0} is not in the JSON text.", new Object[] {path});
        }
        current = node;
    }

    public int getChildCount() {
        return current.size();
    }

    // The name of the i-th member of the current object.
    public String getChildName(int index) {
        Iterator<String> names = current.fieldNames();
        for (int i = 0; i < index; i++) {
            names.next();
        }
        return names.next();
    }

    public String getValue() {
        return current.isValueNode() ? current.asText() : current.toString();
    }
}
