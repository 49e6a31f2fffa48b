package FenviDor;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class PathTokenizerTest {

    @Test
    void splitsDottedNamesBracketsQuotedPartsAndParentSteps() {
        PathTokenizer tokenizer = new PathTokenizer();
        tokenizer.setPath("store.book[0]['title']..author");
        List<String> tokens = new ArrayList<>();
        while (tokenizer.hasMoreTokens()) {
            tokens.add(tokenizer.nextToken());
        }
        assertEquals(List.of("store", "book", "[0]", "title", "..", "author"), tokens);
        assertNull(tokenizer.nextToken());
    }
}
