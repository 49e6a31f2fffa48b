package FenviDor;

import java.io.IOException;

/**
 * Stand-in for an obfuscated internal of the protocol component library, inferred from its one caller
 * (BitInputStream): what to do when the bits run out.
 */
interface ixa {
    void a() throws IOException;
}
