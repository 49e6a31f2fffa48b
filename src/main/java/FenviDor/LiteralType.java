package FenviDor;

/**
 * The type of a literal value.
 */
public enum LiteralType {
    STRING, NUMBER, NULL, DATETIME
}
