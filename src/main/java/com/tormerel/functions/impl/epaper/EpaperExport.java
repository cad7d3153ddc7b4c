/*
 * Represents one epaper output job: the client request, the epaper template, the chosen contents,
 * the resolution and the unit, plus a key that serves as its title. It takes the output file type
 * from the request or else from the template. It hands itself to EpaperExtentsBuilder or
 * EpaperExportBuilder, which read its template, contents, resolution and primary EPAPER content to
 * build the geoserver beans. As a task factory it produces the full export request.
 */
package com.tormerel.functions.impl.epaper;

import com.tormerel.comm.beans.epaper.GET_EXPORT_EPAPER;
import com.tormerel.comm.beans.epaper.GET_EXPORT_EPAPER_EXTENTS;
import com.tormerel.comm.beans.wocomm_cs.GET_EPAPER_Client;
import com.tormerel.core.config.project.Epaper_Output_Filetype_List;
import com.tormerel.functions.geoserver.epaper.EpaperOptions;
import com.tormerel.functions.geoserver.export.LayerInfoSource;
import com.tormerel.functions.impl.output.OutputContents;
import com.tormerel.functions.impl.output.OutputJob;
import com.tormerel.functions.impl.output.PrintFrameType;
import com.tormerel.functions.impl.output.TaskFactory;
import com.tormerel.functions.impl.output.TitledItem;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;

import java.util.Set;

/**
 * EPaper export.
 */
public class EpaperExport extends OutputJob<GET_EPAPER_Client, EpaperOptions, EpaperTemplate, Epaper_Output_Filetype_List>
                          implements TitledItem, TaskFactory {

  private final String key;

  public EpaperExport(final GET_EPAPER_Client request,
                      final EpaperTemplate cfgTemplate,
                      final Set<OutputContents> contents,
                      final String key,
                      final IResolution resolution,
                      final ILengthUnit unit) {
    super(request, cfgTemplate, contents, resolution, unit);
    this.key = key;
  }

  /**
   * A format in the request wins and is mapped to the config enum by constant name, so a name that
   * enum lacks makes valueOf throw IllegalArgumentException; without a format the template's
   * configured output file type is used.
   */
  protected Epaper_Output_Filetype_List resolveFileType(GET_EPAPER_Client request, EpaperTemplate template) {
    if(request.getFormat() != null) {
      return Epaper_Output_Filetype_List.valueOf(request.getFormat().name());
    }else {
      return template.getOutputFiletypes();
    }
  }

  /**
   * Returns the content whose frame type is EPAPER; both builders fall back to the display center
   * when this is null.
   */
  @Override
  public OutputContents getPrimaryContent() {
    return this.findContent(PrintFrameType.EPAPER);
  }

  public GET_EXPORT_EPAPER_EXTENTS createExtents(final LayerInfoSource infoSource) {
    return new EpaperExtentsBuilder()
                                     .withRequest(this)
                                     .withContext(infoSource)
                                     .build();
  }

  public GET_EXPORT_EPAPER createExport(final LayerInfoSource infoSource) {
    return new EpaperExportBuilder()
                                    .withRequest(this)
                                    .withContext(infoSource)
                                    .build();
  }

  @Override
  public String getTitle() {
    return this.key;
  }

  /**
   * Task creation always builds the full export request, never the extents request.
   */
  @Override
  public Object create(LayerInfoSource infoSource) {
    return this.createExport(infoSource);
  }
}
