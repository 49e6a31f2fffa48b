package FenviDor;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class SuiteCrmSchemasTest {

    @Test
    void eachSchemaGivesItsScriptsByCaseInsensitiveName() throws Exception {
        assertTrue(SuiteCrmSchemas.hasSchema("SuiteCrmV4"));
        assertTrue(SuiteCrmSchemas.forSchema("suitecrmv4").getScript("Sys_Tables.rsd").contains("suitecrmv4adoListTables"));
        assertTrue(SuiteCrmSchemas.forSchema("SUITECRMV8").getScript("sys_tables.RSD").contains("suitecrmv8adoListTables"));
        assertTrue(SuiteCrmSchemas.forSchema("suitecrmv8").hasScript("GetOAuthAccessToken.rsb"));
        assertFalse(SuiteCrmSchemas.forSchema("suitecrmv4").hasScript("GetOAuthAccessToken.rsb"));
        assertEquals(11, SuiteCrmSchemas.forSchema("suitecrmv8").getScriptNames().length);
        assertEquals(4, SuiteCrmSchemas.getDefault().getScriptNames().length);
    }

    @Test
    void unknownSchemaGivesNoScripts() throws Exception {
        assertFalse(SuiteCrmSchemas.hasSchema("suitecrmv9"));
        SuiteCrmSchemas unknown = SuiteCrmSchemas.forSchema("suitecrmv9");
        assertEquals(0, unknown.getScriptNames().length);
        assertNull(unknown.getScript("SYS_TABLES.RSD"));
    }
}
