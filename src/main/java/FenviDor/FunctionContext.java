package FenviDor;

/**
 * What a relative date range asks of the data source: its date format.
 */
interface FunctionContext {
    ValueFormatter getDateFormatter();
}
