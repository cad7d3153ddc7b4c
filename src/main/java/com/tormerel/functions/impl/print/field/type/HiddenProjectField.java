/*
 * Print field that never shows on the layout but still renders a value through the base field,
 * substituting the empty image resource's URL when an image-typed field renders to nothing.
 */
package com.tormerel.functions.impl.print.field.type;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.geoserver.export.ElementTypeMapping;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;

public class HiddenProjectField extends BasePrintField
{

  public HiddenProjectField(PrintField printField)
  {
    super(printField, null, null, null);
  }

  @Override
  public  <D extends OutputSpec> String renderValueFor(D builder)
  {
    String result = super.renderValueFor(builder);
    
    // Only image elements get the substitute; other element types keep the void result exactly as
    // the base returned it.
    if (Objects.isVoid(result))
    {// An empty image field gets an empty image instead.
        if (getElementType() == ElementTypeMapping.IMAGE) {
            result = OutputResourceUrl.getUrl(ImageResource.getEmptyImage());
        }
    }
    return result;
  }
  
  @Override
  public boolean isVisible() {
      return false;
  }
  
  @Override
  public String toString() {
      return "Hidden project print field. Id: " + getText();
  }
  
}
