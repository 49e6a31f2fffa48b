package FenviDor;

/**
 * The operator of a comparison.
 */
public enum OperatorType {
    EQUAL, NOT_EQUAL, BIGGER, BIGGER_EQUAL, SMALLER, SMALLER_EQUAL, IS, IS_NOT, IN, NOT_IN, OTHER
}
