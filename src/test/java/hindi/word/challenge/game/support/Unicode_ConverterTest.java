package hindi.word.challenge.game.support;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Unicode_ConverterTest {

    private final Unicode_Converter converter = new Unicode_Converter();

    @Test
    public void convertTurnsTheFontsEncodingIntoUnicode() {
        // glyphs, a half consonant with ा, nukta and a conjunct
        assertEquals("भारत", converter.convert("Hkkjr"));
        assertEquals("कमल", converter.convert("dey"));
        assertEquals("खो ज़्यादा ज्ञान ।", converter.convert("[kks T+;knk Kku A"));
        // the short i matra moves after its consonant or cluster
        assertEquals("किताब", converter.convert("fdrkc"));
        assertEquals("हिन्दी", converter.convert("fgUnh"));
        assertEquals("स्थिर प्रिय", converter.convert("fLFkj fiz;"));
        // the reph moves before its syllable, matras and clusters included
        assertEquals("धर्म", converter.convert("/keZ"));
        assertEquals("कार्यक्रम कीर्ति", converter.convert("dk;ZØe dhfrZ"));
        // Unicode, spaces and line breaks pass through
        assertEquals("हिन्दी खेल\nभारत", converter.convert("हिन्दी खेल\nHkkjr"));
    }
}
