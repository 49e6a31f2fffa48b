package FenviDor;

/**
 * Stand-in for the third-party component library: a command a component sends or keeps.
 */
public class ClientCommand {
    int code;
    String text;
    byte[] data;
    String second;
    String third;

    public ClientCommand(String text) {
        this.text = text;
    }

    public ClientCommand(int code, String text, String second, String third) {
        this(text);
        this.code = code;
        this.second = second;
        this.third = third;
    }

    public ClientCommand(int code, byte[] data, String second, String third) {
        this(code, (String) null, second, third);
        this.data = data;
    }
}
