package FenviDor;

/**
 * Stand-in for the third-party component library: the events of the SSH session component.
 */
public interface SessionListener {
    void onCommand(int cmd, String data);
    void onPacket(String packetname, int packetorder, String packet);
    void onMessage(int category, String message);
    void onData(int type, String data);
    void onKeyedData(int cmd, String activeKey, String data);
    void onText(String data);
    void onBytes(String handle, byte[] data, boolean print);
    void onNotice(String s);
    void onStatus(String s);
    void onRecord(String handle, String longname, byte[] attr, boolean[] flags);
    void onInfo(String s);
    void onReply(String sRespPacketName, String out_buf, byte[] respData, boolean[] flags);
    void onContent(String type, String blank, byte[] data);
    void onLines(String[] data);
    void onRequest(String name, String instructions, String lang, String[] prompts, boolean echo);
    void onDetails(byte[] data, String hashScheme, String key, String enc, String clientRandom, String serverRandom, boolean[] flags);
    void onEnd(String message);
}
