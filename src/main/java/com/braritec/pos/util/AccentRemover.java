package com.braritec.pos.util;

import java.text.Normalizer;
import java.util.regex.Pattern;

/**
 * Strips Vietnamese (and other Latin) accents, e.g. "Đà Nẵng" gives "Da Nang".
 */
public class AccentRemover {

    private static final Pattern MARKS = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    public static String removeAccent(String text) {
        if (text == null) {
            return "";
        }
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        return MARKS.matcher(decomposed).replaceAll("").replace('đ', 'd').replace('Đ', 'D');
    }
}
