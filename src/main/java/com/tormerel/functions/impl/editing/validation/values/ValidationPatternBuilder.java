/*
 * Gives the regular expression that a field's config asks for. EMAIL, URL and FILENAME get fixed
 * expressions, FORMAT___REGEX uses the configured format as written, and FORMAT converts a simple
 * format into a regex. withField must be called before pattern(), which returns null when there is
 * no field, no config or no format. Any other validation type throws.
 */
package com.tormerel.functions.impl.editing.validation.values;

import com.tormerel.core.config.project.Validation_Type_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.impl.editing.data.fields.EditField;

public class ValidationPatternBuilder {
    /**
     * Accepts http, https, ftp or ftps, then a host with at least one dot that ends in 2 to 4
     * letters, then an optional path.
     */
    private static final String URL_REGEX = "(ht|f)tp(s?)://[a-zA-Z0-9-\\._]*\\.[a-zA-Z]{2,4}(\\/.*)?";
    /**
     * A name without path or wildcard characters, followed by a dot and an extension of 2 to 4
     * such characters.
     */
    private static final String FILENAME_REGEX = "[^\\\\/:\\*\\?\"<>\\|]*\\.[^\\\\/:\\*\\?\"<>\\|]{2,4}";
    private static final String EMAIL_REGEX = "([a-zA-Z0-9_~\\-\\.]+)@([a-zA-Z0-9.-]+)\\.[a-zA-Z0-9]{2,4}";

    /**
     * The builder is mutable and never reset, so one instance gives the pattern for whichever
     * field was set last.
     */
    private EditField<?> field;

    public ValidationPatternBuilder withField(EditField<?> field) {
        this.field = field;
        return this;
    }

    public String pattern() {
        if (field == null || field.getConfig() == null) {
            return null;
        }
        return buildPattern();
    }

    private String buildPattern() {
        final Validation_Type_List validationType = field.getConfig().getValidation_Type();
        switch (validationType) {
            case EMAIL:
                return EMAIL_REGEX;
            case URL:
                return URL_REGEX;
            case FILENAME:
                return FILENAME_REGEX;
            case FORMAT:
            case FORMAT___REGEX:
                String format = field.getConfig().getFormat();
                if (format == null) {
                    return null;
                }
                // Only FORMAT is converted; FORMAT___REGEX text is returned unchanged.
                if (validationType == Validation_Type_List.FORMAT) {
                    format = formatPattern();
                }
                return format;
            // Reached for any validation type not listed above.
            default:
                throw ThrowableUtil.wrap("unhandled validation type (" + field.getConfig().getValidation_Type() + ")", (Throwable) null);
        }
    }
    // turns the simple format into a regex: escapes special characters, \c matches any character, \n a digit
    private String formatPattern() {
        // The escaping steps run before \c and \n are replaced, so the inserted "." and "\d" stay
        // unescaped. For example, "\n\n.\n" becomes "\d\d\.\d". Other backslash sequences pass
        // into the regex as written.
        return field.getConfig().getFormat()
                .replace(".", "\\.")
                .replace("*", "\\*")
                .replace("+", "\\+")
                .replace("/", "\\/")
                .replace("?", "\\?")
                .replace("$", "[$]")
                .replace("^", "[\\^]")
                .replace("|", "\\|")
                .replace("(", "\\(")
                .replace(")", "\\)")
                .replace("\\c", ".")
                .replace("\\n", "\\d");
    }
}
