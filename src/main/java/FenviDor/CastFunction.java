package FenviDor;

/**
 * Converts a value for a CAST.
 */
interface CastFunction {
    Object convert(Object value, CastContext context) throws Exception;
}
