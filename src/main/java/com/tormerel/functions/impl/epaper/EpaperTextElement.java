/*
 * Links seven epaper text parts of the project configuration to dynamic field technical names and
 * print caption keys. Each constant holds a caption key, a value key, a factory that creates a new
 * config element and a getter that reads its element from an EPAPER_Config. findByTechnicalName
 * matches a dynamic field's technical name against the value keys, and hasMapping and
 * matchesElement build on that lookup.
 */
package com.tormerel.functions.impl.epaper;

import com.tormerel.core.config.project.DYNAMIC_FIELD_Config;
import com.tormerel.core.config.project.EPAPER_CREATEDAT_Config;
import com.tormerel.core.config.project.EPAPER_CREATOR_Config;
import com.tormerel.core.config.project.EPAPER_Config;
import com.tormerel.core.config.project.EPAPER_DISCLAIMER_Config;
import com.tormerel.core.config.project.EPAPER_ORGADR_Config;
import com.tormerel.core.config.project.EPAPER_ORGNAME_Config;
import com.tormerel.core.config.project.EPAPER_SCALE_Config;
import com.tormerel.core.config.project.EPAPER_TITLE_Config;
import com.tormerel.core.config.project.Print_Textelement;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.functions.geoserver.export.PrintCaption;

import java.util.Arrays;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

enum EpaperTextElement {

  /**
   * Arguments are the caption key first, then the value key, the reverse of the order in which the
   * fields are declared below.
   */
  EPAPER_TITLE("title_caption", "title_value", EPAPER_TITLE_Config::new, EPAPER_Config::getEPAPER_TITLE),
  EPAPER_CREATOR("creator_caption", "creator_value", EPAPER_CREATOR_Config::new, EPAPER_Config::getEPAPER_CREATOR),
  EPAPER_ORGNAME("orgname_caption", "orgname_value", EPAPER_ORGNAME_Config::new, EPAPER_Config::getEPAPER_ORGNAME),
  EPAPER_ORGADR("orgadr_caption", "orgadr_value", EPAPER_ORGADR_Config::new, EPAPER_Config::getEPAPER_ORGADR),
  EPAPER_DISCLAIMER("disclaimer_caption", "disclaimer_value", EPAPER_DISCLAIMER_Config::new, EPAPER_Config::getEPAPER_DISCLAIMER),
  EPAPER_SCALE("scale_caption", "scale_value", EPAPER_SCALE_Config::new, EPAPER_Config::getEPAPER_SCALE),
  EPAPER_CREATEDAT("createdat_caption", "createdat_value", EPAPER_CREATEDAT_Config::new, EPAPER_Config::getEPAPER_CREATEDAT);

  private final String valueKey;
  private final String captionKey;
  private final Function<EPAPER_Config, Print_Textelement> elementGetter;
  private final Supplier<Print_Textelement> elementSupplier;

  private EpaperTextElement(final String captionKey, final String valueKey, final Supplier<Print_Textelement> elementSupplier,
      final Function<EPAPER_Config, Print_Textelement> elementGetter) {
    this.captionKey = captionKey;
    this.valueKey = valueKey;
    this.elementGetter = elementGetter;
    this.elementSupplier = elementSupplier;
  }

  /**
   * True when the given config holds this constant's text element; a null config throws
   * NullPointerException.
   */
  protected boolean hasElement(final EPAPER_Config cfg) {
    Objects.requireNonNull(cfg, "config was null");
    return this.getElement(cfg) != null;
  }

  protected Print_Textelement getElement(final EPAPER_Config cfg) {
    return this.elementGetter.apply(cfg);
  }

  /**
   * Creates a new element through the constant's constructor reference, for example a new
   * EPAPER_TITLE_Config for EPAPER_TITLE.
   */
  protected Print_Textelement createElement() {
    return this.elementSupplier.get();
  }

  protected static boolean hasMapping(final DYNAMIC_FIELD_Config dynFieldCfg) {
    return findByTechnicalName(dynFieldCfg).isPresent();
  }

  /**
   * True only if the field's technical name maps to a constant and the config also holds that
   * constant's element. Example: the technical name title_value finds EPAPER_TITLE, and the result
   * is true only when getEPAPER_TITLE returns non-null.
   */
  protected static boolean matchesElement(final DYNAMIC_FIELD_Config dynFieldCfg, final EPAPER_Config cfg) {
    Objects.requireNonNull(dynFieldCfg, "dynFieldConfig was null");
    Objects.requireNonNull(cfg, "ePaperConfig was null");
    return findByTechnicalName(dynFieldCfg).filter(x -> x.hasElement(cfg)).isPresent();
  }

  protected static Optional<EpaperTextElement> findByTechnicalName(final DYNAMIC_FIELD_Config dynFieldCfg) {
    // Compares with the value key, not the caption key, so title_caption finds nothing; a null
    // technical name also finds nothing, because equals is called on the stored key.
    return Arrays.stream(EpaperTextElement.values()).filter(x -> x.valueKey.equals(dynFieldCfg.getTechnical_Name_Field())).findFirst();
  }

  protected String getValueKey() {
    return this.valueKey;
  }

  protected String getCaptionKey() {
    return this.captionKey;
  }

  /**
   * Every current constant has a case, so the default branch only throws for a constant added
   * without a mapping.
   */
  protected String getCaption() {
    switch (this) {
    case EPAPER_CREATEDAT:
      return PrintCaption.CREATEDAT_CAPTION.getKey();
    case EPAPER_CREATOR:
      return PrintCaption.CREATOR_CAPTION.getKey();
    case EPAPER_DISCLAIMER:
      return PrintCaption.DISCLAIMER_CAPTION.getKey();
    case EPAPER_ORGADR:
      return PrintCaption.ORGADR_CAPTION.getKey();
    case EPAPER_ORGNAME:
      return PrintCaption.ORGNAME_CAPTION.getKey();
    case EPAPER_SCALE:
      return PrintCaption.SCALE_CAPTION.getKey();
    case EPAPER_TITLE:
      return PrintCaption.TITLE_CAPTION.getKey();
    default:
      throw ThrowableUtil.create("Missing mapping to caption code for: " + this.toString());
    }
  }

  /**
   * Only EPAPER_CREATOR and EPAPER_TITLE have a value code; the other five constants return null,
   * which callers must handle.
   */
  protected String getValueCode() {
    switch (this) {
    case EPAPER_CREATEDAT:
      return null;
    case EPAPER_CREATOR:
      return PrintCaption.CREATOR_VALUE.getKey();
    case EPAPER_DISCLAIMER:
      return null;
    case EPAPER_ORGADR:
      return null;
    case EPAPER_ORGNAME:
      return null;
    case EPAPER_SCALE:
      return null;
    case EPAPER_TITLE:
      return PrintCaption.TITLE_VALUE.getKey();
    default:
      throw ThrowableUtil.create("Missing mapping to caption code for: " + this.toString());
    }
  }
}
