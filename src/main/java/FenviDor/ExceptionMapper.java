package FenviDor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.concurrent.ExecutionException;

/**
 * Finds the error behind the wrappers of reflection and concurrency.
 */
final class ExceptionMapper {

    private ExceptionMapper() {
    }

    static Throwable map(Exception e) {
        Throwable error = e;
        while ((error instanceof InvocationTargetException || error instanceof ExecutionException
            || error instanceof UndeclaredThrowableException) && error.getCause() != null) {
            error = error.getCause();
        }
        return error;
    }
}
