package FenviDor;

import java.io.EOFException;

/**
 * The in-memory text source: fetch() moves the next characters of the text into the buffer.
 */
public class QueryConnection extends DriverFactory {
    private final String text;
    private int position;
    protected StringBuilder buffer = new StringBuilder();

    public QueryConnection(String text) {
        this.text = text == null ? "" : text;
    }

    // Appends up to bytesNeeded more characters; at the end of the text there are none to fetch.
    @Override
    public void fetch(int bytesNeeded) throws Exception {
        if (position >= text.length()) {
            throw new EOFException("The end of the text was reached.");
        }
        int end = Math.min(text.length(), position + bytesNeeded);
        buffer.append(text, position, end);
        position = end;
    }

    @Override
    public void reset() throws Exception {
        position = 0;
        buffer.setLength(0);
    }
}
