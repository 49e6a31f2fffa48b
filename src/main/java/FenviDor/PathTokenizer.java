/*
 * Splits a path string into tokens and hands them out one at a time. setPath tokenizes the path
 * and rewinds the cursor. nextToken and hasMoreTokens then walk the list in order and return null
 * or false once it is used up, or before any path is set.
 */
package FenviDor;

import java.util.Vector;

class PathTokenizer {

    private Vector<String> tokens = null;
    private int position = 0;

    // Splits a path made of dotted names and bracketed parts; ".." is kept as its own token.
    private static Vector<String> tokenize(String path) {
        // For example, `a.b[0]['c']..d` gives a, b, [0], c, .. and d. A bracket with no quotes is
        // kept whole, and a quoted bracket keeps only its inner name.
        Vector vector = new Vector();
        int start = 0;
        int length = path.length();
        char ch;

        // Starts as a character that matches no case, so a leading dot is not read as `..`.
        char last = '0';
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                ch = path.charAt(i);

                switch (ch) {
                    case '.':
                        // A second dot in a row emits `..`. Empty pieces between separators are
                        // skipped.
                        if (last == '.') {
                            vector.add("..");
                        } else if (i - start > 0) {
                            vector.add(StringUtil.substring(path, start, i));
                        }
                        start = i + 1;
                        break;
                    case '[':
                        if (i - start > 0) {
                            vector.add(StringUtil.substring(path, start, i));
                        }
                        // The bracket itself begins the next token, so an unquoted index is kept
                        // with its brackets.
                        start = i;
                        break;
                    case ']':
                        // When the bracket is closed right after a quote, the two characters after
                        // the opening bracket and the quote before the closing bracket are
                        // dropped.
                        if (last == '\'') {
                            vector.add(StringUtil.substring(path, start + 2, i - 1));
                        } else {
                            vector.add(StringUtil.substring(path, start, i + 1));
                        }
                        start = i + 1;
                        break;
                }
                last = ch;
            }

            // Whatever is left after the last separator becomes the final token. An empty path
            // gives no tokens.
            if (start < length) {
                vector.add(StringUtil.substringFrom(path, start));
            }
        }

        return vector;
    }

    /**
     * Each new path replaces the old tokens and rewinds the cursor to the first one.
     */
    public void setPath(String path) {
        tokens = tokenize(path);
        position = 0;
    }

    public String nextToken() {
        return tokens != null && hasMoreTokens() ? tokens.get(position++) : null;
    }

    public boolean hasMoreTokens() {
        return tokens != null && position < tokens.size();
    }
}
