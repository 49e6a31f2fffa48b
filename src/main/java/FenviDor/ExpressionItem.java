package FenviDor;

import java.util.ArrayList;

/**
 * An item of an expression group: a first and second expression and the conditions added to it.
 */
public class ExpressionItem {
    Expression first;
    Expression second;
    final ArrayList<Condition> conditions = new ArrayList<Condition>();

    public void setFirst(Expression first) {
        this.first = first;
    }

    public void setSecond(Expression second) {
        this.second = second;
    }

    public void addCondition(Condition condition) {
        conditions.add(condition);
    }
}
