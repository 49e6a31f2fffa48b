package FenviDor;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The text of an error with its stack trace.
 */
final class ExceptionText {

    private ExceptionText() {
    }

    static String describe(Throwable error) {
        StringWriter text = new StringWriter();
        error.printStackTrace(new PrintWriter(text));
        return text.toString();
    }
}
