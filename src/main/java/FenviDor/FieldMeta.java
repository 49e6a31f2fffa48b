package FenviDor;

/**
 * A field of a v8 module as a column.
 */
public class FieldMeta {
    public final String name;
    public String dataType = "string";
    public boolean primaryKey;
    public boolean required;
    public boolean included;
    public boolean readOnly;
    final ConfigNode properties = new ConfigNode();

    public FieldMeta(String name) {
        this.name = name;
    }

    public void setProperty(String name, String value) {
        properties.set(name, value);
    }
}
