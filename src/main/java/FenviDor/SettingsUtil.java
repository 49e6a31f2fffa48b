package FenviDor;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Null-safe static string helpers; StringUtil and TextUtil are its names at other call sites.
 */
public class SettingsUtil {
    public static final Locale defaultLocale = Locale.ROOT;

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

    // Every occurrence of from replaced, as text.
    public static String replace(String s, String from, String to) {
        return s == null ? null : s.replace(from, to);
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

    // Text in the locale's number format to double; blank text, or text that is not a number, gives def.
    public static double toDouble(String s, double def, Locale locale) {
        if (isBlank(s)) {
            return def;
        }
        ParsePosition position = new ParsePosition(0);
        Number number = NumberFormat.getInstance(locale).parse(s.trim(), position);
        return number == null || position.getIndex() != s.trim().length() ? def : number.doubleValue();
    }

    // Blank text or text that is not a whole number gives def.
    public static int toInt(String s, int def) {
        try {
            return isBlank(s) ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    // The parts of the text between any of the delimiters; null for null.
    public static String[] split(String s, boolean trim, String delimiters, boolean dropEmpty) {
        if (s == null) {
            return null;
        }
        List<String> parts = new ArrayList<String>();
        for (String part : s.split("[" + Pattern.quote(delimiters) + "]", -1)) {
            part = trim ? part.trim() : part;
            if (!dropEmpty || !part.isEmpty()) {
                parts.add(part);
            }
        }
        return toArray(parts);
    }

    public static String toLowerCase(String s) {
        return s == null ? null : s.toLowerCase(Locale.ROOT);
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

    // Null or only white space.
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean containsText(Collection<String> list, String s) {
        return containsText(list.toArray(new String[0]), s);
    }

    public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
        return s != null && prefix != null && s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
    }

    public static boolean endsWith(String s, String suffix, boolean ignoreCase) {
        return s != null && suffix != null && s.length() >= suffix.length()
            && s.regionMatches(ignoreCase, s.length() - suffix.length(), suffix, 0, suffix.length());
    }

    // def when the value is null or empty.
    public static String coalesce(String value, String def) {
        return isNullOrEmpty(value) ? def : value;
    }

    // Null as "".
    public static String prepareValue(String s) {
        return s == null ? "" : s;
    }

    public static String cleanKey(String s) {
        return s == null ? "" : s.trim();
    }

    public static String normalizeValue(String s, boolean trim) {
        return s == null ? "" : trim ? s.trim() : s;
    }

    // A map key: trimmed, lower case; null as "".
    public static String normalizeKey(String s) {
        return s == null ? "" : s.trim().toLowerCase();
    }

    public static String toUpperCase(String s) {
        return s == null ? null : s.toUpperCase(Locale.ROOT);
    }

    // A boolean as "1" or "0".
    public static String formatBoolean(String s) {
        return toBoolean(s, false) ? "1" : "0";
    }

    public static String intToString(int i) {
        return String.valueOf(i);
    }

    public static String[] toArray(List<String> list) {
        return list.toArray(new String[0]);
    }

    public static String urlEncode(String s) {
        return URLEncoder.encode(prepareValue(s), StandardCharsets.UTF_8);
    }

    public static String newGuid() {
        return UUID.randomUUID().toString();
    }

    // The name, or the name with 1, 2, ... appended, whichever is not used yet; the result is recorded as used.
    public static String makeUnique(Set<String> used, String name, boolean ignoreCase) {
        String unique = name;
        for (int i = 1; used.contains(ignoreCase ? unique.toLowerCase() : unique); i++) {
            unique = name + i;
        }
        used.add(ignoreCase ? unique.toLowerCase() : unique);
        return unique;
    }

    // Copies the values of from into to; with overwrite false, values already in to are kept.
    public static void copyConfig(ConfigNode from, ConfigNode to, boolean overwrite) {
        for (String name : from.getNames()) {
            if (overwrite || to.get(name) == null) {
                to.set(name, from.get(name));
            }
        }
    }
}
