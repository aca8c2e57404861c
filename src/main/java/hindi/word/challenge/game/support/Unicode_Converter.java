package hindi.word.challenge.game.support;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns text typed for the legacy DevLys 010 font (whose 8-bit layout is Kruti Dev 010's)
 * into Unicode Devanagari. Characters the font does not remap pass through unchanged.
 */
public class Unicode_Converter {

    // Stand for the short i matra (f) and the reph (Z) until they are moved to their place
    private static final char I_MATRA = '\uE001';
    private static final char REPH = '\uE000';
    private static final char HALANT = '्';
    private static final char NUKTA = '़';

    private static final String[][] GLYPHS = {
            // vowels
            {"vkS", "औ"}, {"vks", "ओ"}, {"vk", "आ"}, {"v‚", "ऑ"}, {"v", "अ"}, {"b±", "ईं"}, {"bZ", "ई"}, {"b", "इ"},
            {"m", "उ"}, {"Å", "ऊ"}, {"_", "ऋ"}, {",s", "ऐ"}, {",", "ए"},
            // full consonants
            {"d", "क"}, {"x", "ग"}, {"³", "ङ"}, {"p", "च"}, {"N", "छ"}, {"t", "ज"}, {"¥", "ञ"},
            {"V", "ट"}, {"B", "ठ"}, {"M", "ड"}, {"<", "ढ"}, {"r", "त"}, {"n", "द"}, {"u", "न"},
            {"i", "प"}, {"Q", "फ"}, {"c", "ब"}, {"e", "म"}, {";", "य"}, {"j", "र"}, {"y", "ल"}, {"G", "ळ"},
            {"o", "व"}, {"l", "स"}, {"g", "ह"},
            // half consonants: followed by k they make the full one
            {"D", "क्"}, {"[", "ख्"}, {"X", "ग्"}, {"?", "घ्"}, {"P", "च्"}, {"T", "ज्"}, {">", "झ्"},
            {".", "ण्"}, {"R", "त्"}, {"F", "थ्"}, {"/", "ध्"}, {"è", "ध्"}, {"U", "न्"}, {"I", "प्"},
            {"¶", "फ्"}, {"C", "ब्"}, {"H", "भ्"}, {"E", "म्"}, {"¸", "य्"}, {"Y", "ल्"}, {"O", "व्"},
            {"'", "श्"}, {"\"", "ष्"}, {"L", "स्"}, {"º", "ह्"}, {"{", "क्ष्"}, {"«", "त्र्"}, {"Ù", "त्त्"},
            // conjuncts
            {"=", "त्र"}, {"K", "ज्ञ"}, {"J", "श्र"}, {"Ø", "क्र"}, {"ç", "प्र"}, {"Ý", "फ्र"}, {"æ", "द्र"}, {"ô", "क्क"},
            {"|", "द्य"}, {"}", "द्व"}, {"–", "द्ध"}, {"Ì", "द्द"}, {"Í", "ट्ट"}, {"Î", "ट्ठ"}, {"Ï", "ड्ड"},
            {"Ô", "ड्ढ"}, {"é", "न्न"}, {"à", "ह्न"}, {"á", "ह्य"}, {"ã", "ह्म"}, {"â", "हृ"}, {"Ñ", "कृ"},
            {"#", "रु"}, {":", "रू"},
            // matras and signs
            {"ks", "ो"}, {"kS", "ौ"}, {"k", "ा"}, {"f", String.valueOf(I_MATRA)}, {"h", "ी"}, {"È", "ीं"},
            {"q", "ु"}, {"w", "ू"}, {"`", "ृ"}, {"s", "े"}, {"S", "ै"}, {"‚", "ॉ"}, {"W", "ॅ"},
            {"a", "ं"}, {"¡", "ँ"}, {"%", "ः"}, {"+", "़"}, {"~", "्"}, {"z", "्र"}, {"ª", "्र"},
            {"Z", String.valueOf(REPH)}, {"±", REPH + "ं"},
            // digits and punctuation
            {"å", "०"}, {"ƒ", "१"}, {"„", "२"}, {"…", "३"}, {"†", "४"}, {"‡", "५"}, {"ˆ", "६"}, {"‰", "७"},
            {"Š", "८"}, {"‹", "९"}, {"A", "।"}, {"-", "."}, {"&", "-"}, {"]", ","}, {"@", "/"}, {"\\", "?"},
            {"(", ";"}, {"¾", "="}, {"¼", "("}, {"½", ")"}, {"^", "‘"}, {"*", "’"}, {"Þ", "“"}, {"ß", "”"},
            {"Œ", "°"},
    };

    private static final Map<String, String> UNICODE = new HashMap<>();

    static {
        for (String[] glyph : GLYPHS) {
            UNICODE.put(glyph[0], glyph[1]);
        }
    }

    public String convert(String text) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < text.length(); ) {
            int n = Math.min(3, text.length() - i);
            while (n > 1 && !UNICODE.containsKey(text.substring(i, i + n))) {
                n--;
            }
            String glyph = UNICODE.get(text.substring(i, i + n));
            out.append(glyph == null ? text.substring(i, i + n) : glyph);
            i += n;
        }
        // a nukta goes before the halant, and a half consonant followed by ा is the full one
        String unicode = out.toString().replace("" + HALANT + NUKTA, "" + NUKTA + HALANT).replace(HALANT + "ा", "");
        StringBuilder s = new StringBuilder(unicode);
        for (int i = s.indexOf(String.valueOf(I_MATRA)); i >= 0; i = s.indexOf(String.valueOf(I_MATRA))) {
            int end = i + 1;
            if (end < s.length() && isConsonant(s.charAt(end))) {
                end = clusterEnd(s, end);
            }
            s.deleteCharAt(i).insert(end - 1, 'ि');
        }
        for (int i = s.indexOf(String.valueOf(REPH)); i >= 0; i = s.indexOf(String.valueOf(REPH))) {
            s.deleteCharAt(i).insert(clusterStart(s, i), "र्");
        }
        return s.toString();
    }

    private static boolean isConsonant(char c) {
        return (c >= 'क' && c <= 'ह') || (c >= '\u0958' && c <= '\u095F');
    }

    private static boolean isSign(char c) {
        return (c >= 'ऀ' && c <= 'ः') || c == NUKTA || (c >= 'ा' && c <= 'ौ');
    }

    // the index after the consonant at start, its nukta, and the consonants joined to it by halants
    private static int clusterEnd(CharSequence s, int start) {
        int end = start + 1;
        while (end < s.length() && s.charAt(end) == NUKTA) {
            end++;
        }
        if (end + 1 < s.length() && s.charAt(end) == HALANT && isConsonant(s.charAt(end + 1))) {
            return clusterEnd(s, end + 1);
        }
        return end;
    }

    // the first consonant of the syllable that ends before index end, matras and signs included
    private static int clusterStart(CharSequence s, int end) {
        int start = end;
        while (start > 0 && isSign(s.charAt(start - 1))) {
            start--;
        }
        if (start == 0 || !isConsonant(s.charAt(start - 1))) {
            return start;
        }
        start--;
        while (start >= 2 && s.charAt(start - 1) == HALANT) {
            int before = s.charAt(start - 2) == NUKTA ? start - 3 : start - 2;
            if (before < 0 || !isConsonant(s.charAt(before))) {
                break;
            }
            start = before;
        }
        return start;
    }
}
