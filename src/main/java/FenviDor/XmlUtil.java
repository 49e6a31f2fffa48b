package FenviDor;

/**
 * XML helpers.
 */
final class XmlUtil {

    private XmlUtil() {
    }

    // Whether two namespace URIs are the same; null stands for "".
    static boolean sameUri(String a, String b) {
        return SettingsUtil.prepareValue(a).equals(SettingsUtil.prepareValue(b));
    }
}
