package FenviDor;

/**
 * Base of the functions that work on text only.
 */
public abstract class StringFunction implements FunctionEvaluator {
}
