package FenviDor;

/**
 * Collection helpers.
 */
final class CollectionUtil {

    private CollectionUtil() {
    }

    static boolean isNotEmpty(Iterable<?> items) {
        return items != null && items.iterator().hasNext();
    }
}
