package FenviDor;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * The request that loads the columns of one table: it hands the API's rows to a listener and collects the
 * columns that the listener writes, property by property.
 */
public class RecordSet extends RequestContext {
    private final Hashtable<String, Object> properties = new Hashtable<String, Object>();
    private final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
    private ConfigNode column = new ConfigNode();

    public RecordSet(RequestContext parent, String table) {
        super((ProviderConnection) parent.getAttribute("connection"), (ParsedQuery) parent.getAttribute("query"), parent.getConfig());
        setProperty("tablename", table);
    }

    @SuppressWarnings("unchecked")
    public <T> T getProperty(String name) {
        return (T) properties.get(name.toLowerCase());
    }

    public void setProperty(String name, Object value) {
        properties.put(name.toLowerCase(), value);
    }

    public void execute(ApiResponseHandler handler, ConfigNode request, FieldListener listener, ConfigNode extra) throws ODataException {
        for (ConfigNode row : execute(handler, request)) {
            listener.addField(row);
        }
    }

    // A property of the column being written; null values are left out.
    public void setColumnProperty(String name, String value) {
        if (value != null) {
            column.set(name, value);
        }
    }

    public void commitColumn() {
        columns.add(new ColumnInfo(column));
        column = new ConfigNode();
    }

    public ColumnDefinitions getColumns() {
        return new ColumnDefinitions(columns);
    }
}
