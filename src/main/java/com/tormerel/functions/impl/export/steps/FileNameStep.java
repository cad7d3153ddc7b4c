/*
 * Computes the final file name of an export attachment and stores it with setName. apply asks
 * resolveFileName for a base name from a TitleField: a hidden field supplies its own
 * token-replaced text, while a visible one gets its name from the subaction or from a matching
 * client dynamic field. A blank result falls back to a generated name. A non-blank name either has
 * its last <timestamp> token replaced by the current time, or is sanitized and given the
 * attachment type as its extension.
 */
package com.tormerel.functions.impl.export.steps;

import com.tormerel.comm.beans.wocomm_cs.DYNFIELDS_Client;
import com.tormerel.comm.beans.wocomm_cs.DYNFIELD_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.map.tool.Attachment;
import com.tormerel.functions.impl.print.field.type.CaptionValuePrintField;
import com.tormerel.functions.impl.print.field.type.TitleField;
import com.tormerel.unit.IResolution;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * File names are generated here. A file name consists of
 * a static part, which is configured, and a file extension.
 *
 */
public class FileNameStep implements OutputStep {

    /**
     * Matched case-insensitively, so "<TimeStamp>" in a configured name also triggers replacement.
     */
    private static final String TIMESTAMP_TOKEN = "<timestamp>";
    private final CaptionValuePrintField fileNameSource;
    private final DYNFIELDS_Client dynFields;
    private final Subaction_List subaction;
    /**
     * A DateTimeFormatter pattern; an invalid pattern only throws when a timestamp is actually
     * inserted.
     */
    private final String timestampFormat;

    /**
     * Constructor
     *
     * @param fileNameSource  the field which contains the filename.
     * @param dynFields       the dynamic fields from the client
     * @param subaction       the source action
     * @param timestampFormat the format on how an injected timestamp will be displayed
     */

    public FileNameStep(CaptionValuePrintField fileNameSource,
                        DYNFIELDS_Client dynFields,
                        Subaction_List subaction,
                        String timestampFormat) {
        this.fileNameSource = fileNameSource;
        this.dynFields = dynFields;
        this.subaction = subaction;
        this.timestampFormat = timestampFormat;
    }

    @Override
    public void apply(Attachment attachment,
                      IResolution resolution) {
        // The current attachment name is only used by resolveFileName's fallback for an unexpected
        // field type.
        final String contentName = resolveFileName(attachment.getName());

        final String name;
        if (StringUtils.isNotBlank(contentName)) {

            if (contentName.toLowerCase(Locale.ENGLISH).contains(TIMESTAMP_TOKEN.toLowerCase(Locale.ENGLISH))) {
                name = formatTimestamp(contentName, attachment.getType());
            }
            else {
                name = FileUtil2.sanitizeFileName(contentName) + "." + attachment.getType();
            }
        }
        else {
            // Reached when no name source produced text, for example when resolveDynFieldValue
            // returned "" because no dynamic field matched.
            name = FileUtil2.generateFileName(null, null, attachment.getType());
        }

        attachment.setName(name);

    }

    /**
     * Only the last token occurrence is replaced, and prefix and suffix keep their original case.
     * For "Map_<TIMESTAMP>_a" the token is found at index 4, giving prefix "Map_" and a suffix
     * starting at 4 + 11, which is "_a". Earlier tokens stay in the prefix. Sanitizing runs after
     * insertion, so characters produced by the timestamp pattern are sanitized too.
     */
    private String formatTimestamp(String contentName,
                                   String type) {
        // token is available at least once at this place
        final String prefix = contentName.substring(0, contentName.toLowerCase(Locale.ENGLISH)
                .lastIndexOf(TIMESTAMP_TOKEN));
        final String suffix = contentName.substring(contentName.toLowerCase(Locale.ENGLISH)
                .lastIndexOf(TIMESTAMP_TOKEN) + TIMESTAMP_TOKEN.length());
        // Uses the system default time zone, and the pattern is parsed again on every call.
        final String timeStamp = LocalDateTime.now()
                .format(DateTimeFormatter.ofPattern(this.timestampFormat));
        final String timestamped = FileUtil2.sanitizeFileName(prefix + timeStamp + suffix);

        return FileUtil2.ensureFileExtension(timestamped, type);
    }

    private String resolveFileName(String contentName) {
        final String name;
        // A hidden title field resolves its text without context arguments.
        if (fileNameSource.getValueField() instanceof TitleField && !fileNameSource.isVisible()) {
            name = ((TitleField)fileNameSource.getValueField()).replaceTokens(fileNameSource.getTextWithContext(null, null));
        }
        else if (fileNameSource.getValueField() instanceof TitleField && fileNameSource.isVisible()) {
            name = resolveDynFieldValue((TitleField)fileNameSource.getValueField());
        }
        else {
            Logs.CONTROLLER.warn("Unexpected fileNameField Type! ValueField is: " + fileNameSource.getValueField() + System.lineSeparator() +
                    "A generic Unique name will be created.");
            name = FileUtil2.generateFileName(null, null, contentName);
        }
        return name;
    }

    /**
     * For the two feature-print subactions, the title field's own value is used. Otherwise the
     * first client dynamic field whose id equals the source field's text supplies the value, and
     * its tokens are then replaced. Returns "" when dynFields is null or nothing matches, and
     * apply treats that as blank.
     */
    private String resolveDynFieldValue(TitleField titleField) {
        if (subaction == Subaction_List.GET___PRINT___FEATURE || subaction == Subaction_List.GET___PRINT___FEATURE___FROM___MAPTIP) {
            return titleField.getValue();
        }
        else {
            if (dynFields != null) {
                for (DYNFIELD_Client field : dynFields.getDYNFIELDS()) {
                    if (field.getDynfield_Id().equals(fileNameSource.getText())) {
                        return titleField.replaceTokens(field.getDynfield_Value());
                    }
                }
            }
        }

        return "";
    }

}
