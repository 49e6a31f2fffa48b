package FenviDor;

/**
 * A function evaluated over text arguments.
 */
public interface FunctionEvaluator {
    String evaluate(String[] args) throws ODataException;
}
