/*
 * Collects the project's export profiles into one list of extract template specs for selection.
 * The vector profiles from getTemplates are added first, then the raster profiles from
 * getExtractTemplates, so the list keeps that order. Vector profiles whose identifier occurs more
 * than once get the duplicate variant of the spec. If nothing can be collected, the user message
 * is set to an invalid extract configuration and a warning is logged.
 */
package com.tormerel.gui5.print;

import com.tormerel.core.authorization.extract.access.ExtractTemplateProvider;
import com.tormerel.core.connectivity.items.ExtractTemplateSpec;
import com.tormerel.core.connectivity.items.elements.RasterExtractSpecs;
import com.tormerel.core.connectivity.items.elements.VectorExtractSpecs;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.StatusTracker;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.extract.RasterExportProfile;
import com.tormerel.functions.impl.extract.VectorExportProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.StreamSupport;

public class ExtractProfiles {

    private final ExtractTemplateProvider source;

    public ExtractProfiles(ExtractTemplateProvider source) {
        this.source = source;
    }

    /**
     * A null provider yields an empty, modifiable list without the warning; otherwise both profile
     * lists are read once and merged into a fresh list.
     */
    public List<ExtractTemplateSpec> getExtractProfiles() {
        if (source == null) {
            return new ArrayList<>();
        }
        PrintSectionList<VectorExportProfile> extractProfiles = source.getTemplates();
        PrintSectionList<RasterExportProfile> exportTemplates = source.getExtractTemplates();

        List<ExtractTemplateSpec> result = new ArrayList<>();

        addNamedProfiles(extractProfiles, result);
        addTemplateProfiles(exportTemplates, result);

        // Only an empty combined result warns, so one empty profile list alone is not reported.
        if (result.isEmpty()) {
            reportNoProfiles();
        }

        return result;
    }

    private static void addNamedProfiles(
            PrintSectionList<VectorExportProfile> extractProfiles,
            List<ExtractTemplateSpec> result) {

        if (extractProfiles == null || extractProfiles.isEmpty()) {
            return;
        }
        // Identifiers are counted over the whole list, the current profile included, so a count
        // above one means another profile shares it; for identifiers A, A, B both A entries use
        // fromDuplicateProfile and B uses fromProfile.
        for (VectorExportProfile profile : extractProfiles) {
            // profiles sharing an identifier need a distinguishable entry
            if (countByIdentifier(extractProfiles, profile.getIdentifier()) > 1) {
                result.add(VectorExtractSpecs.fromDuplicateProfile(profile));
            } else {
                result.add(VectorExtractSpecs.fromProfile(profile));
            }
        }
    }

    /**
     * Scans every profile each time it is called, so the check in addNamedProfiles walks the list
     * once per profile.
     */
    private static long countByIdentifier(PrintSectionList<VectorExportProfile> profiles, String id) {
        return StreamSupport.stream(profiles.spliterator(), false)
                .filter(template -> template.getIdentifier().equals(id))
                .count();
    }

    private static void addTemplateProfiles(
            PrintSectionList<RasterExportProfile> exportTemplates,
            List<ExtractTemplateSpec> result) {

        if (exportTemplates == null || exportTemplates.isEmpty()) {
            return;
        }
        for (RasterExportProfile profile : exportTemplates) {
            result.add(RasterExtractSpecs.fromProfile(profile));
        }
    }

    private static void reportNoProfiles() {
        // The user message is only set when a status tracker is present in the session; the
        // warning is logged either way.
        if (StatusTracker.getInstanceFromSession() != null) {
            StatusTracker.getInstanceFromSession().setUserMessage(CLIENT_ERROR_CODE.INVALID_EXTRACT_CONFIGURATION);
        }
        ThrowableUtil.logWarn(Logs.GEOSERVER, "no export (extract) profiles (templates) available in the project", null);
    }
}
