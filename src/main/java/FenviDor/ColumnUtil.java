package FenviDor;

/**
 * Column helpers of the v8 requests.
 */
final class ColumnUtil {

    private ColumnUtil() {
    }

    // The first key column's name.
    static String keyColumn(ColumnDefinitions columns) {
        for (ColumnInfo column : columns.getColumnList()) {
            if (column.isKey()) {
                return column.getName();
            }
        }
        return null;
    }

    static String encode(String s) {
        return SettingsUtil.urlEncode(s);
    }
}
