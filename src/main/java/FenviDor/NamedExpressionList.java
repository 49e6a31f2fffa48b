package FenviDor;

import java.util.ArrayList;

/**
 * The databases known to the engine, by name.
 */
public class NamedExpressionList {
    public ArrayList<NamedExpression> items = new ArrayList<NamedExpression>();

    public NamedExpression find(String name) {
        for (NamedExpression item : items) {
            if (SettingsUtil.equalsIgnoreCase(item.name, name)) {
                return item;
            }
        }
        return null;
    }
}
