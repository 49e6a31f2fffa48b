package FenviDor;

/**
 * How a JSON field's value is written: STRING quoted, NUMBER, BOOLEAN and JSON raw; NULL is written raw too.
 */
final class ValueKind {
    static final int STRING = 0;
    static final int NUMBER = 1;
    static final int BOOLEAN = 2;
    static final int JSON = 3;
    static final int NULL = JSON;

    private ValueKind() {
    }
}
