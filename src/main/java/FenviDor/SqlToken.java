package FenviDor;

/**
 * A token of SQL text: a word, a quoted text (without its quotes), a symbol, or the end.
 */
public class SqlToken {
    public final String text;
    private final boolean quoted;
    private final boolean end;

    SqlToken(String text, boolean quoted, boolean end) {
        this.text = text;
        this.quoted = quoted;
        this.end = end;
    }

    public boolean isEnd() {
        return end;
    }

    // An unquoted token with this text, ignoring case.
    public boolean matches(String s) {
        return !quoted && !end && text.equalsIgnoreCase(s);
    }
}
