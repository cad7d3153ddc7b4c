/*
 * Resolves, per group profile, the vector export templates a user may use. It asks the project's
 * export service for each group's extract tool and matches the service's profiles against the
 * enabled extract profile configurations. Results are kept per group in two maps: templatesByGroup
 * holds each fetched group's templates, possibly empty, and errors holds the exception of each
 * group whose fetch failed. resolve can run repeatedly, and later passes only revisit groups with
 * no template entry or with a recoverable error. Configurations may be disabled or removed as
 * passes go on, and when there is exactly one group the leftovers are reported as warnings.
 */
package com.tormerel.core.authorization.extract.access;

import at.co.synergis.usermgmt.itf.IGeoTemplate;

import com.tormerel.core.config.project.EXTRACTPROFILE_Config;
import com.tormerel.core.config.project.EXTRACT_OUTPUTFORMAT_Config;
import com.tormerel.core.util.ListCopier;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.agsrest.map.extract2.ExtractProfileSet;
import com.tormerel.functions.geoserver.extract.ExtractProfile;
import com.tormerel.functions.geoserver.extract.ExtractProfileProvider;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.geoserver.ops.PrintExporter;
import com.tormerel.functions.impl.extract.VectorExportProfile;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Level;

class ExtractTemplateResolver {

    private final TimedAction logger;
    private final PrintExporter<?> service;
    /**
     * Keyed by group profile, so ExtractGroupProfile's equals and hashCode decide whether a later
     * error replaces an earlier one.
     */
    private final Map<ExtractGroupProfile, UncheckedException> errors = new HashMap<>();
    /**
     * A list of its own, but its entries are the caller's configuration objects, so disabling one
     * here is visible outside; removeUnresolved shrinks only this list.
     */
    private final List<EXTRACTPROFILE_Config> profiles = new ArrayList<>();
    private final Map<ExtractGroupProfile, List<VectorExportProfile>> templatesByGroup = new HashMap<>();
    private final List<ExtractGroupProfile> groups;
    private final Consumer<VersionNumberMisc> versionConsumer;

    @SuppressWarnings("ConstructorWithTooManyParameters")
    protected ExtractTemplateResolver(List<EXTRACTPROFILE_Config> profiles, List<ExtractGroupProfile> groupProfiles,
                                      PrintExporter<? extends ServiceMarker> service,
                                      Consumer<VersionNumberMisc> versionConsumer, TimedAction logger) {
        this.groups = ListCopier.copy(groupProfiles);
        this.service = service;
        this.profiles.addAll(profiles);
        this.versionConsumer = versionConsumer;
        this.logger = logger;
    }

    boolean hasTemplates(ExtractGroupProfile profile) {
        return templatesByGroup.containsKey(profile);
    }

    List<VectorExportProfile> getAllTemplates() {
        return templatesByGroup.values().stream()
                .flatMap(Collection::stream)
                .collect(Collectors.toList());
    }

    /**
     * Stops early once no configuration is enabled, since nothing could match. A group is fetched
     * only when it has no template entry yet or its stored error is recoverable. Example: with
     * groups A and B, where A resolved and B failed recoverably, a second pass fetches only B.
     */
    void resolve() {
        for (ExtractGroupProfile group : groups) {
            if (activeProfiles().isEmpty()) {
                break;
            }
            if (!isMissing(group) && !isRecoverable(group)) {
                continue;
            }
            PrintSectionList<? extends ExtractProfile> templateList = fetchTemplates(group);
            // Only with exactly one group are matched configurations removed, so the list reported
            // at the end names the configurations that failed for that group.
            if (groups.size() == 1) {
                removeUnresolved(group.getGroup(), templateList);
            }
        }
        // The report runs only for a single group, and only while unmatched configurations remain.
        if (!profiles.isEmpty() && groups.size() == 1) {
            reportFailures();
        }
    }

    /**
     * Returns the service's profile list, or null when anything failed; a failure is stored as
     * this group's error instead of being thrown. errorMsg starts generic, and each branch that
     * leaves the templates empty narrows it.
     */
    private PrintSectionList<? extends ExtractProfile> fetchTemplates(ExtractGroupProfile profile) {
        try {
            logger.addMessage("fetching templates for group " + profile.getGroup() + "...");
            ExtractProfileProvider<? extends ExtractProfile> extractProfileProvider = service.getExtractTool(profile);
            if (null == extractProfileProvider) {
                throw UncheckedException.thisShouldNeverHappen("the output service (" + service + ") did not provide an extract tool, " +
                                                                   "a service is expected to either throw an error or return the tool, but never to return null");
            }
            // The consumer sees the version of each tool in fetch order, so in
            // ExtractTemplateProvider the last fetched tool's version wins.
            versionConsumer.accept(extractProfileProvider.getVersion());
            List<VectorExportProfile> groupTemplates = new ArrayList<>();
            PrintSectionList<? extends ExtractProfile> extractProfileList = extractProfileProvider.getExtractProfiles();
            String errorMsg = "no user templates available for unknown reasons";
            if (null != extractProfileList) {
                if (!extractProfileList.isEmpty()) {
                    List<VectorExportProfile> vectorProfiles = collectProfiles(profile.getGroup(), extractProfileList);
                    if (!vectorProfiles.isEmpty()) {
                        groupTemplates.addAll(filterDenied(profile, vectorProfiles));
                        if (!groupTemplates.isEmpty()) {
                            // A successful refetch clears the earlier error stored for this group.
                            errors.remove(profile);
                        } else {
                            errorMsg = "no user templates remaining after removing the denied templates";
                        }
                    } else {
                        errorMsg = "no user templates could be built around the service templates, please check i.e. configured output formats";
                    }
                } else {
                    errorMsg = "an empty template list was provided by the mapservice";
                }
            } else {
                errorMsg = "no templates returned by the mapservice";
            }
            // The entry is stored even when empty and before the possible throw below, so after
            // this point the group no longer counts as missing.
            templatesByGroup.put(profile, groupTemplates);
            if (logger.isEnabled()) {
                logger.addMessage("  fetched " + countTemplates(extractProfileList) + "x service templates; " + groupTemplates.size() + "x configured but not denied");
            }
            // An empty result is not raised when the tool is an ExtractProfileSet with output
            // enabled; otherwise it becomes a NO_TEMPLATE error that the catch below stores.
            if (groupTemplates.isEmpty() && !isNoExportTypes(profile, extractProfileProvider)) {
                throw new UncheckedException(errorMsg, null, LOG_ERROR_CODE.NO_TEMPLATE);
            }
            return extractProfileList;
        } catch (Exception cause) {
            // The stored error replaces any earlier one for this group, and whether it is
            // recoverable decides whether later passes fetch the group again.
            errors.put(profile, ThrowableUtil.wrap("failed to get templates for (" + profile + ")", cause));
            logger.addMessage("failed to get templates for (" + profile + ")");
        }
        return null;
    }

    private static int countTemplates(PrintSectionList<? extends ExtractProfile> extractProfileList) {
        return extractProfileList != null ? extractProfileList.size() : 0;
    }

    /**
     * True only for an ExtractProfileSet whose output is enabled; for such a tool an empty result
     * is just logged at debug level.
     */
    private static boolean isNoExportTypes(ExtractGroupProfile exportGroupProfile, ExtractProfileProvider<? extends ExtractProfile> extractProfileProvider) {
        if (extractProfileProvider instanceof ExtractProfileSet) {
            if (((ExtractProfileSet) extractProfileProvider).isOutputEnabled()) {
                if (Logs.CONFIG.isDebugEnabled()) {
                    Logs.CONFIG.debug("EX1302 :: errorMsg: no export types available for: "
                                              + exportGroupProfile);//NOSONAR
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the enabled configurations in order and pairs each with the service section of the
     * same profile id; configurations without a section are skipped. A pairing that yields no
     * names disables its configuration, with a message describing an output format mismatch, so
     * activeProfiles leaves it out from then on.
     */
    private List<VectorExportProfile> collectProfiles(String username, PrintSectionList<? extends ExtractProfile> extractProfileList) {
        List<VectorExportProfile> vectorProfiles = new ArrayList<>();
        for (EXTRACTPROFILE_Config profile : activeProfiles()) {
            ExtractProfile extractProfile = extractProfileList.findSection(profile.getProfileid());
            if (null != extractProfile) {
                VectorExportProfile vectorProfile = new VectorExportProfile(username, profile, extractProfile);
                if (!vectorProfile.getNames().isEmpty()) {
                    vectorProfiles.add(vectorProfile);
                } else {
                    profile.disable("disabling export profile configuration due to " + describeFormatMismatch(profile, extractProfile),
                                    null,
                                    LOG_ERROR_CODE.NO_MATCHING_EXTRACT_OUTPUTFORMAT);
                }
            }
        }
        return vectorProfiles;
    }

    // drops the configurations that resolved to a usable template, the remaining ones are reported
    private void removeUnresolved(String username, PrintSectionList<? extends ExtractProfile> extractProfileList) {
        // A failed fetch leaves the list unchanged, so all of its configurations stay to be
        // reported.
        if (extractProfileList == null) {
            return;
        }
        List<EXTRACTPROFILE_Config> matchingProfiles = new ArrayList<>();
        // Repeats the pairing test of collectProfiles, without its disabling, to pick the
        // configurations to drop.
        for (EXTRACTPROFILE_Config profile : activeProfiles()) {
            ExtractProfile extractProfile = extractProfileList.findSection(profile.getProfileid());
            if (null != extractProfile) {
                VectorExportProfile vectorProfile = new VectorExportProfile(username, profile, extractProfile);
                if (!vectorProfile.getNames().isEmpty()) {
                    matchingProfiles.add(profile);
                }
            }
        }
        profiles.removeAll(matchingProfiles);
    }

    private static String describeFormatMismatch(EXTRACTPROFILE_Config config, ExtractProfile extractProfile) {
        StringBuilder sb = new StringBuilder();
        sb.append("invalid output format configuration").append(FileUtil.NEW_LINE);
        sb.append("service template formats:").append(FileUtil.NEW_LINE);
        for (String name : extractProfile.getNames()) {
            sb.append("- ").append(name).append(FileUtil.NEW_LINE);
        }
        sb.append("configuration formats:").append(FileUtil.NEW_LINE);
        for (EXTRACT_OUTPUTFORMAT_Config format : config.getEXTRACT_OUTPUTFORMATS()) {
            sb.append("- ").append(format.getExportoutput().value()).append(FileUtil.NEW_LINE);
        }
        sb.append("please ensure matching formats for a valid configuration.").append(FileUtil.NEW_LINE).append(FileUtil.NEW_LINE);
        return sb.toString();
    }

    @SuppressWarnings("unchecked")
    private static List<VectorExportProfile> filterDenied(ExtractGroupProfile profile, List<VectorExportProfile> vectorProfiles) {
        List<VectorExportProfile> allowedTemplates = new ArrayList<>();
        List<IGeoTemplate> templates = profile.getTemplates();
        List<String> templateTypes = new ArrayList<>();
        for (IGeoTemplate template : templates) {
            if (OutputFormat.EXTRACT.getLabel().equals(template.getType())) {
                templateTypes.add(template.getName());
            }
        }
        List<String> templateNames = new ArrayList<>();
        for (VectorExportProfile vectorProfile : vectorProfiles) {
            if (!templateTypes.contains(vectorProfile.getIdentifier())) {
                allowedTemplates.add(vectorProfile);
            } else {
                if (Logs.USER.isTraceEnabled()) {
                    templateNames.add(vectorProfile.getIdentifier());
                }
            }
        }
        if (CollectionUtils.isNotEmpty(templateNames) && Logs.USER.isTraceEnabled()) {
            Logs.USER.trace("extract profiles denied: " + templateNames.toString());
        }

        return allowedTemplates;
    }

    /**
     * Drives ExtractTemplateProvider.init, which runs another resolve pass only while some stored
     * error is recoverable.
     */
    boolean hasRecoverableErrors() {
        return errors.values().stream()
                .anyMatch(UncheckedException::isRecoverable);
    }

    boolean isRecoverable(ExtractGroupProfile profile) {
        // A group with no stored error counts as not recoverable.
        return Optional.ofNullable(errors.get(profile))
                .map(UncheckedException::isRecoverable)
                .orElseGet(() -> false);
    }

    boolean isMissing(ExtractGroupProfile profile) {
        return !templatesByGroup.containsKey(profile);
    }

    private List<EXTRACTPROFILE_Config> activeProfiles() {
        // Recomputed on every call, so a configuration disabled during a pass drops out at once,
        // even inside resolve's loop.
        return profiles.stream()
                .filter(profile -> !profile.isDisabled())
                .collect(Collectors.toList());
    }

    private void reportFailures() {
        if (Logs.USER.isEnabledFor(Level.WARN)) {
            Logs.USER.warn(new ExtractTemplateReport()
                                   .withErrors(errors)
                                   .withProfiles(profiles)
                                   .withTemplates(new PrintSectionList<>(getAllTemplates()))
                                   .build());
        }
        // Each stored error is also logged on its own, even when the log level suppresses the
        // warning report above.
        for (UncheckedException error : errors.values()) {
            error.log();
        }
    }

}
