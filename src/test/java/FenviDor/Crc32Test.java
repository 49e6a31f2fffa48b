package FenviDor;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class Crc32Test {

    @Test
    void checkValueOfTheStandardInput() {
        byte[] data = "x123456789".getBytes(StandardCharsets.US_ASCII);
        Crc32 crc = new Crc32();
        crc.update(data, 1, 9);
        assertEquals(0xCBF43926, crc.getValue());
        crc.reset();
        for (int i = 1; i < data.length; i++) {
            crc.updateByte(data[i]);
        }
        assertEquals(0xCBF43926, crc.getValue());
    }
}
