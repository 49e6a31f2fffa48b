package FenviDor;

/**
 * Null-safe static string helpers; StringUtil and TextUtil are its names at other call sites.
 */
public class SettingsUtil {

    protected SettingsUtil() {
    }

    // Case-insensitive equality; two nulls are equal.
    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    public static boolean isNullOrEmpty(String s) {
        return s == null || s.isEmpty();
    }

    // The message of the error, or its class name when it has none.
    public static String getErrorMessage(Throwable e) {
        return e.getMessage() != null ? e.getMessage() : e.getClass().getName();
    }

    // Whether the list holds the text, ignoring case.
    public static boolean containsText(String[] list, String s) {
        for (String item : list) {
            if (equalsIgnoreCase(item, s)) {
                return true;
            }
        }
        return false;
    }

    public static boolean containsIgnoreCase(String text, String part) {
        return text != null && part != null && text.toLowerCase().contains(part.toLowerCase());
    }

    // The OS family: "Windows", "Mac" or "Unix".
    public static String getOsName() {
        String os = System.getProperty("os.name", "").toLowerCase();
        return os.startsWith("windows") ? "Windows" : os.startsWith("mac") ? "Mac" : "Unix";
    }

    // Clamped substring from begin up to endExclusive.
    public static String substring(String s, int begin, int endExclusive) {
        if (s == null) {
            return null;
        }
        int end = Math.min(endExclusive, s.length());
        begin = Math.max(0, begin);
        return begin >= end ? "" : s.substring(begin, end);
    }

    public static String substringFrom(String s, int begin) {
        return s == null ? null : substring(s, begin, s.length());
    }

    public static String trimLeft(String s) {
        return s == null ? null : s.replaceFirst("^\\s+", "");
    }

    // Text to boolean: true/yes/on/1 and false/no/off/0, ignoring case; anything else gives def.
    public static boolean toBoolean(String s, boolean def) {
        String v = s == null ? "" : s.trim().toLowerCase();
        if (v.equals("true") || v.equals("yes") || v.equals("on") || v.equals("1")) {
            return true;
        }
        if (v.equals("false") || v.equals("no") || v.equals("off") || v.equals("0")) {
            return false;
        }
        return def;
    }

    // Blank text gives def; other text that is not a number throws NumberFormatException.
    public static double toDouble(String s, double def) {
        return s == null || s.trim().isEmpty() ? def : Double.parseDouble(s.trim());
    }

    // JSON string escaping; quote wraps the result in double quotes.
    public static String escapeJson(String s, boolean quote) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(quote ? "\"" : "");
        for (char c : s.toCharArray()) {
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\b': sb.append("\\b"); break;
                case '\f': sb.append("\\f"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return quote ? sb.append('"').toString() : sb.toString();
    }
}
