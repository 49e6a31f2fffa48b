/*
 * An ODataException subtype with no members of its own, giving callers a distinct type to catch.
 */
package FenviDor;

public class QueryException extends ODataException {
}
