/*
 * North arrow print field that draws a rotated arrow onto a white canvas and publishes it as a
 * PNG24 output image kept for one hour. The arrow type comes from the project when it supplies
 * one, otherwise from a default NORTHARROW_Config, and the size always comes from that default
 * config.
 */
package com.tormerel.functions.impl.print.field.type;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.NORTHARROW_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.geoserver.print.RotatedPrintElement;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.a.options.CenteredPolygon;
import com.tormerel.functions.impl.NorthArrow;
import com.tormerel.functions.impl.print.decor.NorthArrowRenderer;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.pages.PrintLayoutBuilder;
import com.tormerel.unit.IAngle;
import com.tormerel.unit.angle.Angles;

public class NorthArrowField extends BasePrintField implements RotatedPrintElement
{

  public NorthArrowField(PrintField printField)
  {
    super(printField, null, null, null);
  }

  @Override
  public <D extends OutputSpec> String renderWith(D builder, CenteredPolygon main)
  {
    String result = null;
    
    // A layout with a center point that is not seamless gets an empty image.
    if (!((PrintLayoutBuilder) builder).hasCenterPoint() || ((PrintLayoutBuilder)builder).isIndexSeamless()) {
        Project currentProject = GroupProjectSession.requireGroupProject().getProject();
        String arrowType = new NORTHARROW_Config().getType();
        NorthArrow cfg = currentProject.getBaseService();
        if (cfg != null)
        {
            arrowType = cfg.getType();
        }
        NorthArrow arrow = new NorthArrow(arrowType, new NORTHARROW_Config().getSize().intValue());

        
        IAngle rot = null;
        
        // A given main polygon supplies the rotation; without one, multi-index-line layouts use a
        // zero angle and all others use the rotation of the builder's center.
        if (main == null) {
            rot = ((PrintLayoutBuilder)builder).isMultiIndexLine() ? Angles.zero() : ((PrintLayoutBuilder)builder).getCenter().getRotation();
        } else {
            rot = main.getRotation();
        }
        RasterImage img = NorthArrowRenderer.drawNorthArrow(arrow, builder.getResolution(), rot);
        // The arrow is copied onto an opaque white canvas of its own display size, so any
        // transparent area of the arrow image ends up white.
        RasterImage finalImg = new RasterImage(img.getDisplayWidth(), img.getDisplayHeight(), builder.getResolution(), ArgbColor.WHITE);
        finalImg.drawImage(img,0,0);
        // OutputManager stores the image under the given name prefix with a one-hour expiry, and
        // the returned resource is turned into a URL for the layout.
        result = OutputResourceUrl.getUrl(OutputManager.createImage(finalImg, EImageFormat.PNG24, 1f, ExpiryPeriod.ONE_HOUR, "printfield_northarrow"));
    } else {
        result = OutputResourceUrl.getUrl(ImageResource.getEmptyImage());
    }
    return result;
  }
  
}
