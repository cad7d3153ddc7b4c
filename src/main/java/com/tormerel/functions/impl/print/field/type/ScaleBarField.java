/*
 * Scale bar print field: builds a MapFrame around the layout center scaled up to the output
 * resolution, renders a scale bar from a copy of the project's scale bar settings, centers it on a
 * white canvas of the same scaled size and publishes it as a one-hour PNG24 image URL. A missing
 * image or any thrown exception yields the empty image URL, with a warning logged for exceptions.
 */
package com.tormerel.functions.impl.print.field.type;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.SCALEBAR_Config;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.impl.export.image.ScalebarImage;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.pages.PrintLayoutBuilder;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.unit.resolution.Resolutions;

import java.math.BigInteger;

import org.apache.log4j.Level;

public class ScaleBarField extends BasePrintField
{

  public ScaleBarField(PrintField printField)
  {
    super(printField, null, null, null);
  }

  @Override
  public <D extends OutputSpec> String renderValueFor(D builder)
  {
    try
    {

      Project currentProject = GroupProjectSession.requireGroupProject().getProject();
      Center center = ((PrintLayoutBuilder) builder).getCenter();

      // The frame is sized in field units times a rounded integer factor; a resolution 2.6 times
      // LOW's dpi gives factor 3, so a 100 by 40 field becomes a 300 by 120 frame.
      double dpiRatio = builder.getResolution().getDpiValue() / Resolutions.LOW.getDpiValue();
      int factor = (int) Math.round(dpiRatio);

      MapFrame frame = new MapFrame(center, ((int) getWidth()) * factor, ((int) getHeight()) * factor,
          builder.getResolution(), builder.getLengthUnit());

      SCALEBAR_Config sb;

      sb = currentProject.getScalebarConfig();

      if (sb == null)
      {
        sb = new SCALEBAR_Config();
      }
      String result = null;
      
      // Rendering from a copy leaves the project's config object unchanged while the screen length
      // is forced to 100.
      ScalebarImage img = new ScalebarImage(copyConfig(sb), frame, false);
      
      // An empty optional from renderScalebar skips centering and conversion and falls back to the
      // empty image URL.
      result = img.renderScalebar().getImageOptional().map(x -> {
          
          return centerOnCanvas(x, (PrintLayoutBuilder) builder);
          
      }).map(ScaleBarField::toImage).orElseGet(() ->  OutputResourceUrl.getUrl(ImageResource.getEmptyImage()));
      
      
      

      return result;

    } catch (Exception e) {
      if (Logs.CONFIG.isEnabledFor(Level.WARN)) {
          ThrowableUtil.logWarn(Logs.CONFIG, "failed to create scalebar for print output", e);
      }
      return OutputResourceUrl.getUrl(ImageResource.getEmptyImage());
    }
  }
  
  /**
   * Copies the listed settings field by field, except screen length, which is set to 100
   * regardless of the input.
   */
  private static SCALEBAR_Config copyConfig(SCALEBAR_Config in) {
      SCALEBAR_Config copy = new SCALEBAR_Config();
      copy.setBackcolor(in.getBackcolor());
      copy.setBarcolor1(in.getBarcolor1());
      copy.setBarcolor2(in.getBarcolor2());
      copy.setBarheight(in.getBarheight());
      copy.setFont_Color(in.getFont_Color());
      copy.setFont_Family(in.getFont_Family());
      copy.setFont_Size(in.getFont_Size());
      copy.setFont_Style(in.getFont_Style());
      copy.setMargin(in.getMargin());
      copy.setScreenlength(BigInteger.valueOf(100));
      copy.setUnit(in.getUnit());
      copy.setUnit_Label(in.getUnit_Label());
      return copy;
  }
  
  private static String toImage(RasterImage img) {
      return OutputResourceUrl.getUrl(OutputManager.createImage(img, EImageFormat.PNG24, 1f, ExpiryPeriod.ONE_HOUR, "printfield_scalebar"));
  }
  
  /**
   * The canvas uses the same rounded factor as the frame but casts after multiplying, so a width
   * of 100.5 at factor 2 gives 201 here against 200 for the frame.
   */
  private RasterImage centerOnCanvas(RasterImage img, PrintLayoutBuilder builder) {
      
      double dpiRatio = builder.getResolution().getDpiValue() / Resolutions.LOW.getDpiValue();
      int factor = (int) Math.round(dpiRatio);
      
      RasterImage outputImg = new RasterImage((int) (getWidth() * factor), (int) (getHeight() * factor), builder.getResolution(), ArgbColor.WHITE);
      
      // Integer halving centers the bar; a 300-pixel canvas and a 150-pixel bar give offset 75,
      // and a bar wider than the canvas gives a negative offset.
      int offsetX = (outputImg.getDisplayWidth() - img.getDisplayWidth()) / 2;
      int offsetY = (outputImg.getDisplayHeight() - img.getDisplayHeight()) / 2;
      
      outputImg.setAlpha(1f);
      outputImg.drawImage(img, offsetX, offsetY);
      
      return outputImg;
  }

}
