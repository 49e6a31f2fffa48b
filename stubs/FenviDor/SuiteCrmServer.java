package FenviDor;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for a SuiteCRM server, which is a PHP application that cannot run here. On 127.0.0.1, at the port
 * given (0: a free one), it answers the v4_1 REST methods login, get_available_modules, get_module_fields,
 * get_entry_list, get_entry and set_entry (POST /service/v4_1/rest.php) and the v8 paths
 * GET /Api/V8/meta/fields/{module} and GET /Api/V8/module/{module}[/{id}]. The records are kept in an in-memory
 * H2 database, which also runs the v4 query and order_by fragments as SuiteCRM's own database would. As in
 * PHP 8, the rest_data arguments bind by name: an unknown name fails with HTTP 500. The caller adds the users,
 * modules and the records related through a link, which get_entry_list and get_entry give in relationship_list for
 * the links asked; v8 asks for no sign-in.
 */
public final class SuiteCrmServer implements AutoCloseable {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final Map<String, List<String>> METHODS = Map.of(
        "login", List.of("user_auth", "application_name", "name_value_list"),
        "get_available_modules", List.of("session", "filter"),
        "get_module_fields", List.of("session", "module_name", "fields"),
        "get_entry_list", List.of("session", "module_name", "query", "order_by", "offset", "select_fields",
            "link_name_to_fields_array", "max_results", "deleted", "favorites"),
        "get_entry", List.of("session", "module_name", "id", "select_fields", "link_name_to_fields_array", "track_view"),
        "set_entry", List.of("session", "module_name", "name_value_list"));
    private static final Map<String, String> V8_OPERATORS =
        Map.of("EQ", " = ", "NEQ", " <> ", "GT", " > ", "GTE", " >= ", "LT", " < ", "LTE", " <= ");
    private static final Pattern V8_FILTER = Pattern.compile("filter\\[(\\w+)\\]\\[(\\w+)\\]");

    private final HttpServer server;
    private final Connection db;
    private final Map<String, String> users = new HashMap<String, String>();
    private final Set<String> sessions = new HashSet<String>();
    private final Map<String, Module> modules = new LinkedHashMap<String, Module>();

    public SuiteCrmServer(int port) throws IOException, SQLException {
        db = DriverManager.getConnection("jdbc:h2:mem:;MODE=MySQL");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/service/v4_1/rest.php", this::v4);
        server.createContext("/Api/V8/", this::v8);
        server.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void addUser(String name, String password) {
        users.put(name, password);
    }

    // A module whose records are kept in the table; it starts with its id field.
    public Module addModule(String key, String label, String table) throws SQLException {
        db.createStatement().execute("CREATE TABLE " + table + " (id VARCHAR(36) PRIMARY KEY, deleted INT DEFAULT 0)");
        Module module = new Module(key, label, table);
        modules.put(key.toLowerCase(), module);
        return module.field("id", "id", "ID", "36");
    }

    @Override
    public void close() throws SQLException {
        server.stop(0);
        db.close();
    }

    /**
     * A module: its fields as get_module_fields gives them, and its table.
     */
    public final class Module {
        private final String key;
        private final String label;
        private final String table;
        private final ObjectNode fields = JSON.createObjectNode();
        private final ObjectNode links = JSON.createObjectNode();
        private final List<String> stored = new ArrayList<String>();
        private final Map<String, List<String>> related = new HashMap<String, List<String>>();

        private Module(String key, String label, String table) {
            this.key = key;
            this.label = label;
            this.table = table;
        }

        // A field kept in the table; the type is a SuiteCRM field type (varchar, int, float, bool, date, datetime, ...).
        public Module field(String name, String type, String label, String len) throws SQLException {
            fields.putObject(name).put("name", name).put("type", type).put("label", label).put("len", len)
                .put("required", 0).putArray("options");
            if (!name.equals("id")) {
                String column = type.equals("int") ? "BIGINT" : type.matches("float|currency|decimal") ? "DECIMAL(26,6)"
                    : type.startsWith("datetime") ? "TIMESTAMP(0)" : type.equals("date") ? "DATE" : "VARCHAR(4000)";
                db.createStatement().execute("ALTER TABLE " + table + " ADD COLUMN " + name + " " + column);
            }
            stored.add(name);
            return this;
        }

        // The values a field may take.
        public Module options(String name, String... values) {
            ObjectNode options = ((ObjectNode) fields.get(name)).putObject("options");
            for (String value : values) {
                options.putObject(value).put("name", value).put("value", value);
            }
            return this;
        }

        // A field that is not kept: it names the related record that the idName field points to.
        public Module relate(String name, String label, String idName, String relatedModule) {
            fields.putObject(name).put("name", name).put("type", "relate").put("label", label).put("id_name", idName)
                .put("related_module", relatedModule).put("source", "non-db").putArray("options");
            return this;
        }

        public Module link(String name, String relationship, String module) {
            links.putObject(name).put("name", name).put("type", "link").put("relationship", relationship).put("module", module);
            return this;
        }

        // Relates the record with the id to the record with relatedId through the link.
        public Module addRelated(String id, String link, String relatedId) {
            related.computeIfAbsent(id + "/" + link, k -> new ArrayList<String>()).add(relatedId);
            return this;
        }
    }

    private void v4(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String method = form.get("method");
        try {
            JsonNode args = JSON.readTree(form.getOrDefault("rest_data", "{}"));
            if (!METHODS.containsKey(method)) {
                throw new IllegalArgumentException("Call to undefined method " + method);
            }
            for (Iterator<String> names = args.fieldNames(); names.hasNext(); ) {
                String name = names.next();
                if (!METHODS.get(method).contains(name)) {
                    throw new IllegalArgumentException("Unknown named parameter $" + name);
                }
            }
            if (!method.equals("login") && !sessions.contains(args.path("session").asText())) {
                respond(exchange, 200, error("Invalid Session ID", 11, "The session ID is invalid"));
                return;
            }
            synchronized (this) {
                respond(exchange, 200, call(method, args));
            }
        } catch (Exception e) {
            respond(exchange, 500, JSON.createObjectNode().put("error", String.valueOf(e.getMessage())));
        }
    }

    private JsonNode call(String method, JsonNode args) throws SQLException, NoSuchAlgorithmException {
        if (method.equals("login")) {
            String user = args.path("user_auth").path("user_name").asText();
            String given = args.path("user_auth").path("password").asText();
            String password = users.get(user);
            if (password == null || !(given.equals(password) || given.equalsIgnoreCase(md5(password)))) {
                return error("Invalid Login", 10, "Login attempt failed please check the username and password");
            }
            String session = UUID.randomUUID().toString();
            sessions.add(session);
            ObjectNode answer = JSON.createObjectNode().put("id", session).put("module_name", "Users");
            answer.putObject("name_value_list").putObject("user_name").put("name", "user_name").put("value", user);
            return answer;
        }
        if (method.equals("get_available_modules")) {
            ObjectNode answer = JSON.createObjectNode();
            ArrayNode list = answer.putArray("modules");
            for (Module module : modules.values()) {
                list.addObject().put("module_key", module.key).put("module_label", module.label).putArray("acls");
            }
            return answer;
        }
        Module module = modules.get(args.path("module_name").asText().toLowerCase());
        if (module == null) {
            return error("Module Does Not Exist", 20, "This module is not available for this user");
        }
        if (method.equals("get_module_fields")) {
            ObjectNode answer = JSON.createObjectNode().put("module_name", module.key).put("table_name", module.table);
            answer.set("module_fields", module.fields);
            answer.set("link_fields", module.links);
            return answer;
        }
        if (method.equals("set_entry")) {
            return setEntry(module, args.path("name_value_list"));
        }
        List<String> selected = new ArrayList<String>();
        args.path("select_fields").forEach(field -> selected.add(field.asText()));
        ObjectNode answer = JSON.createObjectNode();
        ArrayNode entries = answer.putArray("entry_list");
        ArrayNode relationships = answer.putArray("relationship_list");
        if (method.equals("get_entry")) {
            read(module, "deleted = 0 AND id = ?", args.path("id").asText(), selected, entries);
            addRelationships(module, entries, args.path("link_name_to_fields_array"), relationships);
            return answer;
        }
        for (String fragment : new String[] {args.path("query").asText(), args.path("order_by").asText()}) {
            if (fragment.contains(";")) {
                return error("Invalid query", 40, "The query may not hold a ;");
            }
        }
        String where = (args.path("deleted").asInt() == 1 ? "1 = 1" : "deleted = 0")
            + (args.path("query").asText().isEmpty() ? "" : " AND (" + args.path("query").asText() + ")")
            + (args.path("order_by").asText().isEmpty() ? "" : " ORDER BY " + args.path("order_by").asText())
            + " LIMIT " + args.path("max_results").asInt(20) + " OFFSET " + args.path("offset").asInt(0);
        read(module, where, null, selected, entries);
        addRelationships(module, entries, args.path("link_name_to_fields_array"), relationships);
        return answer.put("result_count", entries.size()).put("next_offset", args.path("offset").asInt(0) + entries.size());
    }

    // For each entry, the ids of the records related through each link asked for, as v4_1's link_list.
    private static void addRelationships(Module module, ArrayNode entries, JsonNode links, ArrayNode relationships) {
        for (JsonNode entry : entries) {
            ArrayNode linkList = relationships.addObject().putArray("link_list");
            for (JsonNode link : links) {
                String name = link.path("name").asText();
                ArrayNode records = linkList.addObject().put("name", name).putArray("records");
                for (String id : module.related.getOrDefault(entry.get("id").asText() + "/" + name, List.of())) {
                    records.addObject().putObject("link_value").putObject("id").put("name", "id").put("value", id);
                }
            }
        }
    }

    // Inserts, updates or (with deleted = 1) marks a record deleted.
    private JsonNode setEntry(Module module, JsonNode pairs) throws SQLException {
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (JsonNode pair : pairs) {
            String name = pair.path("name").asText();
            if (module.stored.contains(name) || name.equals("deleted") || name.equals("new_with_id")) {
                values.put(name, pair.path("value").isNull() ? null : pair.path("value").asText());
            }
        }
        String id = values.remove("id");
        boolean newWithId = "true".equalsIgnoreCase(values.remove("new_with_id"));
        PreparedStatement find = db.prepareStatement("SELECT COUNT(*) FROM " + module.table + " WHERE id = ?");
        find.setString(1, id);
        ResultSet found = find.executeQuery();
        found.next();
        boolean exists = id != null && !newWithId && found.getInt(1) > 0;
        id = id == null ? UUID.randomUUID().toString() : id;
        List<String> names = new ArrayList<String>(values.keySet());
        String sql = exists
            ? "UPDATE " + module.table + " SET " + String.join(" = ?, ", names) + (names.isEmpty() ? "" : " = ?") + " WHERE id = ?"
            : "INSERT INTO " + module.table + " (" + String.join(", ", names) + (names.isEmpty() ? "" : ", ") + "id) VALUES ("
                + "?, ".repeat(names.size()) + "?)";
        if (exists && names.isEmpty()) {
            sql = "UPDATE " + module.table + " SET id = id WHERE id = ?";
        }
        PreparedStatement statement = db.prepareStatement(sql);
        for (int i = 0; i < names.size(); i++) {
            statement.setString(i + 1, values.get(names.get(i)));
        }
        statement.setString(names.size() + 1, id);
        statement.executeUpdate();
        ObjectNode answer = JSON.createObjectNode().put("id", id);
        ObjectNode list = answer.putObject("entry_list");
        values.forEach((name, value) -> list.putObject(name).put("name", name).put("value", value));
        return answer;
    }

    // Adds the records that the condition selects, with the fields asked for (all when none are), as v4 entries.
    private void read(Module module, String condition, String parameter, List<String> selected, ArrayNode entries) throws SQLException {
        PreparedStatement statement = db.prepareStatement("SELECT * FROM " + module.table + " WHERE " + condition);
        if (parameter != null) {
            statement.setString(1, parameter);
        }
        ResultSet rows = statement.executeQuery();
        while (rows.next()) {
            ObjectNode entry = entries.addObject().put("id", rows.getString("id")).put("module_name", module.key);
            ObjectNode values = entry.putObject("name_value_list");
            for (String name : module.stored) {
                if (selected.isEmpty() || selected.contains(name)) {
                    values.putObject(name).put("name", name).put("value", rows.getString(name) == null ? "" : rows.getString(name));
                }
            }
        }
    }

    private void v8(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/Api/V8/".length()).split("/");
        Module module = path.length > 1 ? modules.get(path[path.length > 2 && path[0].equals("meta") ? 2 : 1].toLowerCase()) : null;
        try {
            if (module == null || !exchange.getRequestMethod().equals("GET")) {
                ObjectNode answer = JSON.createObjectNode();
                answer.putObject("errors").put("status", 400)
                    .put("detail", "[SuiteCRM] [API] [Not Allowed] The API user does not have access to this module.");
                respond(exchange, 400, answer);
            } else if (path[0].equals("meta")) {
                ObjectNode answer = JSON.createObjectNode();
                ObjectNode attributes = answer.putObject("data").put("type", module.key).put("id", "").putObject("attributes");
                for (JsonNode field : module.fields) {
                    ObjectNode meta = attributes.putObject(field.get("name").asText()).put("type", field.get("type").asText())
                        .put("required", field.path("required").asInt() == 1);
                    // A field that is not kept has no column type.
                    if (field.has("source")) {
                        meta.put("source", field.get("source").asText());
                    } else {
                        meta.put("dbType", field.get("type").asText());
                    }
                }
                respond(exchange, 200, answer);
            } else {
                synchronized (this) {
                    respond(exchange, 200, v8Records(module, path.length > 2 ? path[2] : null, form(exchange.getRequestURI().getRawQuery())));
                }
            }
        } catch (Exception e) {
            ObjectNode answer = JSON.createObjectNode();
            answer.putObject("errors").put("status", 400).put("detail", String.valueOf(e.getMessage()));
            respond(exchange, 400, answer);
        }
    }

    // The records of GET /module/{module}: filter[operator], filter[field][EQ|NEQ|GT|GTE|LT|LTE], fields[module],
    // sort ([-]field) and page[number], page[size]; or the one record with the id.
    private JsonNode v8Records(Module module, String id, Map<String, String> query) throws SQLException {
        List<String> conditions = new ArrayList<String>();
        List<String> parameters = new ArrayList<String>();
        for (Map.Entry<String, String> parameter : query.entrySet()) {
            Matcher filter = V8_FILTER.matcher(parameter.getKey());
            if (filter.matches() && !filter.group(1).equals("operator")) {
                if (!module.stored.contains(filter.group(1)) || !V8_OPERATORS.containsKey(filter.group(2))) {
                    throw new IllegalArgumentException("Bad filter " + parameter.getKey());
                }
                conditions.add(filter.group(1) + V8_OPERATORS.get(filter.group(2)) + "?");
                parameters.add(parameter.getValue());
            }
        }
        if (id != null) {
            conditions.add("id = ?");
            parameters.add(id);
        }
        String where = " WHERE deleted = 0" + (conditions.isEmpty() ? ""
            : " AND (" + String.join("or".equalsIgnoreCase(query.get("filter[operator]")) ? " OR " : " AND ", conditions) + ")");
        String sort = query.getOrDefault("sort", "");
        if (!sort.isEmpty() && !module.stored.contains(sort.replaceFirst("^-", ""))) {
            throw new IllegalArgumentException("Bad sort " + sort);
        }
        int size = Integer.parseInt(query.getOrDefault("page[size]", "20"));
        int number = Integer.parseInt(query.getOrDefault("page[number]", "1"));
        String fields = query.get("fields[" + module.key + "]");
        PreparedStatement count = db.prepareStatement("SELECT COUNT(*) FROM " + module.table + where);
        PreparedStatement select = db.prepareStatement("SELECT * FROM " + module.table + where
            + (sort.isEmpty() ? "" : " ORDER BY " + sort.replaceFirst("^-", "") + (sort.startsWith("-") ? " DESC" : ""))
            + " LIMIT " + size + " OFFSET " + (number - 1) * size);
        for (int i = 0; i < parameters.size(); i++) {
            count.setString(i + 1, parameters.get(i));
            select.setString(i + 1, parameters.get(i));
        }
        ResultSet total = count.executeQuery();
        total.next();
        ObjectNode answer = JSON.createObjectNode();
        answer.putObject("meta").put("total-pages", (total.getInt(1) + size - 1) / size);
        ArrayNode data = JSON.createArrayNode();
        ResultSet rows = select.executeQuery();
        while (rows.next()) {
            ObjectNode attributes = data.addObject().put("type", module.key).put("id", rows.getString("id")).putObject("attributes");
            for (String name : module.stored) {
                if (fields == null || List.of(fields.split(",")).contains(name)) {
                    attributes.put(name, rows.getString(name));
                }
            }
        }
        answer.set("data", id == null ? data : data.path(0));
        return answer;
    }

    private static ObjectNode error(String name, int number, String description) {
        return JSON.createObjectNode().put("name", name).put("number", number).put("description", description);
    }

    private static String md5(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    // The fields of a form body or query string, decoded as PHP decodes them.
    private static Map<String, String> form(String text) {
        Map<String, String> values = new LinkedHashMap<String, String>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            int equals = pair.indexOf('=');
            if (!pair.isEmpty()) {
                values.put(URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), StandardCharsets.UTF_8),
                    equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void respond(HttpExchange exchange, int status, JsonNode answer) throws IOException {
        byte[] body = JSON.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
