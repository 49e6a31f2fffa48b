package FenviDor;

/**
 * Finds text in text.
 */
class StringSearch {

    // The 0-based position of p[0] in text from the optional start p[1], as text; "-1" when it is not there.
    String find(String text, String[] p) {
        if (text == null || p[0] == null) {
            return "-1";
        }
        int from = p.length > 1 ? Math.max(0, Integer.parseInt(p[1])) : 0;
        return String.valueOf(text.indexOf(p[0], from));
    }
}
