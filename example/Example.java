package FenviDor;

/**
 * The library's example: the SuiteCRM connection properties and the v4 schema's Sys_Tables script.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        String[] properties = SuiteCrmConnectionProperties.INSTANCE.getProperties();
        System.out.println("Connection properties: " + properties.length / 19);
        System.out.println(SuiteCrmSchemas.forSchema("suitecrmv4").getScript("Sys_Tables.rsd"));
    }
}
