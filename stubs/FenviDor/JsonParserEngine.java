package FenviDor;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonFactoryBuilder;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.json.JsonReadFeature;
import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the third-party component library's JSON parser, over jackson-core: setInput parses the text
 * into a list of items in document order, firing an event per value, and a cursor walks the items.
 */
public class JsonParserEngine extends ComponentBase {
    public boolean initializing;
    private final JsonEventHandler events;
    private final List<JsonItem> items = new ArrayList<JsonItem>();
    private boolean strictMode;
    private boolean prettyPrint;
    private boolean trimValues;
    private String nullText = "";
    private String trueText = "";
    private String falseText = "";
    private String input = "";
    private int current;
    private int maxDepth;

    public JsonParserEngine(JsonEventHandler events, Object owner) {
        this.events = events;
    }

    public void setStrictMode(boolean value) throws CheckedProtocolException { strictMode = value; }

    public void setPrettyPrint(boolean value) throws CheckedProtocolException { prettyPrint = value; }

    public void setTrimValues(boolean value) throws CheckedProtocolException { trimValues = value; }

    public void setNullText(String value) throws CheckedProtocolException { nullText = value; }

    public void setTrueText(String value) throws CheckedProtocolException { trueText = value; }

    public void setFalseText(String value) throws CheckedProtocolException { falseText = value; }

    public void setRootName(String value) throws CheckedProtocolException { put("RootName", value); }

    public void setPathPrefix(String value) throws CheckedProtocolException { put("PathPrefix", value); }

    public void setFlattenArrays(boolean value) throws CheckedProtocolException { put("FlattenArrays", value); }

    private JsonFactory factory() {
        JsonFactoryBuilder builder = new JsonFactoryBuilder();
        if (!strictMode) {
            builder.enable(JsonReadFeature.ALLOW_JAVA_COMMENTS, JsonReadFeature.ALLOW_SINGLE_QUOTES,
                JsonReadFeature.ALLOW_UNQUOTED_FIELD_NAMES, JsonReadFeature.ALLOW_TRAILING_COMMA);
        }
        return builder.build();
    }

    public void setInput(String json) throws CheckedProtocolException {
        input = json == null ? "" : json;
        items.clear();
        current = 0;
        maxDepth = 0;
        if (initializing || input.trim().isEmpty()) {
            return;
        }
        try (JsonParser parser = factory().createParser(input)) {
            JsonToken token;
            int depth = 0;
            while ((token = parser.nextToken()) != null) {
                String name = parser.currentName() == null ? "" : parser.currentName();
                if (token.isStructEnd()) {
                    depth--;
                    if (token == JsonToken.END_OBJECT) {
                        events.endObject();
                    } else {
                        events.endArray();
                    }
                    continue;
                }
                if (token == JsonToken.FIELD_NAME) {
                    continue;
                }
                int start = (int) parser.currentTokenLocation().getCharOffset();
                String text = token.isStructStart() ? "" : parser.getText();
                int type = token == JsonToken.START_OBJECT ? 0 : token == JsonToken.START_ARRAY ? 1
                    : token == JsonToken.VALUE_STRING ? 2 : token.isNumeric() ? 3 : token.isBoolean() ? 4 : 5;
                String value = type == 2 && trimValues ? text.trim()
                    : token == JsonToken.VALUE_TRUE && !trueText.isEmpty() ? trueText
                    : token == JsonToken.VALUE_FALSE && !falseText.isEmpty() ? falseText
                    : type == 5 && !nullText.isEmpty() ? nullText : text;
                items.add(new JsonItem(type, name, value, depth, start, (int) parser.currentLocation().getCharOffset()));
                if (token.isStructStart()) {
                    depth++;
                    maxDepth = Math.max(maxDepth, depth);
                    if (type == 0) {
                        events.beginObject(name);
                    } else {
                        events.beginArray(name);
                    }
                } else if (type == 2) {
                    events.addString(name);
                } else if (type == 3) {
                    events.valueAt(items.size() - 1, name);
                } else if (type == 4) {
                    events.addBoolean(name);
                } else {
                    events.addNull(name);
                }
            }
        } catch (IOException e) {
            items.clear();
            throw new CheckedProtocolException(e.getMessage());
        }
    }

    // Moves the cursor to the first item of that name; "" leaves it.
    public void setKeyName(String name) throws CheckedProtocolException {
        if (name.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equals(name)) {
                current = i;
                return;
            }
        }
        throw new CheckedProtocolException("No item is named " + name + ".");
    }

    public void setText(String value) throws CheckedProtocolException {
        if (current < items.size()) {
            items.get(current).value = value;
        }
    }

    public List<JsonItem> getItems() {
        return items;
    }

    private JsonItem item() {
        return current < items.size() ? items.get(current) : null;
    }

    public String getCurrentName() {
        return item() == null ? "" : item().getName();
    }

    // The type of the current item.
    public int getDepth() {
        return item() == null ? -1 : item().getType();
    }

    public String getText() {
        return item() == null ? "" : item().getValue();
    }

    public String getNumberText() {
        return getDepth() == 3 ? getText() : "";
    }

    // The current item as it stands in the input.
    public String getLexeme() {
        return item() == null ? "" : input.substring(item().start, Math.min(item().end, input.length()));
    }

    public String getRawText() {
        if (!prettyPrint || items.isEmpty()) {
            return input;
        }
        StringWriter out = new StringWriter();
        try (JsonParser parser = factory().createParser(input); JsonGenerator generator = factory().createGenerator(out)) {
            generator.useDefaultPrettyPrinter();
            parser.nextToken();
            generator.copyCurrentStructure(parser);
        } catch (IOException e) {
            return input;
        }
        return out.toString();
    }

    public String getStringAt(int index) throws CheckedProtocolException {
        if (index < 0 || index >= items.size()) {
            throw new CheckedProtocolException("No item at " + index + ".");
        }
        return items.get(index).getValue();
    }

    public int getIntValue(int index) throws CheckedProtocolException {
        try {
            return Integer.parseInt(getStringAt(index).trim());
        } catch (NumberFormatException e) {
            throw new CheckedProtocolException("The item at " + index + " is not an integer.");
        }
    }

    private JsonItem child(String name) {
        for (int i = current + 1; item() != null && i < items.size() && items.get(i).depth > item().depth; i++) {
            if (items.get(i).depth == item().depth + 1 && items.get(i).getName().equals(name)) {
                return items.get(i);
            }
        }
        return null;
    }

    // The value of the current item's member of that name.
    public String getStringField(String name) throws CheckedProtocolException {
        if (child(name) == null) {
            throw new CheckedProtocolException("The current item has no member " + name + ".");
        }
        return child(name).getValue();
    }

    public boolean containsKey(String name) throws CheckedProtocolException {
        return child(name) != null;
    }

    public boolean hasKey(String name) throws CheckedProtocolException {
        return items.stream().anyMatch(i -> i.getName().equals(name));
    }

    // The deepest nesting of containers; a root object or array is 1.
    public int getMaxDepth() throws CheckedProtocolException {
        return maxDepth;
    }

    public void readChars(char[] buffer, int max, int from) throws CheckedProtocolException {
        if (from < 0 || from > input.length()) {
            throw new CheckedProtocolException("No character at " + from + ".");
        }
        int count = Math.min(Math.min(max, buffer.length), input.length() - from);
        input.getChars(from, from + count, buffer, 0);
    }

    public void advance() throws CheckedProtocolException {
        if (current + 1 >= items.size()) {
            throw new CheckedProtocolException("There is no item after the last one.");
        }
        current++;
    }

    public void reset() throws CheckedProtocolException {
        current = 0;
    }

    public void close() throws CheckedProtocolException {
        items.clear();
        input = "";
        current = 0;
    }
}
