package FenviDor;

/**
 * Takes the field rows of a metadata answer.
 */
public interface FieldListener {
    void addField(ConfigNode node) throws ODataException;
}
