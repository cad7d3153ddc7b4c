/*
 * Formats any object as a multi-line, indented text dump through Commons Lang reflection, with
 * each field on its own line and nested content between bracket lines. The style leaves out fields
 * whose value is void or whose name starts with an underscore. toString renders with a new
 * instance of the style, splits the result on the line separator, and rebuilds it with indentation
 * that tracks bracket depth.
 */
package com.tormerel.core.util;

import com.tormerel.comm.util.Objects;

import org.apache.commons.lang3.SystemUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class ObjectPrint extends ToStringStyle {

    private static final long serialVersionUID = -8688923441938485614L;
    private static final char HIDDEN_PREFIX = '_';
    private static final String INDENT = "   ";
    
    public static final String CONTENT_BEGIN = "[";
    public static final String CONTENT_END = "]";
    
    public ObjectPrint() {
        // The brackets are put on lines of their own so that toString can match those lines
        // exactly.
        setContentStart(SystemUtils.LINE_SEPARATOR + CONTENT_BEGIN + SystemUtils.LINE_SEPARATOR);
        setFieldSeparator(SystemUtils.LINE_SEPARATOR);
        setFieldSeparatorAtStart(true);
        setContentEnd(SystemUtils.LINE_SEPARATOR + CONTENT_END + SystemUtils.LINE_SEPARATOR);
        setUseShortClassName(true);
        setUseIdentityHashCode(false);
    }
    
    @Override
    public void append(StringBuffer buffer, String fieldName, Object value, Boolean fullDetail) {
        if (Objects.isVoid(value) || HIDDEN_PREFIX == fieldName.charAt(0)) {
            return;
        }
        super.append(buffer, fieldName, value, fullDetail);
    }
    
    public static String toString(Object object) {
        String[] indentedLines;
        String indent = "";
        StringBuilder result = new StringBuilder();
        indentedLines = ToStringBuilder.reflectionToString(object, new ObjectPrint()).split(SystemUtils.LINE_SEPARATOR);
        
        int depth = 0;
        for (String line : indentedLines) {
            // Bracket lines are dropped, but they set the indent; for example, after one "[" the
            // indent becomes a line separator plus three spaces, so each later line starts on a
            // new indented line.
            if (CONTENT_BEGIN.equals(line) || CONTENT_END.equals(line)) {
                if (CONTENT_BEGIN.equals(line)) {
                    depth++;
                } else if (CONTENT_END.equals(line)) {
                    depth--;
                }
                StringBuilder indentBuilder = new StringBuilder(SystemUtils.LINE_SEPARATOR);
                for (int i = 0; i < depth; i++) {
                    indentBuilder.append(INDENT);
                }
                indent = indentBuilder.toString();
                continue;
            }
            // Empty lines from back-to-back separators are skipped.
            if (!Objects.isVoid(line)) {
                result.append(indent).append(line);
            }
        }
        return result.toString();
    }
}
