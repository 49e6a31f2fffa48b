package FenviDor;

/**
 * The defaults of a provider, under its application name.
 */
class DefaultsBase {
    protected static final String DEFAULT_APP_NAME = "SuiteCRM Data Provider";
    protected final String appName;

    protected DefaultsBase(String appName) {
        this.appName = appName;
    }
}
