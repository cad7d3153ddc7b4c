/*
 * Builds an ExtractTemplateResolver in the constructor and keeps it as the source of the vector
 * extract templates this provider offers. The resolver receives the configured extract profiles,
 * the group profiles loaded under the access rule and the project's extract exporter, and it
 * resolves inside a timed logging scope. The resolver may report a version back through
 * setVersion. The template hooks inherited from the base class do nothing, and init re-resolves
 * only when the resolver reports recoverable errors.
 */
package com.tormerel.core.authorization.extract.access;

import at.co.synergis.usermgmt.itf.IUserToken;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.function.BaseTemplateProvider;
import com.tormerel.core.config.project.EXTRACTPROFILE_Config;
import com.tormerel.core.config.project.TOOL_EXTRACT_Config;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.extract.ExtractOptions;
import com.tormerel.functions.geoserver.extract.ExtractProfile;
import com.tormerel.functions.geoserver.extract.ExtractProfileProvider;
import com.tormerel.functions.geoserver.extract.ExtractService;
import com.tormerel.functions.geoserver.feature.ServiceMarker;
import com.tormerel.functions.geoserver.export.PrintSectionList;
import com.tormerel.functions.geoserver.ops.PrintExporter;
import com.tormerel.functions.impl.extract.RasterExportProfile;
import com.tormerel.functions.impl.extract.VectorExportProfile;
import com.tormerel.functions.impl.output.OutputFormat;
import com.tormerel.util.version.VersionNumberMisc;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ExtractTemplateProvider
        extends BaseTemplateProvider<ExtractOptions, ExtractProfile, VectorExportProfile, ExtractService>
        implements ExtractProfileProvider<VectorExportProfile> {

    private final ExtractTemplateResolver resolver;
    /**
     * Stays null until the resolver calls setVersion; while null, getVersion falls back to the
     * config version.
     */
    private VersionNumberMisc version;

    public ExtractTemplateProvider(GroupProject project, UserAccessRule accessRule, IUserToken token, ExtractService service) {
        super(project, token, service);
        // Runs after super, so getConfig is usable here. The version field has no initializer, so
        // a value set by the resolver during this call is kept.
        resolver = createResolver(project, accessRule, token);
    }

    private ExtractTemplateResolver createResolver(GroupProject project, UserAccessRule accessRule, IUserToken token) {
        // The try-with-resources closes the scope once resolving ends. The same scope is passed to
        // the loader and the resolver, so their logging falls under this timed action.
        try (TimedAction scope = new TimedAction("fetching extract templates for project " + project.getIdentifier() + " and user " + userNameOf(
                token), Logs.USER)) {
            ExtractTemplateResolver resolver = new ExtractTemplateResolver(getProfiles(),
                                                                           loadExtractProfiles(project, accessRule, scope),
                                                                           outputServiceOf(project),
                                                                           this::setVersion,
                                                                           scope);
            // Resolves once up front; init resolves again only if recoverable errors remain.
            resolver.resolve();
            return resolver;
        }
    }

    private List<EXTRACTPROFILE_Config> getProfiles() {
        return getConfig().getConfig().getEXTRACTPROFILES();
    }

    private static List<ExtractGroupProfile> loadExtractProfiles(GroupProject project, UserAccessRule accessRule, TimedAction scope) {
        return new ExtractProfileLoader().setLogger(scope)
                .setProject(project)
                .setAccessRule(accessRule)
                .loadProfiles();
    }

    private static String userNameOf(IUserToken token) {
        // A null token or a null user name both yield "N/A", so the log message never shows null.
        return StringUtils.defaultString(token != null ? token.getUserName() : null, "N/A");
    }

    private static PrintExporter<? extends ServiceMarker> outputServiceOf(GroupProject project) {
        return project.getProject().getContext().getOutputServices().getExporter(OutputFormat.EXTRACT);
    }

    public boolean init() {
        // Returns true only when emptiness flips: for example, both lists were empty before, and
        // the retry resolves templates, so false != true.
        boolean before = hasChanges();
        if (resolver.hasRecoverableErrors()) {
            resolver.resolve();
        }
        return before != hasChanges();
    }

    @Override
    public VersionNumberMisc getVersion() {
        if (null != version) {
            return version;
        }
        return getConfig().getVersion();
    }

    public void setVersion(VersionNumberMisc version) {
        this.version = version;
    }

    @Override
    public void addTemplates(GroupProject currentProject, List<VectorExportProfile> templates) {
        // templates are held by the resolver
    }

    @Override
    public List<VectorExportProfile> createTemplates(GroupProject currentProject) {
        // Always empty, because the resolver supplies the templates, not the base class.
        return Collections.emptyList();
    }

    public PrintSectionList<VectorExportProfile> getTemplates() {
        // Wraps the resolver's templates in a new list on each call.
        return new PrintSectionList<>(resolver.getAllTemplates());
    }

    /** The extract profiles this provider offers: its (vector) templates, as {@link #getTemplates()}. */
    @Override
    public PrintSectionList<VectorExportProfile> getExtractProfiles() {
        return getTemplates();
    }

    /**
     * The raster templates come straight from the config sections, not from the resolver.
     */
    public PrintSectionList<RasterExportProfile> getExtractTemplates() {
        return getConfig().getSections();
    }

    public boolean hasChanges() {
        // True if either the raster or the vector list has at least one entry.
        return !getExtractTemplates().isEmpty() || !getTemplates().isEmpty();
    }

}
