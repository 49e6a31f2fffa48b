package FenviDor;

import java.util.ArrayList;

/**
 * Loads the columns of a table from a metadata answer: initialize() sets the url and the rows' path,
 * addField() takes each row, then each field is written as a column of the record set.
 */
public abstract class BaseMetadataLoader implements FieldListener {
    protected String url;
    protected String baseUrl;
    protected String xpath;
    protected String tableName;
    protected RecordSet connection;
    protected ArrayList<FieldMeta> fields = new ArrayList<FieldMeta>();

    public abstract void initialize() throws ODataException;

    public void load() throws ODataException {
        initialize();
        ConfigNode request = new ConfigNode();
        request.set("url", url);
        request.set("repeatelementxpath", xpath);
        connection.execute(new ApiResponseHandler(), request, this, null);
        for (FieldMeta field : fields) {
            connection.setColumnProperty("ColumnName", field.name);
            connection.setColumnProperty("DataTypeName", field.dataType);
            connection.setColumnProperty("IsKey", String.valueOf(field.primaryKey));
            connection.setColumnProperty("IsReadOnly", String.valueOf(field.readOnly));
            connection.setColumnProperty("IsNullable", String.valueOf(!field.required));
            for (String name : field.properties.getNames()) {
                connection.setColumnProperty(name, field.properties.get(name));
            }
            connection.commitColumn();
        }
    }
}
