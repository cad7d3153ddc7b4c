/*
 * Splits label text into lines at "<br>" tags or newlines and counts them; blank text yields zero
 * lines.
 */
package com.tormerel.functions.impl.label;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class TextLines {
    private static final Pattern LINE_PATTERN = Pattern.compile("(<br>|\\n)");

    private TextLines() {
    }

    static List<String> splitLines(String text) {
        if (StringUtils.isBlank(text)) {
            return new ArrayList<String>();
        }
        // Pattern.split drops trailing empty pieces, so "a<br>b\n" gives two lines, not three.
        return Arrays.asList(LINE_PATTERN.split(text));
    }

    public static int countLines(String text) {
        return splitLines(text).size();
    }
}
