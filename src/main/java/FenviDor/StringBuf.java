package FenviDor;

/**
 * A text that changes in place. The *Text comparisons ignore case; indexOf does not.
 */
public class StringBuf {
    private final StringBuilder value = new StringBuilder();

    // null as "".
    public void assign(String text) {
        value.setLength(0);
        value.append(SettingsUtil.prepareValue(text));
    }

    public void append(String text) {
        value.append(text);
    }

    public void assignNumber(int number) {
        assign(String.valueOf(number));
    }

    public void clear() {
        value.setLength(0);
    }

    public String getValue() {
        return value.toString();
    }

    public int length() {
        return value.length();
    }

    public void trim() {
        assign(getValue().trim());
    }

    public int indexOf(String text) {
        return value.indexOf(text);
    }

    public int indexOfFrom(String text, int from) {
        return value.indexOf(text, from);
    }

    public boolean equalsText(String text) {
        return getValue().equalsIgnoreCase(text);
    }

    public boolean startsWithText(String text) {
        return SettingsUtil.startsWith(getValue(), text, true);
    }

    public boolean containsText(String text) {
        return SettingsUtil.containsIgnoreCase(getValue(), text);
    }

    public void deleteLeft(int count) {
        value.delete(0, Math.min(count, value.length()));
    }

    // Keeps count characters from start, within the text.
    public void keepRange(int start, int count) {
        int begin = Math.max(0, Math.min(start, value.length()));
        assign(value.substring(begin, Math.max(begin, Math.min(value.length(), begin + count))));
    }

    // Every occurrence replaced.
    public void replace(String from, String to) {
        assign(getValue().replace(from, to));
    }
}
