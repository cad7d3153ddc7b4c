/*
 * Renders a scale bar print element by taking the layout's scale field value as an image URL. The
 * image is loaded, scaled to the element size from the base JSON value, uploaded, and its download
 * URL is returned. Without a scale field value, or on failure, the base value is returned
 * unchanged.
 */
package com.tormerel.functions.impl.print.element;

import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.esri.template.ImageElementUtils;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.field.type.ScaleField;

public class ScaleBarElement extends BasePrintField {
  public static final String SCALEBAR_KEY = "syn_scalebar";

  public ScaleBarElement(PrintField field) {
    // Not visible, nothing unescaped, and no resources, default or caption are set.
    super(field, null, null, null, false, false);
  }

  @Override
  public <D extends OutputSpec> String renderValueFor(D outputSpec) {
    String value = super.renderValueFor(outputSpec);
    // The scale field value serves as the image download URL passed to renderImage.
    String scaleField = new ScaleField(layout).renderValueFor(outputSpec);
    if (scaleField == null || "".equals(scaleField)) {
      // no scale field value - don't draw scalebar
      return value;
    }
    try {
      return ImageElementUtils.uploadImage(
          ImageElementUtils.renderImage(scaleField, value, outputSpec), SCALEBAR_KEY);
    } catch (Exception e) {
      // Any failure, such as a malformed URL or a size giving no pixels, falls back to the plain
      // value.
      return value;
    }
  }
}
