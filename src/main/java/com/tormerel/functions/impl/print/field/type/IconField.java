/*
 * Icon print field whose value is an image URL: the literal text wins, otherwise the bundle's
 * default value is used, and a void result becomes the empty image URL with a warning logged.
 */
package com.tormerel.functions.impl.print.field.type;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.config.project.Textelement_Field_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.geoserver.export.ValuedPrintElement;
import com.tormerel.functions.impl.print.field.PrintField;

import org.apache.log4j.Level;

public class IconField extends BasePrintField implements ValuedPrintElement
{

  public IconField(PrintField printField, Textelement_Field_Config tf, String text)
  {
    super(printField, tf, text, null);
  }

  @Override
  public String getValue()
  {
    String result = resolveText();
    
    if (Objects.isVoid(result)) {
        // The level check keeps the warning message from being built when WARN logging is off.
        if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
            ThrowableUtil.logWarn(Logs.CONFIG, "invalid value for icon field (" + getText() + "), ignoring value", null);
        }
        result = OutputResourceUrl.getUrl(ImageResource.getEmptyImage());
    } else {
        // Non-void text passes through UrlFactory, so the returned value is the string of the URL
        // built from it.
        result = UrlFactory.INSTANCE.createUrl(result).getUrlString();
    }
    return result;
  }
  
  /**
   * Falls back to the bundle default only when text is void, so any set text hides the bundle
   * value.
   */
  private String resolveText() {
      String result = null;
      if (!Objects.isVoid(text)) {
          result = text;
      } else {
          result = ResourceLookup.getDefaultValue(getBundle());
      }
      return result;
  }
  
}
