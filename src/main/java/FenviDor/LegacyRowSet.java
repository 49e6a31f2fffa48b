/*
 * Adds nothing to BaseRowSet; it is a package-private subtype with identical behavior.
 */
package FenviDor;

class LegacyRowSet extends BaseRowSet {

}
