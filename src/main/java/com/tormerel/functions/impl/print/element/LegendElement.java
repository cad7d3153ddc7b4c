/*
 * Legend print element whose value comes from the pixel-size field logic and is then passed
 * through the URL factory. The constructor forwards the field, legend icon bundle and caption to
 * that parent, with no default value.
 */
package com.tormerel.functions.impl.print.element;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.geoserver.export.PrintCaption;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;

import org.springframework.util.ObjectUtils;

/**
 * Legend element whose rendered value is returned as a normalized URL.
 */
@Deprecated
public class LegendElement extends PixelSizeField {
  public static final String LEGEND_KEY = "syn_legend";

  public LegendElement(PrintField field, RESOURCE_BUNDLE resIconsLegend, PrintCaption caption) {
    super(field, resIconsLegend, null, caption);
  }

  @Override
  public <D extends OutputSpec> String renderValueFor(D outputSpec) {
    // The parent's rendering produces the raw legend value; only a non-empty result is rewritten
    // below.
    String value = super.renderValueFor(outputSpec);
    if (!ObjectUtils.isEmpty(value)) {
      // normalize URL
      return UrlFactory.INSTANCE.createUrl(value)
          .toNormalizedString();
    }
    // A null or empty value is returned unchanged, so no URL object is built from it.
    return value;
  }
}
