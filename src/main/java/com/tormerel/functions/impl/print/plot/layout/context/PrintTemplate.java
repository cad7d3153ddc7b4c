/*
 * Builds one print template from a print configuration, the parent, override and default print
 * profiles and an optional user print profile, and answers the print-profile, series, notes and
 * legend queries for it. The constructor first gathers every layout field into fieldsById by key.
 * A fixed sequence of add* steps then wraps the known keys into PrintFieldGroups. Next it removes
 * each group's keys from the map and sorts the groups into text and image lists, and the keys left
 * over become hidden fields. Most query methods read the configuration directly or pass on to
 * seriesSettings, fieldsNotes, the base template or the override and default profiles. The legend
 * flags and the dynamic legend are set once, during construction.
 */
package com.tormerel.functions.impl.print.plot.layout.context;

import at.co.synergis.usermgmt.itf.EGroupProperty;
import at.co.synergis.usermgmt.itf.EUserProperty;
import at.co.synergis.usermgmt.itf.IExtendedProperty;
import at.co.synergis.usermgmt.itf.IPrintProfile;

import com.tormerel.comm.beans.plot.Element_Type;
import com.tormerel.comm.util.Reflect;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.connectivity.items.templates.EsriPrintElement;
import com.tormerel.core.resource.mapview.MapViewAgents;
import com.tormerel.core.config.project.DISPLAY_Config;
import com.tormerel.core.config.project.LEGEND_Config;
import com.tormerel.core.config.project.ObjectFactory;
import com.tormerel.core.config.project.PLOTCATEGORY_Config;
import com.tormerel.core.config.project.PRINT_COMMUNITY_LOGO_Config;
import com.tormerel.core.config.project.PRINT_COMPANY_LOGO_Config;
import com.tormerel.core.config.project.PRINT_CREATOR_Config;
import com.tormerel.core.config.project.PRINT_Config;
import com.tormerel.core.config.project.PRINT_DISCLAIMER_Config;
import com.tormerel.core.config.project.PRINT_DYNAMIC_LEGEND_Config;
import com.tormerel.core.config.project.PRINT_GENERIC_ELEMENTS_Config;
import com.tormerel.core.config.project.PRINT_GENERIC_ELEMENT_Config;
import com.tormerel.core.config.project.PRINT_GROUP_ADDRESS_Config;
import com.tormerel.core.config.project.PRINT_GROUP_CITY_Config;
import com.tormerel.core.config.project.PRINT_GROUP_COMPANY_Config;
import com.tormerel.core.config.project.PRINT_GROUP_COUNTRY_Config;
import com.tormerel.core.config.project.PRINT_GROUP_DEPARTMENT_Config;
import com.tormerel.core.config.project.PRINT_GROUP_DIVISION_Config;
import com.tormerel.core.config.project.PRINT_GROUP_POSTAL_CODE_Config;
import com.tormerel.core.config.project.PRINT_INDEX_Config;
import com.tormerel.core.config.project.PRINT_ORGADR_Config;
import com.tormerel.core.config.project.PRINT_ORGNAME_Config;
import com.tormerel.core.config.project.PRINT_OUTPUTNAME_Config;
import com.tormerel.core.config.project.PRINT_SERIES_Config;
import com.tormerel.core.config.project.PRINT_STATIC_CONTENT_Config;
import com.tormerel.core.config.project.PRINT_TITLE_Config;
import com.tormerel.core.config.project.PRINT_USER_EMAIL_Config;
import com.tormerel.core.config.project.PRINT_USER_FAX_Config;
import com.tormerel.core.config.project.PRINT_USER_FIRSTNAME_Config;
import com.tormerel.core.config.project.PRINT_USER_LASTNAME_Config;
import com.tormerel.core.config.project.PRINT_USER_MOBILEPHONE_Config;
import com.tormerel.core.config.project.PRINT_USER_PHONE_Config;
import com.tormerel.core.config.project.Print_Textelement;
import com.tormerel.core.config.project.REPMODEL_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.config.project.Textelement_Field_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.map.print.field.template.TemplateField;
import com.tormerel.functions.geoserver.export.ElementTypeMapping;
import com.tormerel.functions.geoserver.export.PrintCaption;
import com.tormerel.functions.geoserver.print.PrintProfile;
import com.tormerel.functions.impl.export.steps.StaticContentStep;
import com.tormerel.functions.impl.legend.LegendBuilder;
import com.tormerel.functions.impl.print.OutputContext;
import com.tormerel.functions.impl.output.OutputTemplate;
import com.tormerel.functions.impl.output.ScaleFormatter;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.field.PrintFieldFactory;
import com.tormerel.functions.impl.print.field.PrintFieldGroup;
import com.tormerel.functions.impl.print.field.SelectablePrintField;
import com.tormerel.functions.impl.print.field.type.BasePrintField;
import com.tormerel.functions.impl.print.field.type.BundleTextField;
import com.tormerel.functions.impl.print.field.type.CaptionValuePrintField;
import com.tormerel.functions.impl.print.field.type.ExtendedPropertyPrintField;
import com.tormerel.functions.impl.print.field.type.HiddenProjectField;
import com.tormerel.functions.impl.print.field.type.IconField;
import com.tormerel.functions.impl.print.field.type.LegendField;
import com.tormerel.functions.impl.print.field.type.LegendPrintField;
import com.tormerel.functions.impl.print.field.type.MapImageField;
import com.tormerel.functions.impl.print.field.type.MapThumbnailField;
import com.tormerel.functions.impl.print.field.type.NorthArrowField;
import com.tormerel.functions.impl.print.field.type.ProjectionPrintField;
import com.tormerel.functions.impl.print.field.type.ScaleBarField;
import com.tormerel.functions.impl.print.field.type.ScaleField;
import com.tormerel.functions.impl.print.field.type.SystemInfoPrintField;
import com.tormerel.functions.impl.print.field.type.TextField;
import com.tormerel.functions.impl.print.field.type.TextListPrintField;
import com.tormerel.functions.impl.print.field.type.TitleField;
import com.tormerel.functions.impl.print.field.type.ValueField;
import com.tormerel.functions.impl.print.series.PrintFieldsNotes;
import com.tormerel.functions.impl.print.series.PrintSeriesSettings;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocView;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;
import com.tormerel.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.commons.lang3.math.NumberUtils;

/**
 * This class describes a print template of the portal. It delivers information required for GeoServer
 * requests and wraps the print configuration.
 */
public class PrintTemplate
  extends OutputTemplate<PrintField, PrintProfile>
  implements PrintProfile, com.tormerel.functions.geoserver.print.PrintTemplate, UserTocView
{
  public static final String OVERVIEW_SUFFIX = "_overview";

  public static final String LEGEND_SUFFIX = "_legend";

  /**
   * addNorthArrow checks this key before SYN_NORTH_ARROW_ID, so a field with this key wins when
   * both are present.
   */
  public static final String NORTH_ARROW_ID = "northarrow";

  /*
   * Fields reserved for portal functionality carry the prefix "syn_".
   */
  public static final String SYN_NORTH_ARROW_ID = "syn_northarrow";

  public static final String SYN_COPYRIGHT_ID = "syn_copyright";

  public static final String SYN_CLIENT_SCALEBAR_ID = "syn_client_scalebar";

  public static final String SYN_COORD_MARKER_ID = "syn_coord_marker";

  /**
   * When the dynamic legend is kept aside, the constructor removes this key from fieldsById so
   * that it is neither claimed by a group nor turned into a hidden field.
   */
  public static final String SYN_DYN_LEGEND_ID = "syn_dyn_legend";

  /**
   * These private keys are looked up in fieldsById by the add* steps of the constructor; a key
   * missing from the layout simply yields no group.
   */
  private static final String SYN_SCALEBAR_ID = "syn_scalebar";

  private static final String SYN_SCALEBAR_NMS_ID = "syn_scalebar_nms";

  private static final String SCALE_VALUE_OV_ID = "scale_value_ov";

  private static final String SYN_LEGEND_ID = "syn_legend";

  private static final String SYN_CRS_ID = "syn_crs";

  /**
   * Used twice: as the value key of the disclaimer field, and as the extended-property key whose
   * profile value fills that field.
   */
  private static final String DISCLAIMER_VALUE_ID = "disclaimer_value";

  /**
   * Never null after construction; when no configuration is passed in, a new one with a fresh UID
   * is created.
   */
  private final PRINT_Config printConfig;

  /**
   * textFields, imageFields and hiddenFields are either all null (no group was built) or all
   * non-null lists; getPrintFields and getAllFields rely on this by testing textFields alone.
   */
  private final List<PrintFieldGroup> textFields;

  private final List<PrintFieldGroup> imageFields;

  private final List<HiddenProjectField> hiddenFields;

  /**
   * Working map filled by initFields and consumed by the constructor; afterwards it holds only the
   * keys that no accepted group claimed, which getFieldIds exposes.
   */
  private final Map<String, PrintField> fieldsById = new HashMap<>();

  /**
   * Fixed at construction from the configured print dpi; it is not recomputed if the configuration
   * changes later.
   */
  private final IResolution printResolution;

  /**
   * Null when the project has no map view agent or the agent finds no TOC source for the
   * referenced repmodel; the legend config and user TOC methods check for this.
   */
  private final TocNodeSource<REPMODEL_Config> tocSource;

  /**
   * Created lazily by createUserToc and then reused for every later call on this template.
   */
  private UserToc2 userToc;

  private final PrintSeriesSettings seriesSettings;

  private final PrintFieldsNotes fieldsNotes;

  /**
   * The four legend flags are written only at the end of addDynamicLegend and stay false when no
   * dynamic legend is set up.
   */
  private boolean allowMinimalModification;

  private boolean allowLegendModification;

  private boolean legendTextResolved;

  private boolean legendModifiable;

  private final boolean useForSearchResult;

  private final double defaultRotation;

  /**
   * May be null; it is consulted for transparency, the page extent and hasDelegate, and as the
   * second source of fields.
   */
  private final PrintProfile overrideProfile;

  /**
   * May be null; it is the third source of fields, and its presence decides whether the dynamic
   * legend is kept aside or added as a normal group.
   */
  private final PrintProfile defaultProfile;

  /**
   * Non-null only when the layout has the dynamic legend key, the project offers a legend service,
   * the config has a dynamic legend section and a default profile exists.
   */
  private LegendPrintField dynamicLegend;

  private boolean suppressCopyright;

  /**
   * Stays null when the configuration has no output name section.
   */
  private CaptionValuePrintField fileNameField;

  /**
   * Null when the configuration has no static content section.
   */
  private final StaticContentStep staticContent;

  public PrintTemplate(PRINT_Config existingConfig,
    PrintProfile parentProfile,
    PrintProfile overrideProfile,
    PrintProfile defaultProfile,
    IPrintProfile printProfile,
    GroupProject groupProject)
  {
    // The parent profile goes to the base template; initFields reads its fields first through
    // getDelegate().
    super(parentProfile);
    this.overrideProfile = overrideProfile;
    this.defaultProfile = defaultProfile;
    // A template without a stored configuration gets a new, empty one so that every later config
    // access has an object to read from.
    if (existingConfig == null)
    {
      printConfig = new PRINT_Config();
      printConfig.setId_Print(StringUtil.createUID());
    }
    else
    {
      printConfig = existingConfig;
    }
    // This is the same object as printConfig; the local name only shortens the calls below.
    final PRINT_Config config = getPrintConfig();
    // The configured dpi must be set, since the value is unboxed; for example, 300 yields the
    // resolution for 300 dpi.
    printResolution = Resolutions.fromDpiValue(config.getPrintdpi().intValue());

    // Values from the user print profile; without a profile all of them stay null and
    // extendedProperties stays an empty map, so the matching fields get no profile value.
    String orgAddress = null;
    String orgName = null;
    String companyLogo = null;
    String communityLogo = null;
    String mapTitle = null;
    String orgAddressProperty = null;
    Map<String, String> extendedProperties = new HashMap<>();
    if (printProfile != null)
    {
      orgAddress = printProfile.getAddress();
      orgName = printProfile.getCommunityName();
      companyLogo = printProfile.getCompanyLogo();
      communityLogo = printProfile.getCommunityLogo();
      mapTitle = printProfile.getMapTitle();

      if (printProfile.getProperties() != null)
      {
        extendedProperties = printProfile.getProperties();
        // The disclaimer text comes from the profile properties under DISCLAIMER_VALUE_ID and is
        // handed to addDisclaimer below.
        orgAddressProperty = extendedProperties.get(DISCLAIMER_VALUE_ID);
      }
    }

    // without a map view agent no toc source is linked
    tocSource =
      MapViewAgents.forProject(groupProject).flatMap(mapViewAgent ->
        mapViewAgent.findTocSource((REPMODEL_Config) getPrintConfig().getRef_Repmodel())).orElseGet(() -> null);

    // getLoadedStaticContent additionally requires the step to report its content as loaded.
    final PRINT_STATIC_CONTENT_Config staticContentConfig = config.getPRINT_STATIC_CONTENT();
    if (staticContentConfig != null)
    {
      staticContent = new StaticContentStep(staticContentConfig);
    }
    else
    {
      staticContent = null;
    }
    // isLocked, getMaxPages, getOverlap and the series flags are answered by seriesSettings, while
    // isVisible, getCount, isRotated, isSingle and isClipped are answered by fieldsNotes.
    seriesSettings = new PrintSeriesSettings(this);
    fieldsNotes = new PrintFieldsNotes(this);
    useForSearchResult = printConfig.isUse_For_Searchresult();

    defaultRotation = printConfig.getDefault_Print_Rotation();
    suppressCopyright = printConfig.isSuppress_Copyright();

    // This must run before any add* call, because each of them looks its keys up in fieldsById.
    initFields();
    // The call order below sets the order of textFields and imageFields. It also decides which
    // group keeps a key used twice: the group added first claims it in the loop below, and the
    // later one is dropped. For example, a generic element that reuses "title_value" loses to the
    // title group added here first.
    List<PrintFieldGroup> fields = new ArrayList<>();

    addTitle(config, mapTitle, fields);
    addCreator(config, fields);
    addOrgName(config, orgName, fields);
    addOrgAddress(config, orgAddress, fields);
    addUserFields(fields);
    initOutputName(config);
    addCompanyLogo(groupProject, config, companyLogo, fields);
    addCommunityLogo(groupProject, config, communityLogo, fields);
    addNorthArrow(fields);
    addClientScalebar(fields);
    addCopyright(fields);
    addRulers(fields);
    addIndex(fields);
    addLegend(fields);
    addDynamicLegend(groupProject, config, fields);
    addCrs(fields);
    addDisclaimer(config, orgAddressProperty, fields);
    addGenericElements(config, extendedProperties, fields);
    addScale(fields);
    addScaleValueOverview(fields);
    addCreatedAt(fields);
    // The dynamicLegend is only non-null when it was not added to fields, so its key would
    // otherwise end up among the hidden fields; getDynamicLegend exposes it instead.
    if (dynamicLegend != null)
    {
      // the dynamic legend field is handled separately
      fieldsById.remove(SYN_DYN_LEGEND_ID);
    }

    // When no group was built, the three lists stay null and the field getters fall back to the
    // base template's fields.
    if (CollectionUtils.isNotEmpty(fields))
    {
      textFields = new ArrayList<>();
      imageFields = new ArrayList<>();
      hiddenFields = new ArrayList<>();
      for (PrintFieldGroup field : fields)
      {
        // A key is missing from the map when an earlier group already claimed it or the map never
        // had it. Keys of the dropped group that were still present are removed anyway, so they do
        // not become hidden fields either.
        boolean unexpected = false;
        for (SelectablePrintField selectableField : field.getFields())
        {
          if (fieldsById.remove(selectableField.getKey()) == null)
          {
            // the same field is referenced by more than one element, so the element is dropped
            unexpected = true;

            ThrowableUtil.logWarn(Logs.CONFIG, "a field (" + selectableField.getKey() + ") is being referenced from more "
              + "than one textelement in template (" + getSubtitle() + "), textelement will be ignored, please "
              + "adapt the configuration to avoid unpredictable results", null);
          }
        }
        // Only groups whose keys were all found are kept.
        if (!unexpected)
        {
          // Only STRING and IMAGE groups are accepted; any other type aborts construction with an
          // exception.
          if (field.getFieldType() == ElementTypeMapping.STRING)
          {
            textFields.add(field);
          }
          else if (field.getFieldType() == ElementTypeMapping.IMAGE)
          {
            imageFields.add(field);
          }
          else
          {
            throw ThrowableUtil.wrap("unrecognized field type: " + field.getFieldType(), null);
          }
        }
      }

      // Whatever is left is a layout field that no group offers to the user; it is wrapped as
      // hidden so that getAllFields still reports it.
      if (MapUtils.isNotEmpty(fieldsById))
      {
        for (Map.Entry<String, PrintField> fieldEntry : fieldsById.entrySet())
        {
          hiddenFields.add(new HiddenProjectField(fieldEntry.getValue()));
        }
      }
    }
    else
    {
      // All three are left null rather than empty, which is the signal the field getters test for.
      textFields = null;
      imageFields = null;
      hiddenFields = null;
    }
  }

  public Optional<StaticContentStep> getLoadedStaticContent()
  {
    // This is empty both when no static content is configured and when it is configured but not
    // yet loaded.
    return Optional.ofNullable(staticContent).filter(StaticContentStep::isStaticContentLoaded);
  }

  private void addCreatedAt(List<PrintFieldGroup> fields)
  {
    // createCreatedAtField returns null when the layout has no "createdat_value" field, and then
    // nothing is added.
    PrintFieldGroup createdAt = createCreatedAtField(fieldsById);
    if (createdAt != null)
    {
      fields.add(createdAt);
    }
  }

  private void addScaleValueOverview(List<PrintFieldGroup> fields)
  {
    // The overview scale value is wrapped on its own, without a caption.
    PrintField scaleValueField = fieldsById.get(SCALE_VALUE_OV_ID);
    if (scaleValueField != null)
    {
      fields.add(new ValueField(scaleValueField));
    }
  }

  private void addScale(List<PrintFieldGroup> fields)
  {
    // createScaleField returns null when the layout has no "scale_value" field.
    PrintFieldGroup scaleField = createScaleField(fieldsById);
    if (scaleField != null)
    {
      fields.add(scaleField);
    }
  }

  private void addGenericElements(PRINT_Config config,
    Map<String, String> extendedProperties,
    List<PrintFieldGroup> fields)
  {
    // Without a generic elements section no generic field is added.
    final PRINT_GENERIC_ELEMENTS_Config genericElementsConfig = config.getPRINT_GENERIC_ELEMENTS();
    if (genericElementsConfig != null)
    {
      for (PRINT_GENERIC_ELEMENT_Config genericElementConfig : genericElementsConfig.getPRINT_GENERIC_ELEMENTS())
      {
        // Each element yields at most one group; elements for which the factory returns nothing
        // are skipped. The profile's extended properties are passed so that values can come from
        // them.
        PrintFieldFactory.createField(getSubtitle(),
            genericElementConfig,
            fieldsById,
            extendedProperties)
          .ifPresent(fields::add);
      }
    }
  }

  private void addDisclaimer(PRINT_Config config,
    String orgAddress,
    List<PrintFieldGroup> fields)
  {
    PrintFieldGroup disclaimer = createDisclaimer(config, orgAddress);
    if (disclaimer != null)
    {
      fields.add(disclaimer);
    }
  }

  private PrintFieldGroup createDisclaimer(PRINT_Config config,
    String orgAddress)
  {
    // A missing section is replaced by an empty config with isConfigured false, so the factory is
    // still called and can decide from the layout keys alone whether to build the field.
    PRINT_DISCLAIMER_Config disclaimerConfig = config.getPRINT_DISCLAIMER();
    boolean isConfigured = true;
    if (disclaimerConfig == null)
    {
      disclaimerConfig = new PRINT_DISCLAIMER_Config();
      isConfigured = false;
    }
    return PrintFieldFactory.createTextField(getSubtitle(),
      fieldsById,
      "disclaimer_caption",
      DISCLAIMER_VALUE_ID,
      orgAddress,
      disclaimerConfig.getTextelement_Caption(),
      disclaimerConfig.getTextelement_Field(),
      PrintCaption.DISCLAIMER_CAPTION,
      null,
      disclaimerConfig.isUser_Changeable(),
      isConfigured);
  }

  private void addCrs(List<PrintFieldGroup> fields)
  {
    // The CRS field is only added when the layout has a field with the reserved key.
    PrintField crsField = fieldsById.get(SYN_CRS_ID);
    if (crsField != null)
    {
      fields.add(new ProjectionPrintField(crsField));
    }
  }

  private void addDynamicLegend(GroupProject groupProject,
    PRINT_Config config,
    List<PrintFieldGroup> fields)
  {
    // Without the reserved legend key in the layout, every legend flag stays false and
    // dynamicLegend stays null.
    PrintField dynamicLegendResource = fieldsById.get(SYN_DYN_LEGEND_ID);
    // Results first go to locals that are copied to the fields after the try block; on a failure
    // the fields keep whatever was set before it and the defaults for the rest.
    boolean allowLegendModification = false;
    boolean allowMinimalModification = false;
    boolean legendTextResolved = false;
    boolean legendModifiable = false;
    LegendPrintField dynamicLegend = null;
    if (dynamicLegendResource != null)
    {
      try
      {
        final LegendBuilder legendService = groupProject.getLegend();
        final PRINT_DYNAMIC_LEGEND_Config legendConfig = config.getPRINT_DYNAMIC_LEGEND();
        // Both the project's legend service and the dynamic legend section are required; otherwise
        // no legend is built.
        if (legendService != null && legendConfig != null)
        {
          LegendPrintField legendPrintField = new LegendPrintField(dynamicLegendResource, legendService, legendConfig);

          // With a default profile the legend is kept aside as dynamicLegend, and the constructor
          // later drops its key. Without one it is added like any other group, and its key is
          // claimed in the sorting loop.
          if (defaultProfile != null)
          {
            PrintField defaultField = defaultProfile.findField(SYN_DYN_LEGEND_ID);
            dynamicLegend = legendPrintField;
            allowLegendModification = legendConfig.isAllow_Legend_Modification();
            // legendModifiable can only become true when legend modification is allowed and the
            // modifiable legend is switched on in the config.
            if (allowLegendModification)
            {
              legendModifiable = legendConfig.isModifiable_Legend_On();
            }
          }
          else
          {
            fields.add(legendPrintField);
          }
          allowMinimalModification = legendConfig.isAllow_Minimal_Modification();

          // The legend text is resolved in both branches; its result is what isLegendTextResolved
          // reports.
          legendTextResolved = legendPrintField.resolveText();
        }
      }
      catch (Exception ex)
      {
        // The error is only logged as a warning, and template construction continues without a
        // dynamic legend.
        ThrowableUtil.logWarn(Logs.GEOSERVER, "failed to set up dynamic legend "
          + "(project: " + groupProject.getIdentifier() + ", template: " + this.getIdentifier() + ")", ex);
      }
    }
    this.dynamicLegend = dynamicLegend;
    this.allowLegendModification = allowLegendModification;
    this.allowMinimalModification = allowMinimalModification;
    this.legendTextResolved = legendTextResolved;
    this.legendModifiable = legendModifiable;
  }

  private void addLegend(List<PrintFieldGroup> fields)
  {
    final PrintField legendField = fieldsById.get(SYN_LEGEND_ID);
    if (legendField != null)
    {
      fields.add(new LegendField(legendField));
    }
  }

  private void addIndex(List<PrintFieldGroup> fields)
  {
    // The index field is always wrapped as hidden, so it is never offered for user input.
    final PrintField index = fieldsById.get("syn_index");
    if (index != null)
    {
      fields.add(new HiddenProjectField(index));
    }
  }

  /**
   * Adds the ruler and coordinate marker fields.
   */
  private void addRulers(List<PrintFieldGroup> fields)
  {
    // The three steps are independent; each checks its own reserved key and size.
    addScalebarRuler(fields);
    addNmsRuler(fields);
    addCoordMarker(fields);
  }

  private void addScalebarRuler(List<PrintFieldGroup> fields)
  {
    final PrintField scalebarRuler = fieldsById.get(SYN_SCALEBAR_ID);
    if (scalebarRuler != null)
    {
      // Both sizes must be positive; for example, a 0 by 50 field only logs a warning, and its
      // key, left unclaimed, later becomes a hidden field.
      if (scalebarRuler.getWidth() > 0 && scalebarRuler.getHeight() > 0)
      {
        fields.add(new MapImageField(scalebarRuler));
      }
      else
      {
        ThrowableUtil.logWarn(Logs.CONFIG, "found a print field with an ID (" + SYN_SCALEBAR_ID + ") reserved for map ruler "
          + "functionality, however that field did not provide the width and height information required for exact sizing. "
          + "Therefore no ruler functionality will be offered for the respective print template (" + this.getSubtitle() + ")", null);
      }
    }
  }

  private void addNmsRuler(List<PrintFieldGroup> fields)
  {
    final PrintField nmsRuler = fieldsById.get(SYN_SCALEBAR_NMS_ID);
    if (nmsRuler != null)
    {
      // The same size rule applies as for the scalebar ruler; a failing field is logged and left
      // to become a hidden field.
      if (nmsRuler.getWidth() > 0 && nmsRuler.getHeight() > 0)
      {
        fields.add(new MapThumbnailField(nmsRuler));
      }
      else
      {
        ThrowableUtil.logWarn(Logs.CONFIG, "found a print field with an ID (" + SYN_SCALEBAR_NMS_ID + ") reserved for map ruler "
          + "functionality, however that field did not provide a valid width and height information, required for exact sizing. "
          + "Therefore no ruler functionality will be offered for the respective print template (" + this.getSubtitle() + ")", null);
      }
    }
  }

  private void addCoordMarker(List<PrintFieldGroup> fields)
  {
    final PrintField coordMarker = fieldsById.get(SYN_COORD_MARKER_ID);
    if (coordMarker != null)
    {
      // The marker needs a positive width and height as well; otherwise only a warning is logged.
      if (coordMarker.getWidth() > 0 && coordMarker.getHeight() > 0)
      {
        fields.add(new TextField(coordMarker));
      }
      else
      {
        ThrowableUtil.logWarn(Logs.CONFIG, "found a print field with an ID (" + SYN_COORD_MARKER_ID + ") reserved for "
          + "map raster (hektarmarken) functionality, however that field did not provide a valid width and height "
          + "information, required for exact sizing. Therefore no raster functionality will be offered for the respective print template ("
          + this.getSubtitle() + ")", null);
      }
    }
  }

  private void addCopyright(List<PrintFieldGroup> fields)
  {
    final PrintField copyright = fieldsById.get(SYN_COPYRIGHT_ID);
    if (copyright != null)
    {
      fields.add(new TextListPrintField(copyright));
    }
  }

  private void addClientScalebar(List<PrintFieldGroup> fields)
  {
    final PrintField scalebar = fieldsById.get(SYN_CLIENT_SCALEBAR_ID);
    if (scalebar != null)
    {
      // The client scalebar field is added without a size check, unlike the ruler fields.
      fields.add(new ScaleBarField(scalebar));
    }
  }

  private void addNorthArrow(List<PrintFieldGroup> fields)
  {
    // falls back to the portal specific id
    PrintField northArrowField = fieldsById.get(NORTH_ARROW_ID);
    // When both keys exist, only the "northarrow" field is wrapped, and "syn_northarrow" stays
    // unclaimed and becomes a hidden field.
    if (northArrowField == null)
    {
      northArrowField = fieldsById.get(SYN_NORTH_ARROW_ID);
    }
    if (northArrowField != null)
    {
      fields.add(new NorthArrowField(northArrowField));
    }
  }

  private void addCompanyLogo(GroupProject groupProject,
    PRINT_Config config,
    String companyLogo,
    List<PrintFieldGroup> fields)
  {
    // A logo from the user profile but no logo section in the config leads to a config built here,
    // so the profile logo can still be shown; the layout must still have the "company_logo" field.
    PRINT_COMPANY_LOGO_Config companyLogoConfig = config.getPRINT_COMPANY_LOGO();
    if (companyLogoConfig == null && companyLogo != null)
    {
      // a logo from the profile needs a field configuration
      final ObjectFactory factory = new ObjectFactory();
      companyLogoConfig = factory.createPRINT_COMPANY_LOGO_Config();
      final Textelement_Field_Config fld = factory.createTextelement_Field_Config();
      companyLogoConfig.setTextelement_Field(fld);
      // The resources of the new field config are initialised through the project before the field
      // is created.
      groupProject.getProject().initResources(fld.getRESOURCES(), "");
    }
    if (companyLogoConfig != null)
    {
      // The project name is only used in the warning text. createIconField returns null when the
      // layout lacks the key or the field config is null.
      IconField field = createIconField(groupProject.getProject().getProjectName(),
        getCaption(),
        fieldsById,
        "company_logo",
        companyLogo,
        companyLogoConfig.getTextelement_Field());
      if (field != null)
      {
        fields.add(field);
      }
    }
  }

  private void addCommunityLogo(GroupProject groupProject,
    PRINT_Config config,
    String communityLogo,
    List<PrintFieldGroup> fields)
  {
    // The same logic applies as for the company logo, using the "community_logo" key and the
    // profile's community logo.
    PRINT_COMMUNITY_LOGO_Config communityLogoConfig = config.getPRINT_COMMUNITY_LOGO();
    if (communityLogoConfig == null && communityLogo != null)
    {
      // a logo from the profile needs a field configuration
      final ObjectFactory factory = new ObjectFactory();
      communityLogoConfig = factory.createPRINT_COMMUNITY_LOGO_Config();
      final Textelement_Field_Config fld = factory.createTextelement_Field_Config();
      communityLogoConfig.setTextelement_Field(fld);
      groupProject.getProject().initResources(fld.getRESOURCES(), "");
    }
    if (communityLogoConfig != null)
    {
      IconField field = createIconField(groupProject.getProject().getProjectName(),
        getCaption(),
        fieldsById,
        "community_logo",
        communityLogo,
        communityLogoConfig.getTextelement_Field());
      if (field != null)
      {
        fields.add(field);
      }
    }
  }

  /**
   * Each call is independent; a failure in one is logged and the others still run. User properties
   * are added first, then group properties.
   */
  private void addUserFields(List<PrintFieldGroup> fields)
  {
    addDynamicField(fields, PRINT_USER_EMAIL_Config.class);
    addDynamicField(fields, PRINT_USER_FAX_Config.class);
    addDynamicField(fields, PRINT_USER_FIRSTNAME_Config.class);
    addDynamicField(fields, PRINT_USER_LASTNAME_Config.class);
    addDynamicField(fields, PRINT_USER_PHONE_Config.class);
    addDynamicField(fields, PRINT_USER_MOBILEPHONE_Config.class);

    addDynamicField(fields, PRINT_GROUP_ADDRESS_Config.class);
    addDynamicField(fields, PRINT_GROUP_CITY_Config.class);
    addDynamicField(fields, PRINT_GROUP_COMPANY_Config.class);
    addDynamicField(fields, PRINT_GROUP_DEPARTMENT_Config.class);
    addDynamicField(fields, PRINT_GROUP_DIVISION_Config.class);
    addDynamicField(fields, PRINT_GROUP_POSTAL_CODE_Config.class);
    addDynamicField(fields, PRINT_GROUP_COUNTRY_Config.class);
  }

  private void addOrgAddress(PRINT_Config config,
    String orgAddress,
    List<PrintFieldGroup> fields)
  {
    PrintFieldGroup orgAddressField = createOrgAddress(config, orgAddress);
    if (orgAddressField != null)
    {
      fields.add(orgAddressField);
    }
  }

  private PrintFieldGroup createOrgAddress(PRINT_Config config, String orgAddress)
  {
    // A missing section becomes an empty config with isConfigured false; the profile address is
    // used as the value.
    PRINT_ORGADR_Config orgAddressConfig = config.getPRINT_ORGADR();
    boolean isConfigured = true;
    if (orgAddressConfig == null)
    {
      orgAddressConfig = new PRINT_ORGADR_Config();
      isConfigured = false;
    }
    return PrintFieldFactory.createTextField(getSubtitle(),
      fieldsById,
      "orgadr_caption",
      "orgadr_value",
      orgAddress,
      orgAddressConfig.getTextelement_Caption(),
      orgAddressConfig.getTextelement_Field(),
      PrintCaption.ORGADR_CAPTION,
      null,
      orgAddressConfig.isUser_Changeable(),
      isConfigured);
  }

  private void addOrgName(PRINT_Config config,
    String orgName,
    List<PrintFieldGroup> fields)
  {
    PrintFieldGroup orgNameField = createOrgName(config, orgName);

    if (orgNameField != null)
    {
      fields.add(orgNameField);
    }
  }

  private PrintFieldGroup createOrgName(PRINT_Config config, String orgName)
  {
    // A missing section becomes an empty config with isConfigured false; the profile community
    // name is used as the value.
    PRINT_ORGNAME_Config orgNameConfig = config.getPRINT_ORGNAME();
    boolean isConfigured = true;
    if (orgNameConfig == null)
    {
      orgNameConfig = new PRINT_ORGNAME_Config();
      isConfigured = false;
    }
    return PrintFieldFactory.createTextField(getSubtitle(),
      fieldsById,
      "orgname_caption",
      "orgname_value",
      orgName,
      orgNameConfig.getTextelement_Caption(),
      orgNameConfig.getTextelement_Field(),
      PrintCaption.ORGNAME_CAPTION,
      null,
      orgNameConfig.isUser_Changeable(),
      isConfigured);
  }

  private void addCreator(PRINT_Config config,
    List<PrintFieldGroup> fields)
  {
    PrintFieldGroup creatorField = createCreator(config);
    if (creatorField != null)
    {
      fields.add(creatorField);
    }
  }

  private PrintFieldGroup createCreator(PRINT_Config config)
  {
    // Unlike title or organisation name, no profile value is passed; the value falls back to the
    // default CREATOR_VALUE caption.
    PRINT_CREATOR_Config creatorConfig = config.getPRINT_CREATOR();
    boolean isConfigured = true;
    if (creatorConfig == null)
    {
      creatorConfig = new PRINT_CREATOR_Config();
      isConfigured = false;
    }
    return PrintFieldFactory.createTextValueField(getSubtitle(),
      fieldsById,
      "creator_caption",
      "creator_value",
      null,
      creatorConfig.getTextelement_Caption(),
      creatorConfig.getTextelement_Field(),
      PrintCaption.CREATOR_CAPTION,
      PrintCaption.CREATOR_VALUE,
      creatorConfig.isUser_Changeable(),
      isConfigured);
  }

  private void addTitle(PRINT_Config config,
    String title,
    List<PrintFieldGroup> fields)
  {
    PrintFieldGroup titleField = createTitle(config, title);
    if (titleField != null)
    {
      fields.add(titleField);
    }
  }

  private PrintFieldGroup createTitle(PRINT_Config config, String title)
  {
    // The profile map title is the value, with TITLE_VALUE as the default text behind it.
    PRINT_TITLE_Config titleConfig = config.getPRINT_TITLE();
    boolean isConfigured = true;
    if (titleConfig == null)
    {
      titleConfig = new PRINT_TITLE_Config();
      isConfigured = false;
    }
    return PrintFieldFactory.createTextField(getSubtitle(),
      fieldsById,
      "title_caption",
      "title_value",
      title,
      titleConfig.getTextelement_Caption(),
      titleConfig.getTextelement_Field(),
      PrintCaption.TITLE_CAPTION,
      PrintCaption.TITLE_VALUE,
      titleConfig.isUser_Changeable(),
      isConfigured);
  }

  /**
   * Collects the fields of the delegate, then those fields of the override and default
   * profiles whose keys are not yet known.
   */
  private void initFields()
  {
    // Fields of the base template are put unconditionally, so a key repeated there keeps the last
    // one. The other profiles below only fill gaps, which gives the order base template, then
    // override, then default. For example, a "title_value" key present in both the base template
    // and the default profile comes from the base template.
    for (PrintField field : getDelegate().getAllFields())
    {
      fieldsById.put(field.getKey(), field);
    }

    if (overrideProfile != null)
    {
      for (final PrintField def : overrideProfile.getAllFields())
      {
        if (!fieldsById.containsKey(def.getKey()))
        {
          fieldsById.put(def.getKey(), def);
        }
      }
    }

    if (defaultProfile != null)
    {
      for (final PrintField def : defaultProfile.getAllFields())
      {
        if (!fieldsById.containsKey(def.getKey()))
        {
          fieldsById.put(def.getKey(), def);
        }
      }
    }
  }

  private final void initOutputName(PRINT_Config config)
  {
    // Without an output name section, fileNameField stays null.
    PRINT_OUTPUTNAME_Config outputNameConfig = config.getPRINT_OUTPUTNAME();

    if (outputNameConfig == null)
    {
      return;
    }

    // The default text of the caption becomes the value of the generated file-name field.
    final String valueString = ResourceLookup.getDefaultValue(outputNameConfig.getTextelement_Caption());

    final TemplateField field = new TemplateField("pdfFileNameFieldID", valueString, "", Element_Type.STRING, 30L,
      (Double) null, (Double) null);

    TitleField captionField = new TitleField(field, outputNameConfig.getTextelement_Field(), null, null);
    // The factory result is cast, so any other return type fails with a ClassCastException; no
    // layout caption field is passed.
    fileNameField =
        (CaptionValuePrintField) PrintFieldFactory.createCaptionField(null,
          captionField,
          outputNameConfig.getTextelement_Caption(),
          PrintCaption.PDF_FILENAME,
          outputNameConfig.isUser_Changeable());
  }

  public boolean isLegendTextResolved()
  {
    return legendTextResolved;
  }

  public boolean isLegendModifiable()
  {
    return legendModifiable;
  }

  public boolean isAllowLegendModification()
  {
    return allowLegendModification;
  }

  public boolean isAllowMinimalModification()
  {
    return allowMinimalModification;
  }

  public LegendPrintField getDynamicLegend()
  {
    return dynamicLegend;
  }

  public CaptionValuePrintField getFileNameField()
  {
    return fileNameField;
  }

  @Override
  public boolean isTransparent()
  {
    // The template is transparent when the base template is; otherwise it follows the override
    // profile, and it is false without one.
    if (getDelegate().isTransparent())
    {
      return true;
    }
    if (overrideProfile != null)
    {
      return overrideProfile.isTransparent();
    }
    return false;
  }

  public boolean hasDelegate()
  {
    // True only when an override profile was given.
    return overrideProfile != null;
  }

  /**
   * Whether the wrapped layout has an overview map.
   */
  @Override
  public boolean hasOverviewMap()
  {
    return getDelegate().hasOverviewMap();
  }

  /**
   * The dynamic elements of the wrapped layout.
   */
  @Override
  public List<? extends com.tormerel.functions.impl.output.print.field.PrintField> getDynamicElements()
  {
    return getDelegate().getDynamicElements();
  }

  public boolean isSuppressCopyright()
  {
    return suppressCopyright;
  }

  @Override
  public boolean isLocked()
  {
    // A free search-result print is never locked, even when series printing is enabled.
    if (isFreeSearchResult())
    {
      return false;
    }
    return seriesSettings.isEnabled();
  }

  @Override
  public int getMaxPages()
  {
    return seriesSettings.getMaxPages();
  }

  @Override
  public int getOverlap()
  {
    return seriesSettings.getOverlap();
  }

  @Override
  public boolean hasSeriesOverviewPage()
  {
    return seriesSettings.isSeriesOverviewPage();
  }

  @Override
  public boolean isDefineBordercolor()
  {
    return seriesSettings.isDefineBordercolor();
  }

  @Override
  public PRINT_SERIES_Config getSeries()
  {
    return getPrintConfig().getPRINT_SERIES();
  }

  @Override
  public boolean isVisible()
  {
    // A free search-result print never shows notes, whatever the notes settings say.
    if (isFreeSearchResult())
    {
      return false;
    }
    return fieldsNotes.isVisible();
  }

  @Override
  public int getCount()
  {
    return fieldsNotes.getCount();
  }

  @Override
  public boolean isRotated()
  {
    return fieldsNotes.isRotated();
  }

  @Override
  public boolean isSingle()
  {
    return fieldsNotes.isSingle();
  }

  @Override
  public boolean isClipped()
  {
    return fieldsNotes.isClipped();
  }

  @Override
  public int getStartPage()
  {
    // Visible notes win: with notes visible and a count of 3, the result is 3 even if a series is
    // locked. Otherwise a locked series gives its maximum page count, and 0 remains otherwise.
    if (isVisible())
    {
      return getCount();
    }
    if (isLocked())
    {
      return getMaxPages();
    }

    return 0;
  }

  public double getDefaultRotation()
  {
    return defaultRotation;
  }

  @Override
  public String getSubtitle()
  {
    // This calls the base template's identifier directly, because getIdentifier is overridden
    // below to return the print config id.
    return super.getIdentifier();
  }

  @Override
  public String getKey()
  {
    return getSubtitle();
  }

  @Override
  public String getIdentifier()
  {
    // If the config id is null, this yields the string "null".
    return String.valueOf(getPrintConfig().getId_Print());
  }

  public Set<String> getFieldIds()
  {
    // This is a live view of fieldsById, so after construction it holds only the keys no group
    // claimed.
    return fieldsById.keySet();
  }

  @Override
  public RESOURCE_BUNDLE getBundle()
  {
    if (printConfig != null)
    {
      return printConfig.getPrintpage_Alias();
    }
    return null;
  }

  private String getFormattedScales()
  {
    // getLabel and getScale both work from this formatted scale list.
    return ScaleFormatter.formatScales(printConfig);
  }

  @Override
  public String getLabel()
  {
    // Configured scales take precedence. Without them, the project's display config decides: the
    // list of levels of detail is shown unless the config exists and turns it off. This requires a
    // group project in the current session.
    String values = getFormattedScales();

    if (StringUtils.isNotBlank(values))
    {
      return values;
    }

    final DISPLAY_Config projectDisplayConfig =
      GroupProjectSession.requireGroupProject().getProject().getConfigOf(DISPLAY_Config.class);

    boolean showLodlist = true;
    if (projectDisplayConfig != null)
    {
      showLodlist = projectDisplayConfig.isShow_Lodlist();
    }

    if (showLodlist)
    {
      return getDelegate().getLabel();
    }

    return "";
  }

  @Override
  public Double getScale()
  {
    String values = getFormattedScales();

    if (StringUtils.isNotBlank(values))
    {
      // The list is split on '|' and only the first entry is used: "500|1000|2500" gives 500.0. A
      // non-numeric first entry gives null.
      String[] formattedScales = values.split("\\|");
      if (ArrayUtils.isNotEmpty(formattedScales) && NumberUtils.isCreatable(formattedScales[0]))
      {
        return Double.valueOf(formattedScales[0]);
      }
    }

    return null;
  }

  public List<? extends PrintField> getPrintFields()
  {
    // Once groups were built, only visible text groups are offered; image and hidden fields are
    // never returned here.
    if (textFields != null)
    {
      return getActiveTextFields();
    }

    // The copy keeps the removal below from changing the base template's own list.
    List<PrintField> result = new ArrayList<>(getDelegate().getAllFields());

    // the map view caption field is not offered for input
    result.removeIf(printField -> "syn_mapview_caption".equals(printField.getId((OutputContext) null)));

    return result;
  }

  private List<PrintFieldGroup> getActiveTextFields()
  {
    List<PrintFieldGroup> result = new ArrayList<>();

    for (PrintFieldGroup printFieldGroup : textFields)
    {
      if (printFieldGroup.isVisible())
      {
        // Validation runs on every call; a failure is logged but the group is still returned.
        validateDefaultValue(printFieldGroup);
        result.add(printFieldGroup);
      }
    }

    return result;
  }

  private void validateDefaultValue(PrintFieldGroup printFieldGroup)
  {
    if (printFieldGroup.getFieldType() == ElementTypeMapping.STRING)
    {
      try
      {
        printFieldGroup.validate();
      }
      catch (UncheckedException ex)
      {
        // The wrapped exception is only logged, never thrown, so one bad default value does not
        // stop printing.
        ThrowableUtil.wrap("Unsupported field default value for the template "
          + getSubtitle(), ex).log();
      }
    }
  }

  @Override
  public List<? extends PrintField> listItems()
  {
    return getPrintFields();
  }

  @Override
  public List<? extends PrintField> getAllFields()
  {
    // Unlike getPrintFields, this includes invisible text groups, image groups and hidden fields,
    // in that order. imageFields and hiddenFields are non-null whenever textFields is.
    if (textFields != null)
    {
      List<PrintField> result = new ArrayList<>();

      for (PrintFieldGroup printFieldGroup : textFields)
      {
        result.addAll(printFieldGroup.getFields());
      }
      for (PrintFieldGroup printFieldGroup : imageFields)
      {
        result.addAll(printFieldGroup.getFields());
      }
      result.addAll(hiddenFields);

      return result;
    }
    return getDelegate().getAllFields();
  }

  @Override
  public boolean isEnabled()
  {
    // Enabled means high-resolution printing is configured.
    return getPrintConfig().isHires();
  }

  public boolean isFreeScale()
  {
    return getPrintConfig().isPrint_Free_Scale();
  }

  public boolean isFreeSearchResult()
  {
    // This requires a group project in the session, and it is true only when the project's feature
    // switch and the template's free search-result flag are both on.
    return GroupProjectSession.requireGroupProject().getProject().getSettings().getFeatures().isEnabled()
      && getPrintConfig().isPrint_Free_Sr();
  }

  @Override
  public String getFormat()
  {
    // Without a plot category, both the format and the name are null.
    final PLOTCATEGORY_Config plotCategoryConfig = (PLOTCATEGORY_Config) getPrintConfig().getRef_Plotcategory();
    if (plotCategoryConfig == null)
    {
      return null;
    }
    return ResourceLookup.getDefaultValue(plotCategoryConfig.getPlotcategory_Alias());
  }

  @Override
  public String getName()
  {
    final PLOTCATEGORY_Config plotCategoryConfig = (PLOTCATEGORY_Config) getPrintConfig().getRef_Plotcategory();
    if (plotCategoryConfig == null)
    {
      return null;
    }
    return plotCategoryConfig.getIdentifier();
  }

  @Override
  public IResolution getResolution()
  {
    return this.printResolution;
  }

  @Override
  public boolean isAnimated()
  {
    return getPrintConfig().isMinimal_Legend();
  }

  @Override
  public boolean isUseForSearchResult()
  {
    return useForSearchResult;
  }

  public LEGEND_Config getLegendConfig()
  {
    // This is null both when no TOC source is linked and when the source has no legend config.
    if (tocSource != null && tocSource.getLegend() != null)
    {
      return tocSource.getLegend();
    }
    return null;
  }

  public UserToc2 createUserToc(String nodeId)
  {
    // The result is built from three sources in turn: the cached TOC of the linked repmodel, an
    // added map view node matching nodeId, and finally a fresh empty TOC.
    UserToc2 result = null;
    if (tocSource != null)
    {
      // The cached TOC is created once per template and gets its repmodel id only at creation.
      // Nodes added below stay in it for later calls.
      if (userToc == null)
      {
        userToc = getUserTocService().createFor(GroupProjectSession.requireGroupProject());
        userToc.setRepmodelId(tocSource.getViewKind().getId_Repmodel());
      }
      result = userToc;
    }

    if (StringUtils.isNotBlank(nodeId) && MapViewAgents.getCurrent() != null)
    {
      for (TocNodeSource node : MapViewAgents.getCurrent().getNodes())
      {
        // Only the first node with a matching identifier is added.
        if (node.getIdentifier().equals(nodeId))
        {
          if (result == null)
          {
            result = getUserTocService().createFor(GroupProjectSession.requireGroupProject());
          }
          result.addNode(node);

          break;
        }
      }
    }

    if (result != null)
    {
      return result;
    }

    // This is reached when there is no TOC source and no matching node, and a new TOC is returned
    // on each call.
    return getUserTocService().create();
  }

  @Override
  public ICoordinate<Integer> getExtent(final IResolution resolution)
  {
    // The extent is the override profile's corner at the given resolution, and null without an
    // override profile.
    if (overrideProfile != null)
    {
      return overrideProfile.getCorner(resolution);
    }

    return null;
  }

  private <T extends Print_Textelement> void addDynamicField(List<PrintFieldGroup> fields,
    Class<T> elementClazz)
  {
    try
    {
      // The config section is read by its generated class. A missing section is replaced by a
      // fresh instance, which needs a public no-argument constructor, and is then treated as
      // unconfigured.
      Print_Textelement config = getPrintConfig().getChild(elementClazz);
      final boolean configurationGiven;
      if (config == null)
      {
        config = elementClazz.newInstance();
        configurationGiven = false;
      }
      else
      {
        // a field already reported as missing from the template is skipped
        if (config.hasWarning(LOG_ERROR_CODE.PRINT_FIELD_NOT_IN_TEMPLATE))
        {
          return;
        }
        configurationGiven = true;
      }
      // This defaults to false when the reflective call fails; the failure is logged and the field
      // is still built.
      boolean user_changeable = false;
      try
      {
        // the generated config classes share no common accessor for this property
        user_changeable = (Boolean) elementClazz.getMethod("isUser_Changeable").invoke(config);
      }
      catch (Exception ex)
      {
        ThrowableUtil.wrapWithCode("Can not read the property 'user_changeable' on "
          + config.toString(), ex, LOG_ERROR_CODE.FAILOVER).log();
      }

      // The layout keys come from static constants of the config class; a missing constant throws,
      // and the outer catch logs it and skips the field.
      final String captionField =
        (String) elementClazz.getDeclaredField("TECHNICAL___NAME___CAPTION").get(null);
      final String valueField =
        (String) elementClazz.getDeclaredField("TECHNICAL___NAME___FIELD").get(null);
      // The first six characters, the length of "PRINT_", are cut from the root element name. If
      // that name is PRINT_USER_EMAIL, this gives USER_EMAIL, and the caption below becomes
      // USER_EMAIL_CAPTION.
      final String xmlTypeName =
        Reflect.getRootElementName(elementClazz).substring("PRINT_".length());
      final PrintCaption defaultCaption = PrintCaption.valueOf(xmlTypeName + "_CAPTION");
      final PrintField value = fieldsById.get(valueField);
      // The value field must exist in the layout. When a configured field is missing, a warning is
      // stored on its config, and on later calls the hasWarning check returns before this point.
      // An unconfigured, missing field is skipped silently.
      if (value == null)
      {
        if (configurationGiven)
        {
          config.addWarning("a configured dynamic field (" + valueField + ") is not available in the print template ("
            + getSubtitle() + ")", null, LOG_ERROR_CODE.PRINT_FIELD_NOT_IN_TEMPLATE);
        }
        return;
      }
      // The caption field may be null when the layout has no caption key.
      final PrintField caption = fieldsById.get(captionField);
      final IExtendedProperty<?> property =
        findUserProperty(xmlTypeName).orElseGet(() -> EGroupProperty.valueOf(xmlTypeName));
      fields.add(PrintFieldFactory.createCaptionField(caption,
        new ExtendedPropertyPrintField(value,
          config.getTextelement_Field(),
          property),
        config.getTextelement_Caption(),
        defaultCaption,
        user_changeable));
    }
    catch (Exception e)
    {
      ThrowableUtil.wrapWithCode("Failed to set the print field of type " + elementClazz.getSimpleName(), e,
        LOG_ERROR_CODE.FAILOVER).log();
    }
  }

  private static Optional<IExtendedProperty<?>> findUserProperty(final String propertyName)
  {
    // This is a linear search by exact enum name, and it returns empty when no user property
    // matches.
    for (EUserProperty prop : EUserProperty.values())
    {
      if (prop.name().equals(propertyName))
      {
        return Optional.of(prop);
      }
    }
    return Optional.empty();
  }

  public PRINT_Config getPrintConfig()
  {
    return printConfig;
  }

  @Override
  public PRINT_INDEX_Config getIndex()
  {
    // May be null; getIndexOverviewPage tests for that.
    return printConfig.getPRINT_INDEX();
  }

  /**
   * Same as {@link #createIconField(String, String, Map, String, String, Textelement_Field_Config)}
   * with the default text of the portal name.
   */
  private static IconField createIconField(final RESOURCE_BUNDLE portalName,
    final String layoutName,
    final Map<String, PrintField> singlePrintFieldsMap,
    final String templateFieldName,
    final String captionValue,
    final Textelement_Field_Config config)
  {
    return createIconField(ResourceLookup.getDefaultValue(portalName), layoutName, singlePrintFieldsMap,
      templateFieldName, captionValue, config);
  }

  private static IconField createIconField(final String portalName,
    final String layoutName,
    final Map<String, PrintField> singlePrintFieldsMap,
    final String templateFieldName,
    final String captionValue,
    final Textelement_Field_Config config)
  {
    // This returns null when the layout has no field with the given key, or when the field config
    // is null, in which case a warning is logged.
    PrintField populatedField = singlePrintFieldsMap.get(templateFieldName);
    if (populatedField != null)
    {
      if (config != null)
      {
        return new IconField(populatedField, config, captionValue);
      }
      else
      {
        ThrowableUtil.logWarn(Logs.CONFIG, "the field referencing an icon field (project: "
          + portalName + ", template: " + layoutName
          + ", field: " + templateFieldName + ") must have a resource_bundle configured, "
          + "please adapt the configuration to avoid unpredictable results", null);
      }
    }

    return null;
  }

  private static PrintFieldGroup createScaleField(Map<String, PrintField> fieldsById)
  {
    // The value field is required and the caption field is optional.
    final PrintField captionField = fieldsById.get("scale_caption");
    final PrintField valueField = fieldsById.get("scale_value");

    if (valueField == null)
    {
      return null;
    }

    ScaleField value = new ScaleField(valueField);
    if (captionField != null)
    {
      // The caption comes from the layout field, with SCALE_CAPTION as its default text.
      BasePrintField titleField = new BasePrintField(captionField,
        null,
        null,
        PrintCaption.SCALE_CAPTION);
      return new CaptionValuePrintField(titleField, value, false);
    }
    else // without a caption field in the template, a caption without a field is used
    {
      BundleTextField titleField =
        new BundleTextField(null,
          PrintCaption.SCALE_CAPTION);

      return new CaptionValuePrintField(titleField, value, false);
    }
  }

  private static PrintFieldGroup createCreatedAtField(Map<String, PrintField> fieldsById)
  {
    // The same pattern applies as for the scale: the value field is required, and without a
    // caption field a bundle text with no layout field is used.
    final PrintField captionField = fieldsById.get("createdat_caption");
    final PrintField valueField = fieldsById.get("createdat_value");

    if (valueField == null)
    {
      return null;
    }

    SystemInfoPrintField value = new SystemInfoPrintField(valueField);
    if (captionField != null)
    {
      BasePrintField descriptionField = new BasePrintField(captionField,
        null,
        null,
        PrintCaption.CREATEDAT_CAPTION);
      return new CaptionValuePrintField(descriptionField, value, false);
    }
    else // without a caption field in the template, a caption without a field is used
    {
      BundleTextField captionValueField = new BundleTextField(null,
        PrintCaption.CREATEDAT_CAPTION);
      return new CaptionValuePrintField(captionValueField, value, false);
    }
  }

  public String getExtCallId()
  {
    return getPrintConfig().getExtcallid();
  }

  @Override
  public final String toString()
  {
    ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
    builder.append("id", getIdentifier());
    builder.append("name", getCaption());
    // All three counts show 0 when the lists are null, meaning no group was built.
    builder.append("user print fields count", textFields != null ? textFields.size() : 0);
    builder.append("icon print fields count", imageFields != null ? imageFields.size() : 0);
    builder.append("hidden print fields count", hiddenFields != null ? hiddenFields.size() : 0);
    return builder.toString();
  }

  @Override
  public EsriPrintElement getConnection()
  {
    // A new connection object is created on every call.
    return new EsriPrintElement(this);
  }

  @Override
  public EsriPrintElement openConnection(String requestUrl, String token)
  {
    // Like getConnection, but with the request URL and token passed in; a new object is made each
    // time.
    return new EsriPrintElement(this, requestUrl, token);
  }

  /**
   * The legend field of the template; same as {@link #getDynamicLegend()}.
   */
  public LegendPrintField getLegendField()
  {
    return getDynamicLegend();
  }

  @Override
  public List<? extends PrintField> getElements()
  {
    return listItems();
  }

  /**
   * The name shown for the template; same as {@link #getText()}.
   */
  public String getDisplayName()
  {
    return getText();
  }

  /**
   * The title of the template, which is its print scale list; same as {@link #getLabel()}.
   */
  public String getTitle()
  {
    return getLabel();
  }

  public boolean isDefaultHires()
  {
    return getPrintConfig().isHires();
  }

  public boolean isFreeSr()
  {
    return getPrintConfig().isPrint_Free_Sr();
  }

  /**
   * Same as {@link #getMaxPages()}.
   */
  public int getMaxSeriesPages()
  {
    return getMaxPages();
  }

  /**
   * Same as {@link #getLoadedStaticContent()}.
   */
  public Optional<StaticContentStep> getStaticContent()
  {
    return getLoadedStaticContent();
  }

  public boolean isLegendMinimal()
  {
    return getPrintConfig().isMinimal_Legend();
  }

  /**
   * Whether the minimal legend may be modified; same as {@link #isAllowMinimalModification()}.
   */
  public boolean isAutoScale()
  {
    return isAllowMinimalModification();
  }

  /**
   * Whether the modifiable legend is switched on.
   */
  public boolean isLegendOn()
  {
    return legendModifiable;
  }

  /**
   * The TOC source of the referenced repmodel, null when the template references none.
   */
  public TocNodeSource<REPMODEL_Config> getRepmodelTemplate()
  {
    return tocSource;
  }

  public String getPrintPageId()
  {
    return getPrintConfig().getPrintpage_Id();
  }

  /**
   * Same as {@link #getPrintPageId()}.
   */
  public String getPrintPage()
  {
    return getPrintPageId();
  }

  /**
   * Same as {@link #getPrintPageId()}.
   */
  public String getPrintpage()
  {
    return getPrintPageId();
  }

  /**
   * The dynamic legend option is offered when the legend may be modified.
   */
  public boolean hasDynamicLegendOption()
  {
    return isAllowLegendModification();
  }

  /**
   * The minimal legend option is offered when the minimal legend may be modified.
   */
  public boolean hasMinimalLegendOption()
  {
    return isAllowMinimalModification();
  }

  /**
   * Same as {@link #getPrintFields()}.
   */
  public List<? extends PrintField> getFields()
  {
    return getPrintFields();
  }

  /**
   * The names of all fields of the template.
   */
  public List<String> getFieldNames()
  {
    List<String> names = new ArrayList<>();
    for (PrintField field : getAllFields())
    {
      // Built from getAllFields, so names of invisible and hidden fields are included.
      names.add(field.getName());
    }
    return names;
  }

  /**
   * The caption/value field of the output name; same as {@link #getFileNameField()}.
   */
  public CaptionValuePrintField getCaptionField()
  {
    return getFileNameField();
  }

  /**
   * Same as {@link #isUseForSearchResult()}.
   */
  public boolean isSearchable()
  {
    return isUseForSearchResult();
  }

  /**
   * Same as {@link #createUserToc(String)}.
   */
  public UserToc2 findUserToc(String nodeId)
  {
    return createUserToc(nodeId);
  }

  /**
   * The page size in pixels at the given resolution; same as {@link #getCorner(IResolution)}.
   */
  public ICoordinate<Integer> getPageSize(IResolution resolution)
  {
    return getCorner(resolution);
  }

  /**
   * The fixed print scale, the first configured scale; same as {@link #getScale()}.
   */
  public Double getFixedScale()
  {
    return getScale();
  }

  /**
   * Whether the index print gets an overview page, as the flag string of the plot request; false
   * without an index configuration.
   */
  public String getIndexOverviewPage()
  {
    // Produces "true" or "false"; a missing index config gives "false".
    return String.valueOf(getIndex() != null && getIndex().isIndex_Overview_Page());
  }

  /**
   * Same as {@link #getIndexOverviewPage()}.
   */
  public String getOverviewPage()
  {
    return getIndexOverviewPage();
  }

  /**
   * Whether the series print gets an overview page, as the flag string of the plot request.
   */
  public String getSeriesOverviewPage()
  {
    return String.valueOf(seriesSettings.isSeriesOverviewPage());
  }

  /**
   * Whether one page is printed per feature: the template prints a series.
   */
  public boolean isPerFeature()
  {
    return seriesSettings.isEnabled();
  }

  /**
   * Whether an overview page follows the pages of several features.
   */
  public boolean isMultiLayout()
  {
    return seriesSettings.isSeriesOverviewPage();
  }

  /**
   * The page size of the overview page at the given resolution: that of the default profile, or
   * of this template without one.
   */
  public ICoordinate<Integer> getOverviewCorner(final IResolution resolution)
  {
    // Without a default profile this is the template's own page size.
    return defaultProfile != null ? defaultProfile.getCorner(resolution) : getCorner(resolution);
  }

  /**
   * The field shown with the layout fields for the output (file) name of the plot; same as
   * {@link #getFileNameField()}.
   */
  public CaptionValuePrintField getLayoutSelectionField()
  {
    return getFileNameField();
  }

  /**
   * The field of the output (file) name of the map; same as {@link #getFileNameField()}.
   */
  public CaptionValuePrintField getMapField()
  {
    return getFileNameField();
  }

  /**
   * The plot setting of the template: its print page id; same as {@link #getPrintPageId()}.
   */
  public String getPlotSetting()
  {
    return getPrintPageId();
  }

  /**
   * Whether the dynamic legend of the template may show labels: a label size is configured for it.
   */
  public boolean isLabelsAllowed()
  {
    final PRINT_DYNAMIC_LEGEND_Config legendConfig = getPrintConfig().getPRINT_DYNAMIC_LEGEND();
    // Labels need the dynamic legend config, its dynamic settings and a configured label size; a
    // missing level gives false.
    return legendConfig != null && legendConfig.getLEGEND_DYNAMIC_SETTINGS() != null
      && legendConfig.getLEGEND_DYNAMIC_SETTINGS().isSetLabel_Size();
  }
}
