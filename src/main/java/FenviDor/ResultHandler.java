/*
 * Declares the callbacks a result parser calls for each kind of element it meets: expressions for
 * starts, ends, items, nodes, values, references and nulls, plus names, text, empty input and
 * column values.
 */
package FenviDor;

/**
 * Callbacks fired while parsing result data.
 */
interface ResultHandler {
    public void onStart(Expression e);

    public void onEnd(Expression e);

    public void onItem(Expression e);

    public void onNode(Expression e);

    public void onValue(Expression e);

    public void onRef(Expression e);

    public void onName(String s);

    public void onEmpty();

    public void onNull(Expression e);

    public void onText(String s);

    public void onItemEnd(Expression e);

    public void onColumn(ColumnExpression col, String value);
}
