package FenviDor;

/**
 * The kinds of statement visitors.
 */
public enum VisitorKind {
    Criteria, Distinct
}
