package com.tormerel.functions.impl.epaper;

import at.co.synergis.usermgmt.itf.IPrintProfile;

import com.tormerel.comm.beans.epaper.Element_Type;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.user.AuthorizedUser;
import com.tormerel.core.authorization.user.SessionUsers;
import com.tormerel.core.config.project.DYNAMIC_FIELD_Config;
import com.tormerel.core.config.project.EPAPER_CREATEDAT_Config;
import com.tormerel.core.config.project.EPAPER_CREATOR_Config;
import com.tormerel.core.config.project.EPAPER_Config;
import com.tormerel.core.config.project.EPAPER_DISCLAIMER_Config;
import com.tormerel.core.config.project.EPAPER_MAPVIEWS_Config;
import com.tormerel.core.config.project.EPAPER_MAPVIEW_Config;
import com.tormerel.core.config.project.EPAPER_ORGADR_Config;
import com.tormerel.core.config.project.EPAPER_ORGNAME_Config;
import com.tormerel.core.config.project.EPAPER_SCALE_Config;
import com.tormerel.core.config.project.EPAPER_TITLE_Config;
import com.tormerel.core.config.project.Epaper_Output_Filetype_List;
import com.tormerel.core.config.project.Epaper_Viewid_List;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.core.sessionmanagement.WebSession;
import com.tormerel.core.sessionmanagement.subsession.SubsessionManager;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.DateUtil;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.epaper.EpaperOptions;
import com.tormerel.functions.geoserver.epaper.EpaperProfile;
import com.tormerel.functions.geoserver.export.ElementTypeMapping;
import com.tormerel.functions.geoserver.export.PrintCaption;
import com.tormerel.functions.impl.epaper.protocol.EpaperProtocols;
import com.tormerel.functions.impl.epaper.protocol.ProtocolFieldResolver;
import com.tormerel.functions.impl.epaper.protocol.ProtocolFields;
import com.tormerel.functions.impl.metadata.MetadataKey;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.output.OutputTemplate;
import com.tormerel.functions.impl.print.field.type.TextListPrintField;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * an epaper template defines a set of fields and map views to be used for epaper templates on top of an underlying
 * ePaper profile. the template identifier combines the identifier of the underlying ePaper profile with the id of
 * the epaper configuration.
 */
public class EpaperTemplate extends OutputTemplate<EpaperOptions, EpaperProfile> implements EpaperProfile {

    /**
     * Never null once constructed: a missing configuration is replaced by an empty EPAPER_Config,
     * so later getters can be called on it without checks.
     */
    private final EPAPER_Config epaperConfig;
    private final String templateId;
    /**
     * Text overrides keyed by field name, which resolveText consults before bundle defaults. Print
     * profile entries are set once in the constructor, while the creator and creation-date entries
     * are rewritten on every setup.
     */
    private final Map<String, String> textOverrides = new HashMap<>();
    /**
     * Fields shown to the user: only specialized fields whose configuration section is present.
     * Every entry here is also added to allFields.
     */
    private final List<EpaperTemplateElement> visibleFields = new ArrayList<>();
    private final List<EpaperTemplateElement> allFields = new ArrayList<>();
    /**
     * Base profile fields wrapped as adapters and keyed by name, used to look up label, order and
     * type when derived elements are built; derived elements are never put into this map.
     */
    private final Map<String, EpaperTemplateElement> fieldsByName = new HashMap<>();

    /**
     * Null until the first getMapView call, then holds resolved views keyed by ePaper view id; it
     * is not rebuilt afterwards.
     */
    private Map<String, TocNodeSource<?>> mapViews;
    private boolean suppressCopyright;
    /**
     * Null when no configuration was given or the configuration has no protocol section.
     */
    private final ProtocolFields protocol;

    /**
     * create a new epaper template for the provided project. a (possibly) accompanying print profile defines default
     * values used for various fields of the template.
     * 
     * @param project the project to create the template for
     * @param epaperConfig the epaper configuration for the template
     * @param template the underlying base ePaper profile
     * @param profile the print profile to obtain specific predefined values
     */
    public EpaperTemplate(GroupProject project, EPAPER_Config epaperConfig, EpaperProfile template, IPrintProfile profile) {
        // The base profile becomes the delegate that answers supports, provides the base options
        // and looks up base fields.
        super(template);
        if (epaperConfig != null) {
            this.epaperConfig = epaperConfig;
            // Example: a base identifier "A4" and configuration id 7 give the template id "A4_7".
            this.templateId = new StringBuilder(template.getIdentifier()).append("_").append(epaperConfig.getId_Epaper()).toString();
            if (epaperConfig.getEPAPER_PROTOCOL() != null) {
                this.protocol = EpaperProtocols.create(epaperConfig.getEPAPER_PROTOCOL());
            } else {
                this.protocol = null;
            }
        } else {
            // Without a configuration the template uses an empty one and keeps the base identifier
            // with no suffix.
            this.epaperConfig = new EPAPER_Config();
            this.templateId = template.getIdentifier();
            this.protocol = null;
        }
        this.suppressCopyright = this.epaperConfig.isSuppress_Copyright();
        // Print profile overrides must be in place before setup, because setup reads field texts
        // from the override map while building elements.
        applyPrintProfile(profile);
        // Builds the field lists at construction; they are built again on each later getOptions or
        // listItems call.
        setup(project);
    }

    /**
     * @return the epaper configuration of the template
     */
    protected EPAPER_Config getEpaperConfig() {
        return epaperConfig;
    }

    /**
     * @return a map holding overrides for text values, keyed by field name
     */
    public Map<String, String> getTextOverrides() {
        return textOverrides;
    }

    /** @return the protocol fields of the template (if present) */
    public Optional<ProtocolFields> getProtocol() {
        return Optional.ofNullable(protocol);
    }

    /** find the specified field. 
     * @param name the name of the field to find
     * @return the matching field if the specified field was found, <code>null</code> otherwise
     *         Note: will search just fields that are configured and available
     */
    public final synchronized EpaperTemplateElement findField(String name) {
        // Goes through getOptions, so each lookup first reruns setup and then searches the fresh
        // allFields list, which also holds fields absent from the visible list. The first field
        // with an equal name wins, and a null name matches nothing.
        for (EpaperTemplateElement field : getOptions()) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    /**
     * Same as {@link #findField(String)}.
     */
    @Override
    public EpaperTemplateElement findOption(String name) {
        return findField(name);
    }

    /**
     * Reruns setup with the group project required from the current session on every call. It
     * returns the internal list itself rather than a copy, so its contents are replaced by the
     * next setup. Being synchronized keeps concurrent callers from interleaving the clearing and
     * refilling.
     */
    @Override
    public synchronized List<EpaperTemplateElement> getOptions() {
        setup(GroupProjectSession.requireGroupProject());
        return allFields;
    }

    /**
     * The visible template elements; same as {@link #listItems()}.
     */
    @Override
    public List<EpaperTemplateElement> getElements() {
        return listItems();
    }

    /**
     * Same rebuild as getOptions, but returns the internal visible list, which setup also clears
     * and refills.
     */
    @Override
    public synchronized List<EpaperTemplateElement> listItems() {
        setup(GroupProjectSession.requireGroupProject());
        return visibleFields;
    }

    /**
     * Version support is decided entirely by the base profile.
     */
    @Override
    public boolean supports(String version) {
        return getDelegate().supports(version);
    }

    @Override
    public RESOURCE_BUNDLE getBundle() {
        if (getEpaperConfig() != null) {
            return getEpaperConfig().getEpaperpage_Alias();
        }
        return null;
    }

    /**
     * Builds the cache on first use; an unknown view id, or a view that could not be resolved,
     * yields null.
     */
    public TocNodeSource<?> getMapView(String viewId) {
        if (this.mapViews == null) {
            buildMapViews();
        }
        return this.mapViews.get(viewId);
    }

    private void buildMapViews() {
        // The map is assigned before filling, so a configuration without map views still leaves an
        // empty map cached.
        this.mapViews = new HashMap<>();
        EPAPER_MAPVIEWS_Config epaperMapViews = getEpaperConfig().getEPAPER_MAPVIEWS();
        if (epaperMapViews != null) {
            GroupProject project = GroupProjectSession.requireGroupProject();
            for (EPAPER_MAPVIEW_Config epaperMapView : epaperMapViews.getEPAPER_MAPVIEWS()) {
                Epaper_Viewid_List epaperViewId = epaperMapView.getEpaper_View_Id();
                REPMODEL_Config mapView = (REPMODEL_Config) epaperMapView.getRef_Repmodel();

                // Missing or disabled map views are skipped with a warning instead of failing the
                // whole template.
                if (mapView == null || mapView.isDisabled()) {
                    String mapViewId = mapView != null ? String.valueOf(mapView.getId_Repmodel()) : "null";
                    ThrowableUtil.logWarn(Logs.CONFIG,
                            "ignoring configured epaper view mapping (epaper_view_id: " +
                            epaperViewId.value() + ", map_view: " + mapViewId + ") because map view is invalid", null);
                    continue;
                }
                // A view is registered only if the project has a map view agent and that agent
                // resolves the configured view; otherwise the id stays unmapped and no warning is
                // logged.
                MapViewAgents.forProject(project)
                        // agent available: resolve view
                        .flatMap(agent -> agent.resolveView(mapView))
                        // view successfully resolved: register
                        .ifPresent(view -> this.mapViews.put(epaperViewId.value(), view));
            }
        }
    }

    public String getTemplateId() {
        return templateId;
    }

    public Epaper_Output_Filetype_List getOutputFiletypes() {
        return getEpaperConfig().getEpaperoutput();
    }

    public IResolution getResolution() {
        // A configured dpi below the dpi of Resolutions.LOW is raised to it, and values at or
        // above that floor are passed to fromDpiValue unchanged.
        long dpi = getEpaperConfig().getDpi().longValue();
        if (dpi < Resolutions.LOW.getDpiValue()) {
            dpi = (long) Resolutions.LOW.getDpiValue();
        }
        return Resolutions.fromDpiValue(dpi);
    }

    public boolean isSuppressCopyright() {
        return suppressCopyright;
    }

    private void setup(GroupProject project) {
        // Overrides are refreshed first because the specialized elements built below read their
        // value text from them at build time.
        setCreatorValue();
        setCreatedAtValue();
        // All three collections are emptied before reloading, so repeated setups do not accumulate
        // duplicate elements.
        clearFields();
        // Base profile fields must be loaded before any element is added, since each element looks
        // its template field up in fieldsByName.
        loadTemplateFields();

        List<String> setupProblems = new ArrayList<>();
        addElementFields(setupProblems);
        addDynamicFields(setupProblems);

        // Problems are detected anew on each setup, so the same warning is logged again on every
        // getOptions or listItems call while the configuration stays unchanged.
        if (!setupProblems.isEmpty()) {
            StringBuilder message = new StringBuilder();
            message.append(String.format("INVALID_EPAPER_FIELD_CONFIGURATION - failed to setup one or more fields as configured (template: %s, project: %s)",
                    super.getIdentifier(), project.getProject().getProjectName())).append(FileUtil.NEW_LINE);
            for (String msg : setupProblems) {
                message.append("- ").append(msg).append(FileUtil.NEW_LINE);
            }
            ThrowableUtil.logWarn(Logs.CONFIG, message.toString(), null);
        }
    }

    private void addElementFields(List<String> setupProblems) {
        // The seven specialized caption/value pairs are added in this fixed order, which is also
        // their order in both field lists.
        addTitleElement(getEpaperConfig().getEPAPER_TITLE(), setupProblems);
        addCreatorElement(getEpaperConfig().getEPAPER_CREATOR(), setupProblems);
        addOrgNameElement(getEpaperConfig().getEPAPER_ORGNAME(), setupProblems);
        addOrgAdrElement(getEpaperConfig().getEPAPER_ORGADR(), setupProblems);
        addDisclaimerElement(getEpaperConfig().getEPAPER_DISCLAIMER(), setupProblems);
        addScaleElement(getEpaperConfig().getEPAPER_SCALE(), setupProblems);
        addCreatedAtElement(getEpaperConfig().getEPAPER_CREATEDAT(), setupProblems);

        if (fieldsByName.containsKey("syn_copyright") && !isSuppressCopyright()) {
            // add copyright as special static field
            EpaperTemplateElement copyright = fieldsByName.get("syn_copyright");
            EpaperStaticElement copyrightText = new EpaperStaticElement("syn_copyright", null, null, Element_Type.STRING, Long.valueOf(copyright.getOrder()), ProtocolFieldResolver.EMPTY) {
                @Override
                public <D extends OutputSpec> String renderFor(D outputSpec) {
                    // Casts the output spec, so rendering requires it to be an EpaperExport.
                    return TextListPrintField.collectText((EpaperExport) outputSpec);
                }
            };
            allFields.add(copyrightText);
        }
    }

    private void clearFields() {
        fieldsByName.clear();
        visibleFields.clear();
        allFields.clear();
    }

    private void loadTemplateFields() {
        for (EpaperOptions field : getDelegate().getOptions()) {
            // A later base field with a duplicate name replaces the earlier one in the map.
            fieldsByName.put(field.getName(), new EpaperElementAdapter(field));
        }
    }

    private void addDynamicFields(List<String> setupProblems) {
        if (getEpaperConfig().getDYNAMIC_FIELDS() != null &&
                !getEpaperConfig().getDYNAMIC_FIELDS().getDYNAMIC_FIELDS().isEmpty()) {
            // Each dynamic field becomes an element or adds a problem entry; one failing field
            // does not stop the others.
            getEpaperConfig().getDYNAMIC_FIELDS().getDYNAMIC_FIELDS().forEach(f -> addDynamicField(f, setupProblems));
        }
    }

    protected void addDynamicField(DYNAMIC_FIELD_Config field, List<String> setupProblems) {
        // Uses the base profile's own lookup, so a dynamic field is offered only when the base
        // template has a field with that technical name.
        if (getDelegate().findOption(field.getTechnical_Name_Field()) == null) {
            setupProblems.add(String.format("a configured dynamic field is not available in the ePaper template (field: %s) and will therefore not be offered",
                    field.getTechnical_Name_Field()));
            return;
        }
        // Technical names mapped to a specialized text element are reserved and rejected, because
        // those values come from the specialized configuration.
        if (EpaperTextElement.hasMapping(field)) {
            addReservedFieldWarning(field, setupProblems);
            return;
        }
        // Dynamic fields are added to allFields only, so they are never part of the visible list.
        allFields.add(new DynamicFieldElement(field, getFieldType(field)));
    }

    private ElementTypeMapping getFieldType(DYNAMIC_FIELD_Config field) {
        // Uses the base field's element type; a name missing from the base map falls back to
        // STRING.
        if (fieldsByName.containsKey(field.getTechnical_Name_Field())) {
            return fieldsByName.get(field.getTechnical_Name_Field()).getElementMapping();
        } else {
            return ElementTypeMapping.STRING;
        }
    }

    protected void addReservedFieldWarning(DYNAMIC_FIELD_Config field, List<String> setupProblems) {
        // If no specialized element matches the name, no problem is recorded, but the field is
        // still skipped by the caller.
        EpaperTextElement.findByTechnicalName(field)
                .ifPresent(textElement -> {
                    String action;
                    // Suggests reusing the specialized field when this configuration already has
                    // its section, otherwise suggests configuring it.
                    if (textElement.hasElement(epaperConfig)) {
                        action = "just use the (already configured) corresponding specialized field";
                    } else {
                        action = "consider configuring the corresponding specialized field";
                    }

                    setupProblems.add(String.format("a configured dynamic field uses a name that is reserved (field: %s) and will therefore be ignored. The values of reserved fields cannot be overridden by the user - consider using a different name. If there is no need for the user to be able to override the field value, %s %s",
                            field.getTechnical_Name_Field(), action, textElement));

                });
    }

    // ------------------------------------------------------------------------
    // Specialized fields.
    // ------------------------------------------------------------------------

    private void addTitleElement(EPAPER_TITLE_Config config, List<String> setupProblems) {
        String captionName = "title_caption";
        String valueName = "title_value";

        // An empty configuration stands in for a missing section so its getters can be called. The
        // has flag still records whether the section was present, which controls visibility and
        // problem reporting.
        EPAPER_TITLE_Config effectiveConfig = (config != null) ? config : new EPAPER_TITLE_Config();
        // Title gets a value translation key and a protocol resolver built from its configuration.
        createElementPair(effectiveConfig.getTextelement_Caption(), effectiveConfig.getTextelement_Field(),
                PrintCaption.TITLE_CAPTION.getKey(), PrintCaption.TITLE_VALUE.getKey(),
                captionName, valueName, config != null/* if isset */, setupProblems, ProtocolFieldResolver.fromTitle(effectiveConfig));
    }

    private void addCreatorElement(EPAPER_CREATOR_Config config, List<String> setupProblems) {
        String captionName = "creator_caption";
        String valueName = "creator_value";

        EPAPER_CREATOR_Config effectiveConfig = (config != null) ? config : new EPAPER_CREATOR_Config();
        // Creator gets a value translation key but no protocol resolver; its value text normally
        // comes from the creator override written at setup.
        createElementPair(effectiveConfig.getTextelement_Caption(), effectiveConfig.getTextelement_Field(),
                PrintCaption.CREATOR_CAPTION.getKey(), PrintCaption.CREATOR_VALUE.getKey(),
                captionName, valueName, config != null/* if isset */, setupProblems, ProtocolFieldResolver.EMPTY);
    }

    private void addOrgNameElement(EPAPER_ORGNAME_Config config, List<String> setupProblems) {
        String captionName = "orgname_caption";
        String valueName = "orgname_value";

        EPAPER_ORGNAME_Config effectiveConfig = (config != null) ? config : new EPAPER_ORGNAME_Config();
        // Organisation name has no value translation key, so its value text comes only from an
        // override or the bundle default, else null.
        createElementPair(effectiveConfig.getTextelement_Caption(), effectiveConfig.getTextelement_Field(),
                PrintCaption.ORGNAME_CAPTION.getKey(), null,
                captionName, valueName, config != null/* if isset */, setupProblems, ProtocolFieldResolver.fromOrgName(effectiveConfig));
    }

    private void addOrgAdrElement(EPAPER_ORGADR_Config config, List<String> setupProblems) {
        String captionName = "orgadr_caption";
        String valueName = "orgadr_value";

        EPAPER_ORGADR_Config effectiveConfig = (config != null) ? config : new EPAPER_ORGADR_Config();
        // Like the organisation name: no value key, so the value is an override, a bundle default
        // or null, plus a protocol resolver from the address section.
        createElementPair(effectiveConfig.getTextelement_Caption(), effectiveConfig.getTextelement_Field(),
                PrintCaption.ORGADR_CAPTION.getKey(), null,
                captionName, valueName, config != null/* if isset */, setupProblems, ProtocolFieldResolver.fromOrgAddress(effectiveConfig));
    }

    private void addDisclaimerElement(EPAPER_DISCLAIMER_Config config, List<String> setupProblems) {
        String captionName = "disclaimer_caption";
        String valueName = "disclaimer_value";

        EPAPER_DISCLAIMER_Config effectiveConfig = (config != null) ? config : new EPAPER_DISCLAIMER_Config();
        // Disclaimer value text has no translation fallback; only the value element gets the
        // disclaimer protocol resolver.
        createElementPair(effectiveConfig.getTextelement_Caption(), effectiveConfig.getTextelement_Field(),
                PrintCaption.DISCLAIMER_CAPTION.getKey(), null,
                captionName, valueName, config != null/* if isset */, setupProblems, ProtocolFieldResolver.fromDisclaimer(effectiveConfig));
    }

    private void addScaleElement(EPAPER_SCALE_Config config, List<String> setupProblems) {
        String captionName = "scale_caption";
        String valueName = "scale_value";

        EPAPER_SCALE_Config effectiveConfig = (config != null) ? config : new EPAPER_SCALE_Config();
        // Scale has neither a value translation key nor a protocol resolver.
        createElementPair(effectiveConfig.getTextelement_Caption(), effectiveConfig.getTextelement_Field(),
                PrintCaption.SCALE_CAPTION.getKey(), null,
                captionName, valueName, config != null/* if isset */, setupProblems, ProtocolFieldResolver.EMPTY);
    }

    private void addCreatedAtElement(EPAPER_CREATEDAT_Config config, List<String> setupProblems) {
        String captionName = "createdat_caption";
        String valueName = "createdat_value";

        EPAPER_CREATEDAT_Config effectiveConfig = (config != null) ? config : new EPAPER_CREATEDAT_Config();
        // The creation-date value text normally comes from the override written by
        // setCreatedAtValue during setup.
        createElementPair(effectiveConfig.getTextelement_Caption(), effectiveConfig.getTextelement_Field(),
                PrintCaption.CREATEDAT_CAPTION.getKey(), null,
                captionName, valueName, config != null/* if isset */, setupProblems, ProtocolFieldResolver.EMPTY);
    }

    private Pair<EpaperStaticElement, EpaperStaticElement> createElementPair(RESOURCE_BUNDLE elementCaptionBundle, RESOURCE_BUNDLE elementValueBundle,
            String elementCaptionKey, String elementValueKey, String captionName, String valueName, boolean has, List<String> setupProblems, ProtocolFieldResolver protocol) {
        // Both fields are looked up by fixed names among the base profile fields; either may be
        // missing.
        EpaperTemplateElement elementValue = fieldsByName.get(valueName);
        EpaperTemplateElement elementCaption = fieldsByName.get(captionName);
        // Value text goes through the override map first. Caption text below comes only from the
        // bundle or translation, so captions cannot be overridden by name.
        String elementValueText = resolveText(valueName, elementValueBundle, elementValueKey);
        // Captions use the empty protocol resolver; only the value element carries the section's
        // resolver.
        EpaperStaticElement elementCaptionText = createField(elementCaption, resolveBundleText(elementCaptionBundle, elementCaptionKey), captionName, has, setupProblems, ProtocolFieldResolver.EMPTY);
        EpaperStaticElement elementValueResult = createField(elementValue, elementValueText, valueName, has, setupProblems, protocol);
        return Pair.of(elementCaptionText, elementValueResult);
    }

    /**
     * Resolves in three steps: a non-blank override for the name, else the bundle's default value,
     * else the translation of the key. Example: a blank override falls through to the bundle, and
     * a blank bundle with a null key gives null.
     */
    protected String resolveText(String name, RESOURCE_BUNDLE bundle, String key) {
        String textOverride = null;
        if (MapUtils.isNotEmpty(getTextOverrides())) {
            textOverride = getTextOverrides().get(name);
        }
        String text = StringUtils.isNotBlank(textOverride) ? textOverride : ResourceLookup.getDefaultValue(bundle);
        if (StringUtils.isNotBlank(text)) {
            return text;
        }
        return translate(key);
    }

    /**
     * Same chain as resolveText without the override step.
     */
    protected String resolveBundleText(RESOURCE_BUNDLE bundle, String key) {
        String text = ResourceLookup.getDefaultValue(bundle);
        if (StringUtils.isNotBlank(text)) {
            return text;
        }
        return translate(key);
    }

    protected String translate(String key) {
        // Translation needs a non-blank key and a current web session, whose client's language is
        // resolved. Without either, null is returned and the element text stays null.
        if (StringUtils.isNotBlank(key)) {
            WebSession session = SubsessionManager.getCurrent();
            if (session != null) {
                return LocalizedMessages.getInstance()
                        .translate(InjectorHolder.getInjector().getInstance(LanguageResolver.class)
                        .resolveClientLanguage(session, session.getClient()), key, true);
            }
        }
        return null;
    }

    private EpaperStaticElement createField(EpaperTemplateElement templateElement, String elementText, String element, boolean has, List<String> setupProblems,
            ProtocolFieldResolver protocol) {
        // Only fields present in the base profile produce an element; label and order come from
        // that base field and the type is fixed to STRING.
        if (templateElement != null) {
            EpaperStaticElement epaperField = new EpaperStaticElement(templateElement.getName(), elementText, templateElement.getLabel(),
                    Element_Type.STRING, Long.valueOf(templateElement.getOrder()), protocol);
            // Added to the visible list only when the configuration section exists; otherwise the
            // element is kept hidden in allFields.
            if (has) {
                CollectionUtils.addIgnoreNull(visibleFields, epaperField);
            }
            CollectionUtils.addIgnoreNull(allFields, epaperField);
            return epaperField;
        }
        // A missing base field counts as a problem only when its section was configured;
        // unconfigured missing fields are dropped silently.
        if (has) {
            setupProblems.add(String.format("a configured field is not available in the ePaper template (field: %s)", element));
        }
        return null;
    }

    private void applyPrintProfile(IPrintProfile profile) {
        // No profile, or a profile without properties, leaves the overrides untouched.
        if (profile == null || profile.getProperties() == null) {
            return;
        }
        // Blank profile values are skipped so that bundle defaults or translations still apply for
        // those fields.
        String profileTitle = profile.getMapTitle();
        if (StringUtils.isNotBlank(profileTitle)) {
            getTextOverrides().put(MetadataKey.TITLE_VALUE.getLowerName(), profileTitle);
        }
        String communityName = profile.getCommunityName();
        if (StringUtils.isNotBlank(communityName)) {
            getTextOverrides().put(MetadataKey.ORGNAME_VALUE.getLowerName(), communityName);
        }
        String address = profile.getAddress();
        if (StringUtils.isNotBlank(address)) {
            getTextOverrides().put(MetadataKey.ORGADR_VALUE.getLowerName(), address);
        }
    }

    private void setCreatorValue() {
        AuthorizedUser user = SessionUsers.getCurrent();
        // Anonymous users get no creator override, so the bundle or translation text is used.
        if (user == null || user.getIdentifier().equals("syn_user_anonymous")) {
            getTextOverrides().remove(MetadataKey.CREATOR_VALUE.getLowerName());
            return;
        }
        // Uses the user's key as creator text. The override is rewritten on every setup, so it
        // reflects the session user of the most recent caller.
        getTextOverrides().put(MetadataKey.CREATOR_VALUE.getLowerName(), user.getKey());
    }

    private void setCreatedAtValue() {
        // Stores the start of the current UTC day, formatted for the user, so the creation date
        // only has day precision.
        getTextOverrides().put(MetadataKey.CREATEDAT_VALUE.getLowerName(), DateUtil.getUserFormatter().format(DateUtil.getStartOfDayUtc()));
    }
}
