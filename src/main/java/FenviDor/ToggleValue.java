package FenviDor;

/**
 * A number that can be set and cleared to 0.
 */
public class ToggleValue {
    private int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void clear() {
        value = 0;
    }
}
