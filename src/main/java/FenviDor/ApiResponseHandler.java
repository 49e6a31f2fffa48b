package FenviDor;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Sends a request to the API and turns the JSON answer into rows.
 * The request: url; postdata, a form body (POST; without it, GET); timeout in seconds (60);
 * repeatelementxpath, also as a list, the elements that become rows: /json/ the answer, /json/a/ its member a
 * (each item when a is an array), /json/a/* each child of a. A row holds the values under its element by their
 * path (name_value_list/name/value); <member>AggregatePath = V stores a member's JSON text as V;
 * elementmap:name (a list of paths) copies those values to the names in elementmap:value. The context's
 * pushRepeatElementName maps a row path, with % for the child, to the name that receives the child's key.
 * An HTTP status from 400 on gives an error coded by the status, with the API's errors.detail or the body.
 */
public class ApiResponseHandler {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    public ConfigNode[] execute(ConfigNode request, RequestContext context) throws ODataException {
        JsonNode answer = send(request);
        Map<String, String> elementNames = context instanceof RecordSet ? ((RecordSet) context).getProperty("pushRepeatElementName") : null;
        List<String> paths = new ArrayList<String>(request.getIndexed("repeatelementxpath"));
        if (request.get("repeatelementxpath") != null) {
            paths.add(0, request.get("repeatelementxpath"));
        }
        List<ConfigNode> rows = new ArrayList<ConfigNode>();
        for (String path : paths) {
            boolean children = path.endsWith("/*");
            String base = children ? path.substring(0, path.length() - 1) : path.endsWith("/") ? path : path + "/";
            JsonNode element = answer;
            for (String step : base.substring("/json".length()).split("/")) {
                element = step.isEmpty() || element == null ? element : element.get(step);
            }
            if (element == null || element.isNull()) {
                continue;
            }
            if (children || element.isArray()) {
                String nameAttribute = elementNames == null ? null : elementNames.get(base + "%");
                Iterator<String> names = element.fieldNames();
                for (JsonNode child : element) {
                    ConfigNode row = toRow(child, base, request);
                    if (nameAttribute != null && names.hasNext()) {
                        row.set(nameAttribute, names.next());
                    }
                    rows.add(row);
                }
            } else {
                rows.add(toRow(element, base, request));
            }
        }
        return rows.toArray(new ConfigNode[0]);
    }

    private static ConfigNode toRow(JsonNode element, String base, ConfigNode request) {
        ConfigNode row = new ConfigNode();
        addValues(row, "", element, request);
        List<String> mappedPaths = request.getIndexed("elementmap:name");
        List<String> mappedNames = request.getIndexed("elementmap:value");
        for (int i = 0; i < mappedPaths.size() && i < mappedNames.size(); i++) {
            if (mappedPaths.get(i).startsWith(base)) {
                row.set(mappedNames.get(i), row.get(mappedPaths.get(i).substring(base.length())));
            }
        }
        return row;
    }

    private static void addValues(ConfigNode row, String prefix, JsonNode element, ConfigNode request) {
        Iterator<Map.Entry<String, JsonNode>> members = element.fields();
        while (members.hasNext()) {
            Map.Entry<String, JsonNode> member = members.next();
            String aggregate = prefix.isEmpty() ? request.get(member.getKey() + "AggregatePath") : null;
            if (aggregate != null) {
                row.set(aggregate, member.getValue().toString());
            }
            if (member.getValue().isObject()) {
                addValues(row, prefix + member.getKey() + "/", member.getValue(), request);
            } else if (member.getValue().isValueNode() && !member.getValue().isNull()) {
                row.set(prefix + member.getKey(), member.getValue().asText());
            }
        }
    }

    private static JsonNode send(ConfigNode request) throws ODataException {
        // Brackets stand unencoded in the v8 query strings; the URI parser wants them encoded.
        String url = request.get("url").replace("[", "%5B").replace("]", "%5D");
        HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(url))
            .timeout(Duration.ofSeconds(Integer.parseInt(SettingsUtil.coalesce(request.get("timeout"), "60"))));
        String postData = request.get("postdata");
        if (postData != null) {
            builder.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(postData));
        }
        HttpResponse<String> response;
        try {
            response = CLIENT.send(builder.build(), HttpResponse.BodyHandlers.ofString());
        } catch (IOException e) {
            throw ErrorFactory.wrap(e, 0, "The request to {0} failed: {1}", new Object[] {url, SettingsUtil.getErrorMessage(e)});
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw ErrorFactory.wrap(e, 0, "The request to {0} was interrupted.", new Object[] {url});
        }
        JsonNode answer;
        try {
            answer = MAPPER.readTree(response.body());
        } catch (IOException e) {
            answer = null;
        }
        int status = response.statusCode();
        if (status >= 400) {
            JsonNode detail = answer == null ? null : answer.path("errors").get("detail");
            throw new ODataException(String.valueOf(status), "[" + status + "] " + (detail != null ? detail.asText() : response.body()));
        }
        if (answer == null || answer.isMissingNode()) {
            throw new ODataException("Json", "The answer is not JSON: " + response.body());
        }
        return answer;
    }
}
