package FenviDor;

/**
 * Argument helpers of the text functions.
 */
final class FunctionArguments {

    private FunctionArguments() {
    }

    // Parses the trimmed text into out[0]; false when it is null or not a number.
    static boolean parseDouble(String s, double[] out) {
        try {
            out[0] = Double.parseDouble(s.trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    static void invalidArgument(String function, String value) throws ODataException {
        throw ErrorFactory.create(function, "Invalid argument: {0}.", new Object[] {value});
    }
}
