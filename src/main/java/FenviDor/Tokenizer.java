package FenviDor;

import java.util.StringTokenizer;

/**
 * Splits a text at any of the separator characters.
 */
public class Tokenizer {
    private StringTokenizer tokens = new StringTokenizer("");

    public void setInput(String text, String separators) {
        tokens = new StringTokenizer(SettingsUtil.prepareValue(text), separators);
    }

    public boolean hasMoreTokens() {
        return tokens.hasMoreTokens();
    }

    public String nextToken() {
        return tokens.nextToken();
    }
}
