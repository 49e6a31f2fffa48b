package FenviDor;

/**
 * The settings of a JSON record writer.
 */
public class WriterConfig {
    public RecordSink sink;
    public String rootName;
    public boolean arrayMode;
    public boolean nestedMode;
    public boolean nullable;
}
