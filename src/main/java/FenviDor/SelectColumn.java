package FenviDor;

/**
 * An item of a select list: its name, its alias (never null) and the expression it stands for.
 */
public interface SelectColumn {
    String getName();

    String getAlias();

    SqlExpression getExpression();
}
