package FenviDor;

/**
 * An entry of an API list: its name and its Id.
 */
public class EntryItem {
    private final String name;
    private final String id;

    public EntryItem(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getValue(String key) {
        return "Id".equalsIgnoreCase(key) ? id : null;
    }
}
