package FenviDor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ConnectionPropertiesTest {

    private static String defaultOf(String[] table, String name) {
        for (int i = 0; i < table.length; i += 19) {
            if (table[i].equals(name)) {
                return table[i + 3];
            }
        }
        return null;
    }

    @Test
    void everyTableHoldsRecordsOfNineteenStringsStartingWithAuthScheme() {
        ConnectionPropertyProvider[] tables = {SuiteCrmConnectionProperties.INSTANCE,
            SuiteCrmConnectionProperties2.INSTANCE, SuiteCrmConnectionProperties3.INSTANCE,
            SuiteCrmConnectionProperties4.INSTANCE, SuiteCrmConnectionProperties6.INSTANCE,
            SuiteCrmConnectionProperties7.instance, ConnectionPropertyDefinitions.instance};
        for (ConnectionPropertyProvider table : tables) {
            String[] properties = table.getProperties();
            assertEquals(0, properties.length % 19, table.getClass().getSimpleName());
            assertArrayEquals(new String[] {"AuthScheme", "Auth Scheme", "String", "OAuthClient"},
                java.util.Arrays.copyOf(properties, 4));
            assertSame(properties, table.getProperties());
        }
        assertEquals(195, SuiteCrmConnectionProperties.INSTANCE.getProperties().length / 19);
    }

    @Test
    void odbcTableDefaultsFollowTheOsFamily() {
        String[] properties = SuiteCrmConnectionProperties7.instance.getProperties();
        String os = StringUtil.getOsName();
        assertEquals(os.equals("Unix") ? "False" : "True", defaultOf(properties, "ProxyAutoDetect"));
        assertEquals(os.equals("Windows") ? "registry://%DSN%"
            : "%APPDATA%/CData/SuiteCRM Data Provider/OAuthSettings.txt", defaultOf(properties, "OAuthSettingsLocation"));
    }
}
