package FenviDor;

/**
 * The metadata of a table: its name and properties such as moduleName and other:internalTableName.
 */
public class TableInfo {
    private final String name;
    private final ConfigNode properties;

    public TableInfo(String name, ConfigNode properties) {
        this.name = name;
        this.properties = properties;
    }

    public String getName() {
        return name;
    }

    public String getProperty(String name) {
        return properties.get(name);
    }
}
