package FenviDor;

/**
 * Reads SQL text token by token: words of letters, digits and _@.$, text quoted in '', "", `` or [], single
 * symbols; the text ends at its end or at a ;.
 */
public class SqlTokenizer {
    private final String sql;
    private int offset;
    private int position;

    public SqlTokenizer(String sql) {
        this.sql = sql;
    }

    public SqlToken peek() throws ODataException {
        int saved = offset;
        int savedPosition = position;
        SqlToken token = next();
        offset = saved;
        position = savedPosition;
        return token;
    }

    public SqlToken next() throws ODataException {
        while (offset < sql.length() && Character.isWhitespace(sql.charAt(offset))) {
            offset++;
        }
        position = offset;
        if (offset >= sql.length() || sql.charAt(offset) == ';') {
            return new SqlToken("", false, true);
        }
        char c = sql.charAt(offset);
        int close = "'\"`[".indexOf(c);
        if (close >= 0) {
            int end = sql.indexOf("'\"`]".charAt(close), offset + 1);
            if (end < 0) {
                throw syntaxError(ErrorFactory.message("Unterminated text at position {0}", position));
            }
            offset = end + 1;
            return new SqlToken(sql.substring(position + 1, end), true, false);
        }
        while (offset < sql.length() && isWordChar(sql.charAt(offset))) {
            offset++;
        }
        if (offset == position) {
            offset++;
        }
        return new SqlToken(sql.substring(position, offset), false, false);
    }

    private static boolean isWordChar(char c) {
        return Character.isLetterOrDigit(c) || "_@.$".indexOf(c) >= 0;
    }

    public void expect(String text) throws ODataException {
        SqlToken token = next();
        if (!token.matches(text)) {
            throw syntaxError(ErrorFactory.message("Expected {0} but found {1} at position {2}", text, token.text, position));
        }
    }

    // Where the last token read starts.
    public int getPosition() {
        return position;
    }

    public ODataException syntaxError(String message) {
        return new ODataException("Syntax", message);
    }
}
