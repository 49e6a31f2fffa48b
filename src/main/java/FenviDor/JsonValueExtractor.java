package FenviDor;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Takes the values out of a JSON text: args[0] is the JSON, args[1] an optional path ($, name, ['name'], [n],
 * [*], *). A single array gives its elements; JSON null gives null, nested values their JSON text.
 */
class JsonValueExtractor {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    static Vector<String> extract(String[] args) throws ODataException {
        Vector<String> values = new Vector<String>();
        if (args.length == 0 || args[0] == null) {
            return values;
        }
        List<JsonNode> nodes = new ArrayList<JsonNode>();
        try {
            nodes.add(MAPPER.readTree(args[0]));
        } catch (JsonProcessingException e) {
            throw ErrorFactory.create("Function", "The value {0} is not valid JSON.", new Object[] {args[0]});
        }
        if (args.length > 1 && args[1] != null) {
            PathTokenizer path = new PathTokenizer();
            path.setPath(args[1]);
            while (path.hasMoreTokens()) {
                String token = path.nextToken();
                List<JsonNode> next = new ArrayList<JsonNode>();
                for (JsonNode node : nodes) {
                    if (token.equals("$")) {
                        next.add(node);
                    } else if (token.equals("*") || token.equals("[*]")) {
                        node.forEach(next::add);
                    } else if (token.startsWith("[")) {
                        addPresent(next, node.get(Integer.parseInt(token.substring(1, token.length() - 1).trim())));
                    } else {
                        addPresent(next, node.get(token));
                    }
                }
                nodes = next;
            }
        }
        if (nodes.size() == 1 && nodes.get(0).isArray()) {
            JsonNode array = nodes.remove(0);
            array.forEach(nodes::add);
        }
        for (JsonNode node : nodes) {
            values.add(node.isNull() ? null : node.isValueNode() ? node.asText() : node.toString());
        }
        return values;
    }

    private static void addPresent(List<JsonNode> nodes, JsonNode node) {
        if (node != null) {
            nodes.add(node);
        }
    }
}
