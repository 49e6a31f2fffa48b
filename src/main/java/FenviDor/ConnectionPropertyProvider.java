package FenviDor;

/**
 * A table of connection properties: a flat array of 19 strings per property
 * (0 name, 1 display name, 2 type, 3 default, 4 values, 5 description, 6 required, 7 category, ...).
 */
interface ConnectionPropertyProvider {
    String[] getProperties();
}
