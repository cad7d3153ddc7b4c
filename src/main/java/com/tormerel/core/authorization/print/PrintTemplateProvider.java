/*
 * Builds the print templates offered for a group project from the print service's sections. When
 * PRINT entries are configured, each enabled entry is paired with optional "<id>_overview" and
 * "<id>_legend" companion sections. With no PRINT entries, every section not named as such a
 * companion becomes a template. createTemplates does the selection, and addTemplates then reports
 * template fields outside the reserved set. init only warns when print projections exist but the
 * geometry service is unavailable.
 */
package com.tormerel.core.authorization.print;

import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.impl.print.plot.layout.context.PrintTemplate;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.function.BaseTemplateProvider;
import com.tormerel.core.config.project.PRINT_Config;
import com.tormerel.core.config.project.PRINT_INDEX_Config;
import com.tormerel.core.config.project.PRINT_SERIES_Config;
import com.tormerel.core.config.project.TOOL_PRINT_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.CLIENT_ERROR_CODE;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.GeometryOperations;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.geoserver.print.PrintProfile;
import com.tormerel.functions.geoserver.print.PrintProfileProvider;
import com.tormerel.functions.geoserver.print.PrintService;
import com.tormerel.functions.geoserver.projection.ProjectionResolver;
import com.tormerel.functions.impl.legend.LegendBuilder;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.plot.layout.context.LayerAreaComparator;
import com.tormerel.functions.impl.print.plot.layout.context.PrintTemplate;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.collections.CollectionUtils;

public class PrintTemplateProvider extends BaseTemplateProvider<PrintField, PrintProfile, PrintTemplate, PrintService>
        implements PrintProfileProvider<PrintTemplate> {
    /**
     * Matches any name ending in "_overview", such as "A3_overview"; addTemplate uses this and the
     * legend pattern to skip companion sections.
     */
    private static final Pattern OVERVIEW_PATTERN = Pattern.compile("^.*_overview$");
    private static final Pattern LEGEND_PATTERN = Pattern.compile("^.*_legend$");

    /**
     * Field names addTemplates treats as covered; every other field name found in a template is
     * collected and reported.
     */
    protected static final Set<String> RESERVED_FIELDS = new HashSet<>(Arrays.asList(
            "LLX",
            "LLY",
            "LRX",
            "LRY",
            "ULX",
            "ULY",
            "URX",
            "URY",
            "syn_coord_marker",
            "syn_mapview",
            "syn_mapview_caption"));

    public PrintTemplateProvider(GroupProject authorization, IUserToken userToken,
                                 PrintService printService) {
        super(authorization, userToken, printService);
    }

    @Override
    public VersionNumberMisc getVersion() {
        return getConfig().getVersion();
    }

    /**
     * Requires a group project in the current session. The exception is only created and logged as
     * a warning, never thrown, so initialisation continues even when free-projection printing
     * cannot work.
     */
    public static void init() {
        Project project = GroupProjectSession.requireGroupProject().getProject();
        ProjectionResolver srs = project.getMapContext().getProjectionResolver();
        GeometryOperations geometryOperations = project.getMapContext().getGeometryOperations();
        if (!srs.getPrintProjections().isEmpty()
                && !geometryOperations.isAvailable()) {

            UncheckedException ue = ThrowableUtil.create("geometry service is unavailble", null,
                    CLIENT_ERROR_CODE.PRINT_FREE_SR_DISABLED);

            ThrowableUtil.logWarn(Logs.GEOSERVER, ue.getMessage(), ue);

        }
    }

    @Override
    public void addTemplates(GroupProject authorization, List<PrintTemplate> templates) {
        // Created lazily so that it stays null when no template has an unreserved field, which
        // suppresses both log branches below.
        StringBuilder msg = null;
        for (PrintTemplate template : templates) {
            Set<String> set = new HashSet<String>();
            for (String field : template.getFieldNames()) {
                if (!RESERVED_FIELDS.contains(field)) {
                    set.add(field);
                }
            }

            if (CollectionUtils.isNotEmpty(set)) {
                if (msg == null) {
                    msg = new StringBuilder();
                }

                // The HashSet has no defined order, so the names are sorted for stable output; a
                // set {"title","author"} is appended as "[author, title]".
                String[] fields = set.toArray(new String[set.size()]);
                Arrays.sort(fields);

                msg.append(FileUtil.NEW_LINE)
                        .append(" - template ").append(template.getName())
                        .append(" - fields: ").append(Arrays.toString(fields));
            }
        }

        // With no PRINT entries configured, the unfilled fields are only logged at info level.
        // With entries present, they are logged as a MISSING_PRINT_FIELD_CONFIGURATION error.
        if (msg != null) {
            List<PRINT_Config> configs = getConfig().getToolConfig().getPRINTS();
            if (CollectionUtils.isEmpty(configs)) {
                Logs.CONFIG.info(String.format("some function fields in the projects print templates "
                        + "will not be filled with appropriate values because no print template configuration "
                        + "is available (project: %s, fields: %s)", authorization.getProject().getTitle(), msg.toString()));
            } else {
                ThrowableUtil.create(String.format("some function fields in the projects print templates "
                        +
                        "will not be filled with appropriate values because function field configuration is "
                        + "incomplete (project: %s, fields: %s)",
                        authorization.getProject().getTitle(), msg.toString()), null, LOG_ERROR_CODE.MISSING_PRINT_FIELD_CONFIGURATION).log();
            }
        }
    }

    @Override
    public List<PrintTemplate> createTemplates(GroupProject authorization) {
        // A null section list returns an empty list at once, without the NO_TEMPLATE log below.
        PrintSectionList<? extends PrintProfile> printpages = this.getConfig().getSections();

        if (printpages == null) {
            return new ArrayList<>();
        }

        List<PrintTemplate> templates = new ArrayList<>();
        List<PRINT_Config> defined = this.getConfig().getToolConfig().getPRINTS();

        // Configured entries keep their configuration order and disabled entries are skipped.
        // Without configuration, all sections are used and then sorted by LayerAreaComparator.
        if (CollectionUtils.isNotEmpty(defined)) {
            for (PRINT_Config prints : defined) {
                if (prints.isDisabled()) {
                    continue;
                }

                addConfiguredTemplate(authorization, printpages, prints, templates);
            }
        } else {
            addAllTemplates(authorization, printpages, templates);
        }

        // An empty result is only logged; callers still receive the empty list.
        if (CollectionUtils.isEmpty(templates)) {
            new UncheckedException("printing is disabled because no templates are available", null,
                    LOG_ERROR_CODE.NO_TEMPLATE).log();
        }

        return templates;
    }

    private void addConfiguredTemplate(GroupProject authorization, PrintSectionList<? extends PrintProfile> printpages,
                                       PRINT_Config prints, List<PrintTemplate> templates) {
        // A missing main section disables this PRINT entry through its own disable call, and no
        // template is added for it.
        PrintProfile profile = printpages.findSection(prints.getPrintpage_Id());
        if (profile == null) {
            prints.disable("a configured print template (" + prints.getPrintpage_Id()
                    + ") is not available in the service", null, LOG_ERROR_CODE.UNKNOWN_TEMPLATE);
            return;
        }

        PrintProfile overview = null;

        // The overview section is looked up only when series or index printing is configured. Both
        // blocks search the same "<id>_overview" name, so the second lookup gives the same result.
        // An existing overview is passed on even when its overview-page flag is off.
        PRINT_SERIES_Config config = prints.getPRINT_SERIES();
        if (config != null) {
            overview = printpages.findSection(prints.getPrintpage_Id() + "_overview");
            // Clearing the flag keeps the configuration from requesting an overview page that has
            // no section. A warning is recorded on the entry instead of failing the template.
            if (overview == null && config.isSeries_Overview_Page()) {
                config.setSeries_Overview_Page(false);
                prints.addWarning(String.format("A configured print template (project: "
                        + "%s, template: %s) has series printing with overview configured, but no overview template "
                        + "(%s_overview) is available, disabling series overview on the print template",
                        authorization.getProject().getTitle(), prints.getPrintpage_Id(), prints.getPrintpage_Id()),
                        null, LOG_ERROR_CODE.UNKNOWN_TEMPLATE);
            }
        }

        PRINT_INDEX_Config indexConfig = prints.getPRINT_INDEX();

        if (indexConfig != null) {
            overview = printpages.findSection(prints.getPrintpage_Id() + "_overview");
            if (overview == null && indexConfig.isIndex_Overview_Page()) {
                indexConfig.setIndex_Overview_Page(false);
                prints.addWarning(String.format("A configured print template "
                        + "(project: %s, template: %s) has index printing with overview configured, but no overview "
                        + "template (%s_overview) is available, disabling series overview on the print template",
                        authorization.getProject().getTitle(), prints.getPrintpage_Id(),
                        prints.getPrintpage_Id()),
                        null, LOG_ERROR_CODE.UNKNOWN_TEMPLATE);
            }
        }

        PrintProfile legend = null;

        // Exceptions thrown while setting up the legend are logged as warnings, and the template
        // is still built below.
        try {
            LegendBuilder legendConfig = authorization.getLegend();
            if (prints.getPRINT_DYNAMIC_LEGEND() != null) {
                if (legendConfig != null) {
                    // For print page id "A4", the companion section must be named "A4_legend" and
                    // must contain the field "syn_dyn_legend" to be used.
                    legend = printpages.findSection(prints.getPrintpage_Id() + "_legend");
                    if (legend == null) {
                        prints.addWarning("a configured print template (project: " + authorization.getProject().getTitle()
                                + ", template: " + prints.getPrintpage_Id()
                                + ") has dynamic legend printing configured, but no legend template "
                                + "(" + prints.getPrintpage_Id() + "_legend) is available, disabling "
                                + "dynamic legend on the print template",
                                null, LOG_ERROR_CODE.UNKNOWN_TEMPLATE);
                    } else if (legend.findField("syn_dyn_legend") == null) {
                        prints.addWarning("a configured print template (project: " + authorization.getProject().getTitle()
                                + ", template: " + prints.getPrintpage_Id()
                                + ") has dynamic legend printing configured, but the corresponding legend template ("
                                + prints.getPrintpage_Id() + "_legend) does not provide a required dynamic field "
                                + "(" + "syn_dyn_legend" + "), disabling dynamic legend on the print template",
                                null, LOG_ERROR_CODE.UNKNOWN_TEMPLATE);
                        // Reset so the template is built without a legend when the legend section
                        // lacks the dynamic field.
                        legend = null;
                    }
                } else {
                    // The entry asks for a dynamic legend but the project has none, so legend
                    // stays null.
                    prints.addWarning("a configured print template (project: " + authorization.getProject().getTitle()
                            + ", template: " + prints.getPrintpage_Id()
                            + ") has dynamic legend printing configured, but no dynamic legend configuration was "
                            + "made in the project, disabling dynamic legend on the print template",
                            null, LOG_ERROR_CODE.INVALID_CONFIG);
                }
            }
        } catch (Exception t) {
            ThrowableUtil.logWarn(Logs.GEOSERVER,
                    "failed to set up dynamic legend (project: " + authorization.getIdentifier() + ")", t);
        }

        // Overview and legend may be null here; the PRINT entry, the main profile and the
        // provider's print profile are passed together.
        PrintTemplate template = new PrintTemplate(prints, profile, overview, legend, this.getPrintProfile(),
                authorization);
        templates.add(template);
    }

    private void addAllTemplates(GroupProject authorization, PrintSectionList<? extends PrintProfile> printpages,
                                 List<PrintTemplate> templates) {
        for (PrintProfile profile : printpages) {
            addTemplate(authorization, profile, templates);
        }

        // Sorting happens once, after every section has been added.
        Collections.sort(templates, new LayerAreaComparator());
    }

    // overview and legend templates are only used as companions of a main template
    private void addTemplate(GroupProject authorization, PrintProfile profile, List<PrintTemplate> templates) {
        String name = profile.getName();
        // A section with a null name is not filtered and becomes a template. "A3_legend" is
        // skipped, while "A3" is kept.
        if (name != null && (OVERVIEW_PATTERN.matcher(name).matches() || LEGEND_PATTERN.matcher(name).matches())) {
            return;
        }

        // Unconfigured templates carry no PRINT entry and no overview or legend companions.
        PrintTemplate template = new PrintTemplate(null, profile, null, null, this.getPrintProfile(), authorization);

        templates.add(template);
    }

	/** Same as {@link #getSections()}. */
	public PrintSectionList<PrintTemplate> getPrintTemplates() {
		return getSections();
	}

	/** Same as {@link #getSections()}. */
	public PrintSectionList<PrintTemplate> getTemplates() {
		return getSections();
	}
}
