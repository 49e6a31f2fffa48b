package FenviDor;

/**
 * Null-safe static string helpers; StringUtil and TextUtil are its names at other call sites.
 */
public class SettingsUtil {

    protected SettingsUtil() {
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
}
