package FenviDor;

/**
 * Makes empty records.
 */
final class ConfigNodeFactory {

    private ConfigNodeFactory() {
    }

    static ConfigNode create() {
        return new ConfigNode();
    }
}
