package FenviDor;

/**
 * The metadata of a table.
 */
public class TableInfo {
    private final String name;

    public TableInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
