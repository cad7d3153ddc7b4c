/*
 * Decides for each configured input field whether it can be edited and, for file-upload fields,
 * which mime types uploads may have, and returns an UploadRule. resolveField routes a field to the
 * audit-field, unknown-field, file-upload or plain case. The file-upload path checks that the save
 * path is set and exists, proves it writable by creating and deleting a probe file, then parses
 * the pipe-separated file types. Every skip is logged to the shared TimedAction, and the first
 * skip per error code is also stored as a warning on the field config.
 */
package com.tormerel.functions.impl.editing.validation.config;

import com.tormerel.comm.beans.wocomm_cs.Upload_Mime_List;
import com.tormerel.core.config.project.Editfield_Type_List;
import com.tormerel.core.config.project.FILE_UPLOAD_Config;
import com.tormerel.core.config.project.INPUTFIELD_Config;
import com.tormerel.core.util.IErrorCode;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.functions.geoserver.LayerField;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.impl.editing.validation.UploadRule;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class UploadFieldChecker<T extends ServiceMarker> {
    /**
     * Splits the filetypes setting on literal pipe characters, e.g. "pdf|gpx|*" gives three
     * tokens.
     */
    private static final Pattern PIPE_PATTERN = Pattern.compile("\\|");
    private final TimedAction logChrono;
    /**
     * Wrapped read-only at construction; used only to spot audit fields.
     */
    private final List<String> auditFieldNames;
    private final QueryableLayer<T> dataContainer;

    public UploadFieldChecker(List<String> auditFieldNames, QueryableLayer<T> dataContainer, TimedAction logChrono) {
        this.logChrono = Objects.requireNonNull(logChrono, "logChrono");
        this.auditFieldNames = Collections.unmodifiableList(Objects.requireNonNull(auditFieldNames, "auditFieldNames"));
        this.dataContainer = Objects.requireNonNull(dataContainer, "dataContainer");

    }

    public UploadRule<T> resolveField(INPUTFIELD_Config inputFieldConfig) {
        // Shown audit fields are disabled because they are set automatically; audit fields that
        // aren't shown fall through to the normal checks.
        if (auditFieldNames.contains(inputFieldConfig.getInputfield()) && inputFieldConfig.isShow_Field()) {
            return autoSetField(inputFieldConfig);
        }
        final LayerField<T> column = dataContainer.getLayerField(inputFieldConfig.getInputfield());
        // A configured field missing from the layer is disabled instead of failing the whole edit.
        if (column == null) {
            return unidentifiedField(inputFieldConfig);
        }
        if (inputFieldConfig.getSelfieldtype() == Editfield_Type_List.FILE___UPLOAD) {
            return fileUploadField(inputFieldConfig, column);
        }
        // Plain fields are enabled with an empty mime list.
        return UploadRule.enabled(column, Collections.emptyList());
    }

    private UploadRule<T> unidentifiedField(INPUTFIELD_Config inputFieldConfig) {
        final String message = "failed to identify edit field (field: " + inputFieldConfig.getInputfield()
                + ", layer: " + dataContainer.toString() + ")";
        reportSkip(inputFieldConfig, LOG_ERROR_CODE.EDIT_SKIPPING_FILE_UPLOAD_FIELD, message, logChrono);
        return UploadRule.disabled();
    }

    private UploadRule<T> autoSetField(INPUTFIELD_Config inputFieldConfig) {
        final String message = describeSkip(inputFieldConfig, " because it is configured to be automatically set (manual editing not possible)");
        reportSkip(inputFieldConfig, LOG_ERROR_CODE.EDIT_FIELD_NOT_DISPLAYED, message, logChrono);
        return UploadRule.disabled();
    }

    private UploadRule<T> fileUploadField(INPUTFIELD_Config inputFieldConfig, LayerField<T> column) {
        // The checks run in a fixed order: upload config, path, write test, then file types. The
        // first failure decides the logged message and returns a disabled rule.
        final FILE_UPLOAD_Config fileUploadConfig = inputFieldConfig.getFILE_UPLOAD();
        if (fileUploadConfig == null) {
            final String message = describeSkip(inputFieldConfig, " because it is configured as file_upload field but does not have a FILE_UPLOAD element configured, " +
                    "please add an appropriate FILE_UPLOAD configuration the the field's configuration.)");
            reportSkip(inputFieldConfig, LOG_ERROR_CODE.EDIT_SKIPPING_FILE_UPLOAD_FIELD, message, logChrono);
            return UploadRule.disabled();
        }
        final String localPath = fileUploadConfig.getSave_Path();
        if (com.tormerel.comm.util.Objects.isVoid(localPath) || !FileUtil.exists2(localPath)) {
            final String message = describeSkip(inputFieldConfig, " because the configured file path (" + localPath + ") is invalid.");
            reportSkip(inputFieldConfig, LOG_ERROR_CODE.EDIT_SKIPPING_FILE_UPLOAD_FIELD, message, logChrono);
            return UploadRule.disabled();
        }
        // The probe file gets a unique name from StringUtil.createUID and is deleted right after
        // it is written.
        try {
            // write and remove a test file to verify that the path is writable
            FileUtil2.deleteResource(OutputManager.createBytesFile(
                    ("WebOffice upload edit initialization (localPath: " + localPath + ")").getBytes(),
                    localPath, "wo_verify_" + StringUtil.createUID() + ".txt").getFile());
        } catch (Exception e) {
            // Any exception, from writing or deleting, disables the field; the message carries the
            // exception and the path.
            final String message = describeSkip(inputFieldConfig, String.format(" because an exception %s occurred writing to the configured appServerPath (%s).", e, localPath));
            reportSkip(inputFieldConfig, LOG_ERROR_CODE.EDIT_SKIPPING_FILE_UPLOAD_FIELD, message, logChrono);
            return UploadRule.disabled();
        }
        // the configured save path exists and is writable
        final List<Upload_Mime_List> mimeTypes = parseMimeTypes(fileUploadConfig, logChrono);
        // Only an entirely unresolvable list disables the field; if some tokens resolve, the field
        // is enabled with just those types.
        if (mimeTypes.isEmpty()) {
            final String message = describeSkip(inputFieldConfig, " because none of the configured mime types were resolvable. As an alternative consider configuring the wildcard * for filetypes, " +
                    "but keep in mind that this may be a potential security issue.");
            reportSkip(inputFieldConfig, LOG_ERROR_CODE.EDIT_SKIPPING_FILE_UPLOAD_FIELD, message, logChrono);
            return UploadRule.disabled();
        }
        return UploadRule.enabled(column, mimeTypes);
    }

    /**
     * For each token, "*" adds WILDCARD, "gpx" adds both GPX versions, and anything else adds the
     * first Upload_Mime_List whose value matches it ignoring case. Duplicates are kept: "gpx|gpx"
     * yields four entries. Unmatched tokens are collected and logged together in one message.
     */
    private static List<Upload_Mime_List> parseMimeTypes(FILE_UPLOAD_Config fileUploadConfig, TimedAction logChrono) {
        final List<Upload_Mime_List> result = new ArrayList<>();
        final String filetypes = fileUploadConfig.getFiletypes();
        final String[] split = PIPE_PATTERN.split(filetypes);
        boolean anyMatch;
        final List<String> unknownTypes = new ArrayList<>();
        for (String type : split) {
            if ("*".equals(type)) {
                result.add(Upload_Mime_List.WILDCARD);
                continue;
            }
            // This exact, case-sensitive check runs before the general lookup, so only lowercase
            // "gpx" expands to both versions.
            if ("gpx".equals(type)) { // we use this to indicate both 1.0 as well as 1.1
                result.add(Upload_Mime_List.GPX___1___0);
                result.add(Upload_Mime_List.GPX___1___1);
                continue;
            }
            anyMatch = false;
            for (Upload_Mime_List mimeIter : Upload_Mime_List.values()) {
                if (mimeIter.value().equalsIgnoreCase(type)) {
                    anyMatch = true;
                    result.add(mimeIter);
                    break;
                }
            }
            if (!anyMatch) {
                unknownTypes.add(type);
            }
        }
        // Unknown types are only logged; they don't become a warning on the field config.
        if (!unknownTypes.isEmpty()) {
            final StringBuilder sb = new StringBuilder("failed to resolve filetype for the following types (if you need to allow these types, please consider using the wildcard (*) flag):");
            sb.append(FileUtil.NEW_LINE);
            for (String unknownType : unknownTypes) {
                sb.append(unknownType).append(FileUtil.NEW_LINE);
            }
            logChrono.addMessage(sb.toString());
        }
        return result;
    }

    private String describeSkip(INPUTFIELD_Config inputFieldConfig, String reason) {
        return "skipping edit field '" + inputFieldConfig.getInputfield() + "' from the container (layer or table): " + dataContainer.toString() + reason;
    }

    /**
     * The message is always added to the log, but the info level is set only the first time this
     * error code is recorded on the field config.
     */
    private static void reportSkip(INPUTFIELD_Config inputFieldConfig, LOG_ERROR_CODE errorCode, String message, TimedAction logChrono) {
        if (warnOnce(inputFieldConfig, errorCode, message)) {
            logChrono.setInfoLevel();
        }
        logChrono.addMessage(message);
    }

    /**
     * Returns true only when the config had no warning for this code yet; later calls with the
     * same code keep the first message.
     */
    private static boolean warnOnce(INPUTFIELD_Config inputFieldConfig, IErrorCode errorCode, String message) {
        if (!inputFieldConfig.hasWarning(errorCode)) {
            inputFieldConfig.addWarning(message, null, errorCode);
            return true;
        }
        return false;
    }

}
