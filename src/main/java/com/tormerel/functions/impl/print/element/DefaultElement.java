package com.tormerel.functions.impl.print.element;

import com.tormerel.core.config.project.RESOURCE_BUNDLE;
import com.tormerel.functions.geoserver.export.PrintCaption;

public class DefaultElement extends BasePrintField {
  public DefaultElement(RESOURCE_BUNDLE res, PrintCaption caption) {
    // No field and no default; the element is always visible and never unescapes Java escapes.
    super(null, res, null, caption, true, false);
  }
}
