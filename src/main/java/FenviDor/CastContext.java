package FenviDor;

/**
 * Describes a CAST to its converter.
 */
interface CastContext {
}
