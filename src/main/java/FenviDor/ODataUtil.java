package FenviDor;

/**
 * Helpers of the service description.
 */
final class ODataUtil {

    private ODataUtil() {
    }

    // Whether the comma-separated list holds the item, ignoring case.
    static boolean contains(String item, String list) {
        return list != null && SettingsUtil.containsText(SettingsUtil.split(list, true, ",", true), item);
    }

    // The name with characters outside A-Z, a-z, 0-9 and _ made _, and a _ before a leading digit.
    static String normalizeName(String name) {
        String normal = name.replaceAll("[^A-Za-z0-9_]", "_");
        return !normal.isEmpty() && Character.isDigit(normal.charAt(0)) ? "_" + normal : normal;
    }
}
