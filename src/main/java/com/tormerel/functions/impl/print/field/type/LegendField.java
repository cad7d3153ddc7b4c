/*
 * Resolves the image URL for a legend print field by trying three legend configurations in order:
 * the print template's, then the legend of the current table of contents source when it is a map
 * view, then the project's. The first non-null configuration is used, and its default-locale image
 * value is turned into a URL through UrlFactory. If no configuration has an image, or building the
 * URL throws, the URL of an empty image is returned instead.
 */
package com.tormerel.functions.impl.print.field.type;

import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.project.LEGEND_Config;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.i18n.ResourceLookup;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.core.util.resource.file.ImageResource;
import com.tormerel.functions.impl.output.OutputSpec;
import com.tormerel.functions.impl.print.field.PrintField;
import com.tormerel.functions.impl.print.plot.layout.context.PrintTemplate;
import com.tormerel.functions.impl.print.pages.PrintLayoutBuilder;
import com.tormerel.functions.impl.toc.node.MapViewNode;
import com.tormerel.functions.impl.toc.node.TocNodeSource;
import com.tormerel.functions.impl.toc.user.UserToc2;
import com.tormerel.functions.impl.toc.user.UserTocServiceLocator;

public class LegendField extends BasePrintField implements UserTocServiceLocator
{

  public LegendField(PrintField printField)
  {
    super(printField, null, null, null);
  }

  @Override
  public <D extends OutputSpec> String renderValueFor(D builder)
  {
    GroupProject groupProject = GroupProjectSession.requireGroupProject();
    UserToc2 toc = getUserTocService().getUserToc();
    
    // Template legend overrides everything else.
    PrintTemplate r = ((PrintLayoutBuilder) builder).getTemplate();
    LEGEND_Config legendConfig = r.getLegendConfig();
    
    if (legendConfig == null) {
        TocNodeSource tocSource = toc.getTocSource();
    
        if (tocSource != null && tocSource instanceof MapViewNode) {
            MapViewNode mapView = (MapViewNode) tocSource;
        
            // A map view whose legend is null leaves the configuration unset, so the project
            // legend is still tried below.
            if (mapView.getLegend() != null) {
                legendConfig = mapView.getLegend();
            }
        }
    }
    
    // If still nothing found, take legend from project configuration.
    if (legendConfig == null) {
        legendConfig = groupProject.getProject().getLegend();
    }
    
    if (legendConfig != null) {
        // Once a configuration is found, a null image here does not fall back to a lower-priority
        // source; it goes straight to the empty image.
        String result = ResourceLookup.getDefaultValue(legendConfig.getLegend_Image());
        
        if (result != null) {
            try {
              return UrlFactory.INSTANCE.createUrl(result).getUrlString();
            } catch (Exception ex) {
              ThrowableUtil.logWarn(Logs.CONFIG, "failed to load legend image (" + result + ")", ex);
            }
        }
    }
    
    return OutputResourceUrl.getUrl(ImageResource.getEmptyImage());
  }

  @Override
  public String toString() {
      return "Legend print field. Id: " + getText();
  }
  
}
