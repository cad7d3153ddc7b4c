/*
 * Builds the multi-line warning text that is written when export configurations fail to
 * initialize. The with-methods fill it fluently: errors and profiles are copied into its own
 * collections, while the template list is kept by reference. build writes four blocks in a fixed
 * order. These are a header, each listed configuration with its status, the errors or a hint to
 * check the configuration, and the available vector templates, and each block ends with an empty
 * line.
 */
package com.tormerel.core.authorization.extract.access;

import com.tormerel.core.config.project.EXTRACTPROFILE_Config;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.extract.VectorExportProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ExtractTemplateReport {

    private final Map<ExtractGroupProfile, UncheckedException> errors = new HashMap<>();
    private final List<EXTRACTPROFILE_Config> profiles = new ArrayList<>();
    private PrintSectionList<VectorExportProfile> templates;

    ExtractTemplateReport withErrors(Map<ExtractGroupProfile, UncheckedException> errors) {
        // Clearing first makes a repeated call replace the earlier errors instead of merging with
        // them.
        this.errors.clear();
        this.errors.putAll(errors);
        return this;
    }

    ExtractTemplateReport withProfiles(List<EXTRACTPROFILE_Config> profiles) {
        this.profiles.clear();
        this.profiles.addAll(profiles);
        return this;
    }

    ExtractTemplateReport withTemplates(PrintSectionList<VectorExportProfile> templates) {
        this.templates = templates;
        return this;
    }

    String build() {
        StringBuilder sb = new StringBuilder();
        appendHeader(sb);
        appendProfiles(sb);
        appendErrors(sb);
        appendTemplates(sb);
        return sb.toString();
    }

    private static void appendHeader(StringBuilder sb) {
        sb.append("FAILED :: initialize one or more export configurations:").append(FileUtil.NEW_LINE);
    }

    /**
     * With the resolver's leftover configurations, any entry that is not disabled is labelled
     * unresolved.
     */
    private void appendProfiles(StringBuilder sb) {
        for (EXTRACTPROFILE_Config profile : profiles) {
            sb.append(String.format("- %s (%s)", profile.getProfileid(), statusOf(profile))).append(FileUtil.NEW_LINE);
        }
        sb.append(FileUtil.NEW_LINE);
    }

    private static String statusOf(EXTRACTPROFILE_Config profile) {
        if (profile.isDisabled()) {
            return "disabled";
        }
        return "unresolved";
    }

    private void appendErrors(StringBuilder sb) {
        if (!errors.isEmpty()) {
            sb.append("the following errors occurred while attempting to initialize the " +
                              "export tool's vector templates:")
                    .append(FileUtil.NEW_LINE);
            // Errors are listed in HashMap order, not in the order the groups were processed.
            for (UncheckedException error : errors.values()) {
                sb.append(String.format("- %s (code: %s, recoverable: %s)",
                                        error.getMessage(),
                                        error.getCode(),
                                        error.getCode() != null && error.getCode().isRecoverable())).append(FileUtil.NEW_LINE);
            }
        } else {
            sb.append("no errors occurred while attempting to initialize the export tool's " +
                              "vector templates, you may need to check your configuration")
                    .append(FileUtil.NEW_LINE);
        }
        sb.append(FileUtil.NEW_LINE);
    }

    private void appendTemplates(StringBuilder sb) {
        // A null template list is treated like an empty one and reported as no templates
        // initialized.
        if (null != templates && !templates.isEmpty()) {
            sb.append("the following vector templates are available:").append(FileUtil.NEW_LINE);
            for (VectorExportProfile template : templates) {
                sb.append(String.format("- %s", template.getIdentifier())).append(FileUtil.NEW_LINE);
            }
        } else {
            sb.append("no vector templates were initialized").append(FileUtil.NEW_LINE);
        }
        sb.append(FileUtil.NEW_LINE);
    }

}
