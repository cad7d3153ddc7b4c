/*
 * Builds print elements from the fields of a print template. Each builder looks up a value field,
 * and optionally a caption field, by key in the template's field map. createElement then picks an
 * element class from the value field's lower-cased key, and wrapElement pairs the result with a
 * caption. Keys for user and group properties take precedence, then a table of special keys, then
 * a plain field whose initial value may come from the print profile. Builders return null when the
 * template lacks the value field; the dynamic and generic builders also log a configuration
 * warning when that element was configured.
 */
package com.tormerel.functions.impl.print.series.element;

import static com.tormerel.core.util.logging.Logs.CONFIG;
import static com.tormerel.functions.geoserver.export.PrintCaption.CREATEDAT_CAPTION;
import static com.tormerel.functions.geoserver.export.PrintCaption.CRS_CAPTION;
import static com.tormerel.functions.geoserver.export.PrintCaption.NORTHARROW_CAPTION;
import static com.tormerel.functions.geoserver.export.PrintCaption.SCALE_CAPTION;
import static com.tormerel.functions.geoserver.export.PrintCaption.SCALE_OVERVIEW_CAPTION;

import at.co.synergis.usermgmt.itf.EGroupProperty;
import at.co.synergis.usermgmt.itf.EUserProperty;
import at.co.synergis.usermgmt.itf.IExtendedProperty;
import at.co.synergis.usermgmt.itf.IPrintProfile;

import com.tormerel.core.config.project.ESRI_PRINT_GENERIC_ELEMENT_Config;
import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.export.PrintCaption;
import com.tormerel.functions.impl.print.series.esri.element.info.LabeledFieldInfo;
import com.tormerel.functions.impl.print.series.esri.element.info.PlainFieldInfo;
import com.tormerel.functions.impl.printelement.PrintFieldInfo;
import com.tormerel.functions.impl.print.element.BasePrintField;
import com.tormerel.functions.impl.print.element.CommunityLogoField;
import com.tormerel.functions.impl.print.element.CompanyLogoField;
import com.tormerel.functions.impl.print.element.CopyrightField;
import com.tormerel.functions.impl.print.element.CreatedAtField;
import com.tormerel.functions.impl.print.element.CreatorField;
import com.tormerel.functions.impl.print.element.CrsField;
import com.tormerel.functions.impl.print.element.DefaultElement;
import com.tormerel.functions.impl.print.element.ExtendedPropertyField;
import com.tormerel.functions.impl.print.element.LegendElement;
import com.tormerel.functions.impl.print.element.NorthArrowField;
import com.tormerel.functions.impl.print.element.OrgAddressField;
import com.tormerel.functions.impl.print.element.OverrideScaleField;
import com.tormerel.functions.impl.print.element.PairField;
import com.tormerel.functions.impl.print.element.ScaleBarElement;
import com.tormerel.functions.impl.print.element.ScaleField;
import com.tormerel.functions.impl.print.element.TitleElement;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.field.PrintFieldGroup;
import com.tormerel.functions.impl.print.field.SelectablePrintField;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.function.Supplier;

public class PrintElementFactory {

  /**
   * Key under which the profile's property map holds the initial text for the disclaimer field.
   */
  private static final String DISCLAIMER_KEY = "Disclaimer";

  /**
   * Maps lower-cased template field keys to user or group properties. It is filled once in the
   * static initializer and only read afterwards, and its keys must be lower case because
   * createElement lower-cases the field key before the lookup.
   */
  private static final Map<String, IExtendedProperty<?>> EXTENDED_PROPERTIES =
      new HashMap<>();

  static {
    // These keys resolve to properties of the user.
    EXTENDED_PROPERTIES.put("email_value", EUserProperty.USER_EMAIL);
    EXTENDED_PROPERTIES.put("fax_value", EUserProperty.USER_FAX);
    EXTENDED_PROPERTIES.put("user_given_name_value", EUserProperty.USER_FIRSTNAME);
    EXTENDED_PROPERTIES.put("user_sur_name_value", EUserProperty.USER_LASTNAME);
    EXTENDED_PROPERTIES.put("phone_value", EUserProperty.USER_PHONE);
    EXTENDED_PROPERTIES.put("mobilephone_value", EUserProperty.USER_MOBILEPHONE);


    // Although these keys carry a user_ prefix, they resolve to properties of the user's group,
    // not of the user.
    EXTENDED_PROPERTIES.put("user_street_address_value", EGroupProperty.GROUP_ADDRESS);
    EXTENDED_PROPERTIES.put("user_city_value", EGroupProperty.GROUP_CITY);
    EXTENDED_PROPERTIES.put("user_company_value", EGroupProperty.GROUP_COMPANY);
    EXTENDED_PROPERTIES.put("user_department_value", EGroupProperty.GROUP_DEPARTMENT);
    EXTENDED_PROPERTIES.put("user_division_value", EGroupProperty.GROUP_DIVISION);
    EXTENDED_PROPERTIES.put("user_zipcode_value", EGroupProperty.GROUP_POSTAL_CODE);
    EXTENDED_PROPERTIES.put("user_country_value", EGroupProperty.GROUP_COUNTRY);
  }

  /**
   * Holds only static builders, so it is never instantiated.
   */
  private PrintElementFactory() {}

  /**
   * Only a LabeledFieldInfo whose value field exists in the template yields an element. Every
   * other case, including a missing value field, reaches the warning check and returns null.
   */
  public static PrintFieldGroup buildDynamicElement(
      final String templateName,
      final PrintFieldInfo<?> info,
      final IPrintProfile profile,
      final Map<String, PrintField> fields) {
    // A null info returns null without any warning.
    if (info == null) return null;

    // The lookup is an exact, case-sensitive map get, so the info's value key must match the
    // template's field key exactly.
    final PrintField valueField = fields.get(info.getValueKey());
    if (valueField != null && info instanceof LabeledFieldInfo) {
      final LabeledFieldInfo<?> dynamicElement = (LabeledFieldInfo<?>) info;
      // The linked caption field may be absent. wrapElement then falls back to the fallback bundle
      // and caption, or returns the bare element when both of those are null.
      final PrintField linkedField = fields.get(dynamicElement.getLinkedKey());
      // HTML is allowed only when the info's configuration is a generic element configuration, and
      // a blank value only when the info is optional.
      return wrapElement(
          createElement(
              valueField,
              dynamicElement.getBundle(),
              isGenericElement(dynamicElement),
              dynamicElement.getCaption(),
              dynamicElement.isUserChangeable(),
              profile,
              dynamicElement.isOptional()),
          linkedField,
          dynamicElement.getFallbackBundle(),
          dynamicElement.getFallbackCaption(),
          dynamicElement.isUserChangeable());
    } else if (valueField != null && info instanceof PlainFieldInfo) {}

    // Unconfigured infos return null silently, because a template need not contain every optional
    // field.
    if (info.isConfigured())
      ThrowableUtil.logWarn(
          CONFIG,
          "a configured dynamic field ("
              + info.getValueKey()
              + ") is not available in the print template ("
              + templateName
              + ")",
          null);
    return null;
  }

  /**
   * Builds the element of a generic (static) element configuration: its value field, which may
   * hold HTML, with the caption field or the configured caption. Returns null, with a warning for
   * a configured element, when the template has no field for the value key.
   */
  public static PrintFieldGroup buildStandardElement(
      final String templateName,
      final com.tormerel.functions.impl.printelement.PrintFieldDescriptor descriptor,
      final IPrintProfile profile,
      final Map<String, PrintField> fields) {
    if (descriptor == null) return null;

    final PrintField valueField = fields.get(descriptor.getValueKey());
    if (valueField != null) {
      // Static descriptors allow HTML, and blank values are allowed only for descriptors that are
      // not configured.
      return wrapElement(
          createElement(
              valueField,
              descriptor.getTextField(),
              descriptor.isStatic(),
              descriptor.getValueType(),
              descriptor.isUserChangeable(),
              profile,
              !descriptor.isConfigured()),
          fields.get(descriptor.getCaptionKey()),
          descriptor.getTextCaption(),
          descriptor.getCaptionType(),
          descriptor.isUserChangeable());
    }
    // Only configured descriptors warn; unconfigured ones return null silently.
    if (descriptor.isConfigured())
      ThrowableUtil.logWarn(
          CONFIG,
          "a configured generic field ("
              + descriptor.getValueKey()
              + ") is not available in the print template ("
              + templateName
              + ")",
          null);
    return null;
  }

  /**
   * Only generic element configurations may carry HTML; createElement receives this result as its
   * allowHtml flag.
   */
  private static boolean isGenericElement(final LabeledFieldInfo<?> info) {
    return info.getConfig() instanceof ESRI_PRINT_GENERIC_ELEMENT_Config;
  }

  /**
   * Builds a value element with HTML always disallowed. It returns null, without a warning, when
   * the value field is missing. A missing caption field falls back to captionBundle and
   * captionDefault.
   */
  public static PrintFieldGroup buildElement(
      final String captionKey,
      final String valueKey,
      final RESOURCE_BUNDLE captionBundle,
      final RESOURCE_BUNDLE valueBundle,
      final PrintCaption captionDefault,
      final PrintCaption caption,
      final boolean userChangeable,
      final IPrintProfile profile,
      final boolean blankAllowed,
      final Map<String, PrintField> fields) {
    final PrintField captionField = fields.get(captionKey);
    final PrintField valueField = fields.get(valueKey);

    if (valueField != null) {
      return wrapElement(
          createElement(
              valueField,
              valueBundle,
              false,
              caption,
              userChangeable,
              profile,
              blankAllowed),
          captionField,
          captionBundle,
          captionDefault,
          userChangeable);
    }
    return null;
  }

  /**
   * The five fixed builders below pass no bundles, no profile and no value caption, are never
   * user-changeable and never allow blanks. Example: a template with "syn_crs" but no
   * "syn_crs_caption" yields a PairField of a DefaultElement built from (null, CRS_CAPTION) and a
   * CrsField.
   */
  public static PrintFieldGroup buildCrsElement(final Map<String, PrintField> fields) {
    return buildElement(
        "syn_crs_caption",
        "syn_crs",
        null,
        null,
        CRS_CAPTION,
        null,
        false,
        null,
        false,
        fields);
  }

  public static PrintFieldGroup buildCreatedAtElement(
      final Map<String, PrintField> fields) {
    return buildElement(
        "createdat_caption",
        "createdat_value",
        null,
        null,
        CREATEDAT_CAPTION,
        null,
        false,
        null,
        false,
        fields);
  }

  public static PrintFieldGroup buildScaleElement(final Map<String, PrintField> fields) {
    return buildElement(
        "scale_caption",
        "scale_value",
        null,
        null,
        SCALE_CAPTION,
        null,
        false,
        null,
        false,
        fields);
  }

  public static PrintFieldGroup buildScaleOverviewElement(
      final Map<String, PrintField> fields) {
    return buildElement(
        "scale_caption_ov",
        "scale_value_ov",
        null,
        null,
        SCALE_OVERVIEW_CAPTION,
        null,
        false,
        null,
        false,
        fields);
  }

  public static PrintFieldGroup buildNorthArrowElement(
      final Map<String, PrintField> fields) {
    return buildElement(
        "northarrow_caption",
        "northarrow",
        null,
        null,
        NORTHARROW_CAPTION,
        null,
        false,
        null,
        false,
        fields);
  }

  /**
   * Picks the caption side in this order. A template label field becomes a BasePrintField caption.
   * With neither bundle nor caption, the element is returned unpaired. Otherwise a DefaultElement
   * supplies the caption text.
   */
  public static PrintFieldGroup wrapElement(
      final SelectablePrintField element,
      final PrintField label,
      final RESOURCE_BUNDLE bundle,
      final PrintCaption caption,
      final boolean userChangeable) {
    if (label != null) {
      final BasePrintField captionElement =
          new BasePrintField(label, bundle, null, caption, false, false);
      return new PairField(captionElement, element, userChangeable);
    } else if (bundle == null && caption == null)
      return element;
    else {
      // Reached when there is no label field but either a bundle or a caption exists.
      final DefaultElement captionElement = new DefaultElement(bundle, caption);
      return new PairField(captionElement, element, userChangeable);
    }
  }

  /**
   * Chooses the element class from the lower-cased field key. Extended property keys come first,
   * then the special-key table, then a plain BasePrintField. Only the plain field uses allowHtml.
   */
  private static SelectablePrintField createElement(
      final PrintField field,
      final RESOURCE_BUNDLE bundle,
      final boolean allowHtml,
      final PrintCaption caption,
      final boolean userChangeable,
      final IPrintProfile profile,
      final boolean allowNullString) {
    // A fixed English locale keeps the lower-casing independent of the server locale; in a Turkish
    // locale, for example, "I" would otherwise not lower-case to "i".
    final String fieldKey = field.getFieldKey().toLowerCase(Locale.ENGLISH);
    // Example: "EMAIL_VALUE" lower-cases to "email_value" and becomes an ExtendedPropertyField for
    // USER_EMAIL. The profile and caption play no part on this path.
    if (EXTENDED_PROPERTIES.containsKey(fieldKey))
      return new ExtendedPropertyField(
          field,
          bundle,
          EXTENDED_PROPERTIES.get(fieldKey),
          userChangeable,
          allowNullString);

    // The table is rebuilt on each call. Its suppliers defer construction, so only the element
    // matching the key is ever created.
    final Map<String, Supplier<BasePrintField>> fields = new HashMap<>();
    // A null profile gives the title no initial text. The organisation address and the two logos
    // below follow the same rule.
    fields.put(
        "title_value",
        () ->
            new TitleElement(
                field,
                bundle,
                profile != null ? profile.getMapTitle() : null,
                caption,
                userChangeable,
                allowNullString));
    fields.put(
        "orgadr_value",
        () ->
            new OrgAddressField(
                field,
                bundle,
                profile != null ? profile.getAddress() : null,
                caption,
                userChangeable,
                allowNullString));
    fields.put(
        "creator_value",
        () ->
            new CreatorField(
                field, bundle, null, caption, userChangeable, allowNullString));
    fields.put(
        "syn_copyright",
        () ->
            new CopyrightField(
                field, bundle, caption, userChangeable, allowNullString));
    // The CRS, created-at, scale, overview scale, north arrow and scale bar elements take only the
    // field, so the bundle, caption and flags are dropped for them.
    fields.put("syn_crs", () -> new CrsField(field));
    fields.put("createdat_value", () -> new CreatedAtField(field));
    fields.put("scale_value", () -> new ScaleField(field));
    fields.put("scale_value_ov", () -> new OverrideScaleField(field));
    fields.put(
        "company_logo",
        () ->
            new CompanyLogoField(
                field,
                bundle,
                profile != null ? profile.getCompanyLogo() : null,
                caption));
    fields.put(
        "community_logo",
        () ->
            new CommunityLogoField(
                field,
                bundle,
                profile != null ? profile.getCommunityLogo() : null,
                caption));
    fields.put("syn_legend", () -> new LegendElement(field, bundle, caption));
    fields.put("northarrow", () -> new NorthArrowField(field));
    fields.put("syn_scalebar", () -> new ScaleBarElement(field));

    // Holds the same value as fieldKey.
    final String key = field.getFieldKey().toLowerCase(Locale.ENGLISH);

    // Each supplier returns a newly constructed object, so the result is non-null whenever the key
    // is in the table.
    BasePrintField specialElement =
        fields.containsKey(key) ? fields.get(key).get() : null;
    if (specialElement != null) return specialElement;

    // Only "disclaimer_value" and "orgname_value" get an initial value from the profile, and none
    // is set when the profile is null.
    String initialValue = null;
    if (profile != null) {
      if ("disclaimer_value".equalsIgnoreCase(fieldKey)) {
        final Map<?, ?> properties = profile.getProperties();
        // The disclaimer property is cast to String, so a value of another type throws a
        // ClassCastException.
        if (properties != null) initialValue = (String) properties.get(DISCLAIMER_KEY);
      } else if ("orgname_value".equalsIgnoreCase(fieldKey))
        initialValue = profile.getCommunityName();
    }

    // This is the fallback for every key not matched above.
    return new BasePrintField(
        field,
        bundle,
        allowHtml,
        initialValue,
        caption,
        userChangeable,
        allowNullString);
  }
}
