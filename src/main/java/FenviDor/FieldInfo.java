package FenviDor;

import java.util.Hashtable;

/**
 * A field of a v4 module as a column: its names, type, size, references, options and the operations it allows.
 */
public class FieldInfo {
    public String columnName;
    public String trueName;
    public String idName;
    public String apiType;
    public String references;
    public String dataType;
    public String size;
    public boolean isCustom;
    public Hashtable<String, String> options = new Hashtable<String, String>();
    public String supportedOperations = "SELECT,INSERT,UPDATE,DELETE";

    public boolean isKey() {
        return SettingsUtil.equalsIgnoreCase(trueName, "id");
    }

    // A field hidden in its module ("|name|" in the list) is not stored: it is read-only and never filtered on.
    public void applyModuleRules(String module, String name, String hiddenFields) {
        if (hiddenFields.contains("|" + name + "|")) {
            supportedOperations = "";
        }
    }
}
