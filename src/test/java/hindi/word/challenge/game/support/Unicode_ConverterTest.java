package hindi.word.challenge.game.support;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Unicode_ConverterTest {

    private final Unicode_Converter converter = new Unicode_Converter();

    @Test
    public void covertTurnsTheFontsEncodingIntoUnicode() {
        // glyphs, a half consonant with ा, nukta and a conjunct
        assertEquals("भारत", converter.covert("Hkkjr"));
        assertEquals("कमल", converter.covert("dey"));
        assertEquals("खो ज़्यादा ज्ञान ।", converter.covert("[kks T+;knk Kku A"));
        // the short i matra moves after its consonant or cluster
        assertEquals("किताब", converter.covert("fdrkc"));
        assertEquals("हिन्दी", converter.covert("fgUnh"));
        assertEquals("स्थिर प्रिय", converter.covert("fLFkj fiz;"));
        // the reph moves before its syllable, matras and clusters included
        assertEquals("धर्म", converter.covert("/keZ"));
        assertEquals("कार्यक्रम कीर्ति", converter.covert("dk;ZØe dhfrZ"));
        // Unicode, spaces and line breaks pass through
        assertEquals("हिन्दी खेल\nभारत", converter.covert("हिन्दी खेल\nHkkjr"));
    }
}
