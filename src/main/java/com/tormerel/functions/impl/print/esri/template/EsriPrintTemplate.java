/*
 * Wraps a delegate print profile and an ESRI print template config into one print template,
 * combining config flags with delegated page geometry and field lists. The constructor builds the
 * print field groups through PrintElementFactory from a name map (the delegate's fields first,
 * then the parents' fields). It splits those groups into text fields and image fields, then
 * reorders the text fields to follow the delegate's field order. Series and dynamic-field flags
 * are read through PrintSeriesSettings and PrintFieldsNotes, which are built over this instance.
 * Several getters need a current GroupProjectSession.
 */
package com.tormerel.functions.impl.print.esri.template;

import at.co.synergis.usermgmt.itf.IPrintProfile;

import com.tormerel.comm.beans.esri.Enum_Page_Units;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.authorization.templates.esriprint.EsriPrintTemplateProvider;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.core.config.project.DISPLAY_Config;
import com.tormerel.core.config.project.ESRI_PRINT_GENERIC_ELEMENT_Config;
import com.tormerel.core.config.project.ESRI_PRINT_LEGEND_Config;
import com.tormerel.core.config.project.ESRI_PRINT_TEMPLATE_Config;
import com.tormerel.core.config.project.Esri_Print_Unit_List;
import com.tormerel.core.config.project.LEGEND_DYNAMIC_Config;
import com.tormerel.core.config.project.LEGEND_DYNAMIC_SETTINGS_Config;
import com.tormerel.core.config.project.PLOTCATEGORY_Config;
import com.tormerel.core.config.project.PRINT_DYNAMIC_LEGEND_Config;
import com.tormerel.core.config.project.PRINT_INDEX_Config;
import com.tormerel.core.config.project.PRINT_SERIES_Config;
import com.tormerel.core.config.project.PROJECTIONLIST_Config;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.TOOL_ESRI_PRINT_Config;
import com.tormerel.core.connectivity.items.templates.EsriPrintElement;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.functions.geoserver.export.ElementTypeMapping;
import com.tormerel.functions.geoserver.export.PrintTemplate;
import com.tormerel.functions.geoserver.esriprint.EsriPrintProfile;
import com.tormerel.functions.geoserver.print.PrintSeriesSource;
import com.tormerel.functions.impl.output.OutputTemplate;
import com.tormerel.functions.impl.output.ScaleFormatter;
import com.tormerel.functions.impl.export.steps.StaticContentStep;
import com.tormerel.functions.impl.print.series.PrintFieldsNotes;
import com.tormerel.functions.impl.print.series.PrintSeriesSettings;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.field.PrintFieldGroup;
import com.tormerel.functions.impl.print.series.element.PrintElementFactory;
import com.tormerel.functions.impl.print.element.PairField;
import com.tormerel.functions.impl.printelement.PrintFieldDescriptor;
import com.tormerel.functions.impl.printelement.PrintFieldInfo;
import com.tormerel.functions.impl.printelement.PrintFieldSource;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.math.NumberUtils;

public class EsriPrintTemplate extends OutputTemplate<PrintField, EsriPrintProfile>
        implements EsriPrintProfile, PrintTemplate, UserTocServiceLocator {

    public static final String OVERVIEW_SUFFIX = "_overview";
    public static final String LEGEND_SUFFIX = "_legend";

    /**
     * Names matched case-insensitively and removed from the delegate's fields by
     * getFilteredFields.
     */
    private static final String[] IGNORED_FIELDS = new String[] {"syn_index"};

    /**
     * Fallback for getLegendConfig when the template has no legend config, so the composite-legend
     * checks never dereference null.
     */
    private static final ESRI_PRINT_LEGEND_Config DEFAULT_LEGEND = new ESRI_PRINT_LEGEND_Config();

    /**
     * Never null after construction: a null constructor argument is replaced by an empty config.
     */
    private final ESRI_PRINT_TEMPLATE_Config template;

    /**
     * Starts as a random UUID and is replaced by the config's print id when a template is given;
     * isIdentifiedBy compares against it exactly.
     */
    private String identifier = UUID.randomUUID().toString();

    private final IResolution resolution;
    /**
     * Null when no template config was given; passed on to the delegate's two-argument
     * getPixelDimensions.
     */
    private final Esri_Print_Unit_List sizeUnit;

    /**
     * Taken from the second parent when present, otherwise from the delegate; every legend and
     * composite-legend permission below also requires it.
     */
    private final boolean modifiable;
    private final boolean legendMinimal;
    /**
     * Null together with iconFields when no field groups were built, otherwise both are lists;
     * holds only STRING groups, reordered in place by sortUserFields.
     */
    private final List<PrintFieldGroup> userFields;
    private final List<PrintFieldGroup> iconFields;
    /**
     * First entry per name wins across the parents: the delegate's fields come first, then the
     * parent's, then the second parent's.
     */
    private final Map<String, PrintField> fieldsByName = new HashMap<>();

    private final PrintFieldsNotes dynamicPrintFlags;
    private final PrintSeriesSettings mapPrintFlags;

    private final EsriPrintProfile parentTemplate;
    private final EsriPrintProfile secondParentTemplate;

    private final Optional<StaticContentStep> staticContent;

    /**
     * Null when the project has no map view agent or the template's repmodel node is not found.
     */
    private final TocNodeSource<REPMODEL_Config> repmodelRef;

    /**
     * Filled on the first getRepmodelTemplate call that has a repmodelRef, then reused.
     */
    private UserToc2 repmodelCache;

    public EsriPrintTemplate(final ESRI_PRINT_TEMPLATE_Config template, final EsriPrintProfile printTemp,
                             final EsriPrintProfile parentTemplate, final EsriPrintProfile secondParentTemplate,
                             final IPrintProfile prof, final GroupProject groupProject) {
        super(printTemp);
        this.parentTemplate = parentTemplate;
        this.secondParentTemplate = secondParentTemplate;

        // With no config, an empty one stands in so later getters can read it; the size unit stays
        // null and the identifier keeps its random UUID.
        if (template == null) {
            this.template = new ESRI_PRINT_TEMPLATE_Config();
            sizeUnit = null;
        } else {
            this.template = template;
            sizeUnit = template.getSize_Unit();
            identifier = String.valueOf(template.getId_Print());
        }
        // Must follow the template assignment because createResolution reads getTemplate().
        resolution = createResolution();

        // Must run before createFields and the element builders below, since they all look fields
        // up in fieldsByName.
        initFieldMap();

        // orElseGet(() -> null) turns a missing agent or node into a null reference rather than an
        // empty Optional.
        repmodelRef = MapViewAgents.forProject(groupProject)
                .flatMap(it -> it.findNode((REPMODEL_Config) getTemplate().getRef_Repmodel()))
                .orElseGet(() -> null);

        // Standard and dynamic groups come first, then the fixed elements; each builder may return
        // null, and addIfNotNull then skips it.
        final List<PrintFieldGroup> fields = createFields(prof);
        addIfNotNull(PrintElementFactory.buildNorthArrowElement(fieldsByName), fields);
        addIfNotNull(PrintElementFactory.buildCrsElement(fieldsByName), fields);
        addIfNotNull(PrintElementFactory.buildCreatedAtElement(fieldsByName),
                fields);
        addIfNotNull(PrintElementFactory.buildScaleElement(fieldsByName), fields);
        addIfNotNull(PrintElementFactory.buildScaleOverviewElement(fieldsByName), fields);
        // STRING groups become user fields and IMAGE groups icon fields; any other type throws and
        // aborts construction. An empty list leaves both lists null.
        if (CollectionUtils.isNotEmpty(fields)) {
            userFields = new ArrayList<>();
            iconFields = new ArrayList<>();
            for (final PrintFieldGroup f : fields) {
                if(f.getType() == ElementTypeMapping.STRING) {
                    userFields.add(f);
                } else if(f.getType() == ElementTypeMapping.IMAGE) {
                    iconFields.add(f);
                } else {
                    throw ThrowableUtil.wrap("unrecognized field type: " + f.getType(), (Throwable) null);
                }
            }
        } else {
            userFields = null;
            iconFields = null;
        }


        if (this.secondParentTemplate != null) {
            modifiable = this.secondParentTemplate.isModifiable();
        } else {
            modifiable = getDelegate().isModifiable();
        }

        // Reads this.template, not the parameter, because the parameter may be null.
        legendMinimal = isMinimalLegend(this.template, groupProject);

        // Built after the template and field lists are assigned, so anything these helpers read
        // from the instance during construction is already set.
        mapPrintFlags = new PrintSeriesSettings(this);
        dynamicPrintFlags = new PrintFieldsNotes(this);

        // Empty when the config has no static content section.
        staticContent = Optional.ofNullable(this.template.getPRINT_STATIC_CONTENT()).map(StaticContentStep::new);

        // Runs last, once userFields exists, to match the delegate's field order.
        sortUserFields(printTemp);
    }

    /**
     * Orders the user fields the way the given template lists its fields.
     */
    public void sortUserFields(EsriPrintProfile myTemplate) {
        // Nothing to order without a reference template or without user fields.
        if (myTemplate == null || userFields == null) {
            return;
        }
        // Matched groups are removed from this working copy, so each group is placed once and the
        // leftovers can be appended at the end.
        final List<PrintFieldGroup> allFileds = new ArrayList<>(userFields);
        final List<PrintFieldGroup> orderedFields = new ArrayList<>();
        // For each template field in order, takes the first PairField whose caption or value field
        // has exactly that name. For example, template fields [b, a] and groups [A(caption a),
        // B(value b), C] give [B, A, C]. Groups that are not PairFields never match and are
        // appended.
        myTemplate.getFields().stream().forEach(field -> {
            String configName = field.getName();
            if (StringUtils.isNotBlank(configName)) {
                for (PrintFieldGroup userField : allFileds) {
                    if (userField instanceof PairField) {
                        PairField pairField = (PairField) userField;
                        PrintField pfCaption = pairField.getCaptionField();
                        PrintField pfValue = pairField.getValueField();
                        if ((pfCaption != null && configName.equals(pfCaption.getName()))
                                || (pfValue != null && configName.equals(pfValue.getName())) ) {
                            allFileds.remove(pairField);
                            orderedFields.add(pairField);
                            // The group was just removed from the list being iterated, so going on
                            // to the next element would throw ConcurrentModificationException.
                            break;
                        }
                    }
                }
            }
        });
        orderedFields.addAll(allFileds); // append fields not found in the template
        // userFields is final, so the new order is written back into the same list.
        userFields.clear();
        userFields.addAll(orderedFields);
    }

    /**
     * The template's dynamic legend setting wins when it gives a value; otherwise the project-wide
     * default applies.
     */
    protected boolean isMinimalLegend(ESRI_PRINT_TEMPLATE_Config myTemplate, GroupProject groupProject) {
        Boolean minimalLegend = null;
        if(myTemplate.getPRINT_DYNAMIC_LEGEND() != null
            && myTemplate.getPRINT_DYNAMIC_LEGEND().getLEGEND_DYNAMIC_SETTINGS() != null) {
            minimalLegend = myTemplate.getPRINT_DYNAMIC_LEGEND()
                                              .getLEGEND_DYNAMIC_SETTINGS().isIs_Minimal();
        }
        if(minimalLegend == null) {
            minimalLegend = isMinimalLegendDefault(groupProject);
        }

        return minimalLegend;
    }

    /**
     * Defaults to true when the project has no dynamic legend config or no settings in it.
     */
    protected Boolean isMinimalLegendDefault(GroupProject groupProject) {
        LEGEND_DYNAMIC_Config dynLegend = groupProject.getProject().getConfig(LEGEND_DYNAMIC_Config.class);
        Boolean minimalLegendDefault = true;
        if (dynLegend != null && dynLegend.getLEGEND_DYNAMIC_SETTINGS() != null) {
            minimalLegendDefault = dynLegend.getLEGEND_DYNAMIC_SETTINGS().isIs_Minimal();
        }
        return minimalLegendDefault;
    }

    /**
     * The delegate's names are put unconditionally, and the parents only fill gaps. If the
     * delegate has "title" and the parent has "title" and "date", "title" maps to the delegate's
     * field and "date" to the parent's. A null parent is skipped.
     */
    private void initFieldMap() {
        for (final PrintField field : getDelegate().getFields()) {
            this.fieldsByName.put(field.getName(), field);
        }
        for (final EsriPrintProfile template : Arrays.asList(parentTemplate, secondParentTemplate)) {
            if (template == null) {
                continue;
            }
            for (final PrintField field : template.getFields()) {
                if (!this.fieldsByName.containsKey(field.getName())) {
                    this.fieldsByName.put(field.getName(), field);
                }
            }
        }
    }

    private static void addIfNotNull(PrintFieldGroup field, List<PrintFieldGroup> fields) {
        if (field != null) {
            fields.add(field);
        }
    }

    /**
     * Descriptor-based standard elements come before dynamic ones, each built under the subtitle
     * and skipped when the factory returns null. This order is the initial one, before
     * sortUserFields.
     */
    private List<PrintFieldGroup> createFields(final IPrintProfile prof) {
        final List<PrintFieldGroup> fields = new ArrayList<>();

        for (final PrintFieldDescriptor desc : PrintFieldSource.getDescriptors(template)) {
            final PrintFieldGroup fld = PrintElementFactory.buildStandardElement(
                    getSubtitle(), desc, prof, fieldsByName);
            if (fld != null) {
                fields.add(fld);
            }
        }

        for (final PrintFieldInfo info : PrintFieldSource.getFieldInfos(template)) {
            final PrintFieldGroup fld = PrintElementFactory.buildDynamicElement(
                            getSubtitle(), info, prof, fieldsByName);
            if (fld != null) {
                fields.add(fld);
            }
        }

        return fields;
    }

    /**
     * Empty both when no static content is configured and when it is configured but not loaded,
     * unlike hasStaticContent.
     */
    public Optional<StaticContentStep> getStaticContent() {
        return staticContent.filter(StaticContentStep::isStaticContentLoaded);
    }

    private IResolution createResolution() {
        // The config's dpi is truncated to an int before conversion.
        return Resolutions.fromDpiValue(getTemplate().getPrintdpi().intValue());
    }

    public ESRI_PRINT_TEMPLATE_Config getTemplate() {
        return template;
    }

    public PROJECTIONLIST_Config getProjectionList() {
        // The tool config is the template config's parent; a template without a parent yields
        // null.
        final TOOL_ESRI_PRINT_Config toolParameters = (TOOL_ESRI_PRINT_Config) template.getParent();
        if (toolParameters == null) {
            return null;
        }
        return toolParameters.getPROJECTIONLIST();
    }

    @Override
    public PRINT_INDEX_Config getIndex() {
        return template.getPRINT_INDEX();
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public List<? extends PrintField> listItems() {
        return this.getActiveDynamicFields();
    }

    @Override
    public List<? extends PrintField> getFields() {
        // A new list each call, holding the deduplicated fields of the user groups, or the
        // delegate's fields when there are none.
        final List<PrintField> fields = new ArrayList<>();
        fields.addAll(collectUniqueFields(this.userFields));
        if (!fields.isEmpty()) {
            return fields;
        }
        return getDelegate().getFields();
    }

    public List<PrintField> getIconFields() {
        return collectUniqueFields(this.iconFields);
    }

    /**
     * Flattens the groups and keeps the first field for each name, compared in lower case. With
     * "Title" then "TITLE", only "Title" is kept. Locale.ENGLISH keeps the lower-casing
     * independent of the default locale; a null list gives an immutable empty list.
     */
    private static List<PrintField> collectUniqueFields(final List<PrintFieldGroup> fieldGroups) {
        if (fieldGroups == null) {
            return Collections.emptyList();
        }
        final List<PrintField> fields = new ArrayList<>();
        final List<String> names = new ArrayList<>();
        for (final PrintFieldGroup fieldGroup : fieldGroups) {
            for (PrintField field : fieldGroup.getFields()) {
                if (!names.contains(field.getName().toLowerCase(Locale.ENGLISH))) {
                    names.add(field.getName().toLowerCase(Locale.ENGLISH));
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    public List<? extends PrintField> getFilteredFields() {
        // Null only when the delegate returns null; otherwise a new list without the
        // IGNORED_FIELDS names.
        if (getDelegate().getFields() == null) {
            return null;
        }
        return getDelegate().getFields().stream().filter(f -> Arrays.stream(IGNORED_FIELDS).noneMatch(af -> af.equalsIgnoreCase(f.getName()))).collect(Collectors.toList());
    }

    public UserToc2 getRepmodelTemplate() {
        // With a repmodel node, a user TOC for the current session is created once with that
        // repmodel id and reused afterwards. Without a node, the service's argument-less user TOC
        // is returned.
        UserToc2 ret = null;
        if (repmodelRef != null) {
            if (repmodelCache == null) {
                repmodelCache = getUserTocService().getUserToc(GroupProjectSession.getCurrent());
                repmodelCache.setRepmodelId(repmodelRef.getViewKind().getId_Repmodel());
            }
            ret = repmodelCache;
        }
        if (ret != null) {
            return ret;
        }
        return getUserTocService().getUserToc();
    }

    @Override
    public boolean isModifiable() {
        return modifiable;
    }

    public boolean isLegendModifiable() {
        // Each legend permission below needs both the inherited modifiable flag and its own config
        // flag.
        return modifiable && template.isAllow_Legend_Modification();
    }

    @Override
    public boolean isAllowMinimalModification() {
        return modifiable && template.getPRINT_DYNAMIC_LEGEND() != null
                && template.getPRINT_DYNAMIC_LEGEND().isAllow_Minimal_Modification();
    }

    public boolean isLegendOn() {
        return modifiable && template.isModifiable_Legend_On();
    }
    
    public boolean isCompositeLegendAllowed() {
        // getLegendConfig supplies the default legend config when none is set, so these checks
        // read its defaults instead of failing.
        return modifiable && getLegendConfig().isAllow_Layer_Composite_Legend();
    }
    
    public boolean isCompositeLegendOn() {
        return modifiable && getLegendConfig().isLayer_Composite_Legend_On();
    }

    private ESRI_PRINT_LEGEND_Config getLegendConfig() {
        return template.getESRI_PRINT_LEGEND() == null ? DEFAULT_LEGEND : template.getESRI_PRINT_LEGEND();
    }

    /**
     * A new list of active user groups; each returned group has its default value initialized
     * again on every call.
     */
    private List<PrintFieldGroup> getActiveDynamicFields() {
        final List<PrintFieldGroup> activeFields = new ArrayList<>();
        if (userFields == null) {
            return activeFields;
        }
        for (final PrintFieldGroup input : userFields) {
            if (input.isActive()) {
                applyDefaultValue(input);
                activeFields.add(input);
            }
        }
        return activeFields;
    }

    /**
     * Only text groups get defaults. A failure is logged and swallowed, so one bad default does
     * not drop the other active fields.
     */
    private void applyDefaultValue(PrintFieldGroup activeField) {
        if (activeField.getType() == ElementTypeMapping.STRING) {
            try {
                activeField.initDefaultValue();
            } catch (UncheckedException e) {
                ThrowableUtil.wrap("Unsupported field default value for the template " + getSubtitle(), e).log();
            }
        }
    }

    @Override
    public RESOURCE_BUNDLE getBundle() {
        // The template is never null after construction, so this always returns the config's page
        // alias.
        if (getTemplate() != null) {
            return getTemplate().getPrintpage_Alias();
        }
        return null;
    }

    @Override
    public String getSubtitle() {
        // The identifier held by the superclass, not the one returned by this class's
        // getIdentifier override.
        return super.getIdentifier();
    }

    @Override
    public String getKey() {
        return getSubtitle();
    }

    private String getRawName() {
        return ScaleFormatter.formatScales(template);
    }

    @Override
    public String getTitle() {
        // Formatted scales from the config take precedence. Otherwise the delegate's title is
        // shown unless the display config exists and turns the LOD list off, in which case the
        // result is an empty string.
        final String scales = getRawName();
        if (StringUtils.isNotBlank(scales)) {
            return scales;
        }

        final DISPLAY_Config displayConfig = GroupProjectSession.getCurrent().getProject().getConfig(DISPLAY_Config.class);
        final boolean showLodList = displayConfig != null ? displayConfig.isShow_Lodlist() : true;
        if (showLodList) {
            return getDelegate().getTitle();
        }
        return "";
    }

    public Double getScale() {
        // Takes the first '|'-separated part when it is numeric, so "1000|2000" gives 1000.0;
        // blank or non-numeric text gives null.
        final String scales = getRawName();
        if (StringUtils.isNotBlank(scales)) {
            String[] parts = scales.split("\\|");
            if (ArrayUtils.isNotEmpty(parts) && NumberUtils.isCreatable(parts[0])) {
                return Double.valueOf(parts[0]);
            }
        }
        return null;
    }

    @Override
    public boolean isHires() {
        return getTemplate().isHires();
    }

    public boolean isFreeScale() {
        return getTemplate().isPrint_Free_Scale();
    }

    public boolean isFreeSr() {
        // Requires both an available print index for the current session and the template's
        // free-SR flag.
        return EsriPrintTemplateProvider.isAvailable(EsriPrintTemplateProvider.getIndexInfo(GroupProjectSession.getCurrent()))
                && getTemplate().isPrint_Free_Sr();
    }

    @Override
    public IResolution getResolution() {
        return resolution;
    }

    @Override
    public ICoordinate<Integer> getPixelDimensions(IResolution res) {
        // Supplies the size unit read from the config, so callers never pass one themselves.
        return getDelegate().getPixelDimensions(res, sizeUnit);
    }

    /**
     * The size of the template in pixels at the resolution, as {@link #getPixelDimensions(IResolution)}.
     */
    @Override
    public ICoordinate<Integer> getCorner(final IResolution res) {
        return getPixelDimensions(res);
    }

    @Override
    public ICoordinate<Integer> getPixelDimensions(final IResolution res, final Esri_Print_Unit_List sizeUnit) {
        // Always throws, so callers must use the one-argument form, which takes the unit from the
        // config.
        throw UncheckedException.ns("Esri Print User Template does only support the method 'getPixelDimensions' with one parameter, because the size unit (centimeters, inches, or dots) of the template must be read from the config."
                         + "Please use the appropriate method instead.");
    }

    public List<ESRI_PRINT_GENERIC_ELEMENT_Config> getGenericElements() {
        // Returns the config's own list when one exists, otherwise a fresh empty list.
        if (getTemplate() != null && getTemplate().getESRI_PRINT_GENERIC_ELEMENTS() != null) {
            final List<ESRI_PRINT_GENERIC_ELEMENT_Config> matchingElements = getTemplate()
                                                                                     .getESRI_PRINT_GENERIC_ELEMENTS()
                                                                                     .getESRI_PRINT_GENERIC_ELEMENTS();
            if (matchingElements != null) {
                return matchingElements;
            }
        }
        return new ArrayList<>();
    }

    public boolean hasMapFields() {
        return mapPrintFlags != null;
    }

    @Override
    public boolean isLocked() {
        // The series flags (locked, max pages, overlap, overview page, border colour) are all read
        // from mapPrintFlags.
        return mapPrintFlags.isEnabled();
    }

    @Override
    public int getMaxPages() {
        return mapPrintFlags.getMaxPages();
    }

    @Override
    public int getOverlap() {
        return mapPrintFlags.getOverlap();
    }

    @Override
    public boolean hasSeriesOverviewPage() {
        return mapPrintFlags.isSeriesOverviewPage();
    }

    @Override
    public boolean isDefineBordercolor() {
        return mapPrintFlags.isDefineBordercolor();
    }

    @Override
    public PRINT_SERIES_Config getSeries() {
        return getTemplate().getPRINT_SERIES();
    }

    @Override
    public boolean isVisible() {
        // The dynamic-field flags (visible, count, rotated, single, clipped) are all read from
        // dynamicPrintFlags.
        return dynamicPrintFlags.isEnabled();
    }

    @Override
    public int getCount() {
        return dynamicPrintFlags.getCount();
    }

    @Override
    public boolean isRotated() {
        return dynamicPrintFlags.isRotated();
    }

    @Override
    public boolean isSingle() {
        return dynamicPrintFlags.isSingle();
    }

    @Override
    public boolean isClipped() {
        return dynamicPrintFlags.isClipped();
    }

    @Override
    public int getStartPage() {
        // The dynamic count takes precedence over the series page limit: visible with count 3
        // returns 3 even when locked with 10 pages; neither flag set returns 0.
        if (isVisible()) {
            return this.getCount();
        }
        if (isLocked()) {
            return getMaxPages();
        }
        return 0;
    }

    @Override
    public boolean isIdentifiedBy(final String str) {
        // Exact, case-sensitive match against the print id or the generated UUID.
        return this.identifier.equals(str);
    }

    @Override
    public final String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("id", this.getIdentifier());
        builder.append("name", this.getCaption());
        // Counts groups, not the flattened fields that getFields returns.
        builder.append("user print fields count", this.userFields != null ? this.userFields.size() : 0);
        builder.append("icon print fields count", this.iconFields != null ? this.iconFields.size() : 0);
        return builder.toString();
    }

    public Boolean hasStaticContent() {
        // True whenever static content is configured, whether or not it has loaded.
        return staticContent.isPresent();
    }

    public Boolean isStaticContentDefaultActive() {
        // False when no static content is configured.
        return staticContent.map(StaticContentStep::isDefaultStateActive).orElse(false);
    }

    public Boolean isStaticContentModifiable() {
        return staticContent.map(StaticContentStep::isAllowModification).orElse(false);
    }

    public EsriPrintProfile getParentTemplate() {
        return this.parentTemplate;
    }

    @Override
    public ICoordinate<Integer> getExtent(final IResolution resolution) {
        // The series source takes precedence over the dynamic-field source; with neither active
        // the extent is null.
        if (this.isLocked()) {
            return this.mapPrintFlags.getSource().getCorner(resolution);
        }
        if (this.isVisible()) {
            return this.dynamicPrintFlags.getSource().getCorner(resolution);
        }
        return null;
    }

    @Override
    public double[] getMargins() {
        return this.getDelegate().getMargins();
    }

    @Override
    public double[] getPageSize() {
        return this.getDelegate().getPageSize();
    }

    @Override
    public Enum_Page_Units getPageUnits() {
        return this.getDelegate().getPageUnits();
    }

    @Override
    public boolean isTransparent() {
        // && binds tighter than ||, so this is true when either this profile's page size or the
        // parent's page size has exactly two values.
        return this.getPageSize() != null && this.getPageSize().length == 2 || this.parentTemplate != null
                && this.parentTemplate.getPageSize() != null && this.parentTemplate.getPageSize().length == 2;
    }

    public boolean isLegendMinimal() {
        return legendMinimal;
    }

    @Override
    public EsriPrintElement getConnection() {
        return new EsriPrintElement(this);
    }

    @Override
    public EsriPrintElement openConnection(final String dataSourceName, final String sql) {
        return new EsriPrintElement(this, dataSourceName, sql);
    }

    @Override
    public String getFormat() {
        // Null when the template references no plot category; otherwise the default text of the
        // category's alias.
        final PLOTCATEGORY_Config plotCat = (PLOTCATEGORY_Config) getTemplate().getRef_Plotcategory();
        if (plotCat == null) {
            return null;
        }
        return ResourceLookup.getDefaultValue(plotCat.getPlotcategory_Alias());
    }

    @Override
    public String getName() {
        // Null without a plot category, as in getFormat.
        final PLOTCATEGORY_Config plotCat = (PLOTCATEGORY_Config) getTemplate().getRef_Plotcategory();
        if (plotCat == null) {
            return null;
        }
        return plotCat.getIdentifier();
    }

    @Override
    public List<? extends PrintField> getElements() {
        // Returns only the active user groups, and initializes their defaults as a side effect.
        return listItems();
    }

    /**
     * Same as {@link #getMaxPages()}.
     */
    public int getMaxSeriesPages() {
        return getMaxPages();
    }

    /**
     * Whether the template has a dynamic legend.
     */
    public boolean hasLegend() {
        return template.getPRINT_DYNAMIC_LEGEND() != null;
    }

    /**
     * Same as {@link #hasLegend()}.
     */
    @Override
    public boolean isLegendEnabled() {
        return hasLegend();
    }

    /**
     * Same as {@link #getTemplate()}.
     */
    public ESRI_PRINT_TEMPLATE_Config getTemplateConfig() {
        return getTemplate();
    }

    /**
     * Same as {@link #getFields()}.
     */
    public List<? extends PrintField> getTemplateFields() {
        return getFields();
    }

    /**
     * The name of the layout template of the print service this template prints with: the
     * identifier of the service-side template, see {@link #getSubtitle()}.
     */
    public String getLayoutTemplate() {
        return getSubtitle();
    }
}
