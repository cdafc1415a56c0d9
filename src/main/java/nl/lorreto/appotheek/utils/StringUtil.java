package nl.lorreto.appotheek.utils;

import java.text.Normalizer;

public class StringUtil {

    /**
     * The text without its accents: é gives e and ï gives i.
     */
    public static String unaccent(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }
}
