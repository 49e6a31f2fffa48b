package FenviDor;

/**
 * A row record of a section.
 */
public class Condition {
    public int key;
    public int index;
    public int columnType;
    public int group;
    public int groupByType;
    public String rowType;
    public String sectionName;
    public String argument;
    public String name;
    public String value;
}
