/*
 * Holds what a GeoTIFF export produced: the raster file, a second file whose name serves as the
 * world-file and base name, and the image info. An optional world-file resource can be set after
 * construction.
 */
package com.tormerel.functions.controller.rasterexport;

import com.tormerel.commons.util.FileSystemUtil;
import com.tormerel.core.util.output.persisted.WorldFileResource;
import com.tormerel.functions.impl.imagery.ServiceImageResource;

import java.io.File;
import java.util.Optional;

import org.apache.commons.lang3.Validate;

public class RasterFileResult {
  private final File file;
  private final File worldFile;
  private final ServiceImageResource info;
  private WorldFileResource worldFileData;

  /**
   * raster and sci must not be null, or Validate.notNull throws NullPointerException; worldfile is
   * stored as given.
   */
  public RasterFileResult(File raster, File worldfile, ServiceImageResource sci) {
    Validate.notNull(raster);
    Validate.notNull(sci);
    this.file = raster;
    this.info = sci;
    this.worldFile = worldfile;
  }

  public File getFile() {
    return this.file;
  }

  public ServiceImageResource getInfo() {
    return this.info;
  }

  public String getWorldFileName() {
    return this.worldFile.getName();
  }

  /**
   * The base name, which RasterTransfer uses for the zip name, is derived from worldFile, not from
   * the raster file.
   */
  public String getBaseName() {
    return FileSystemUtil.getFilenameWithoutExtension(this.getWorldFileName());
  }

  public void setWorldFileData(WorldFileResource worldFile) {
    this.worldFileData = worldFile;
  }

  /**
   * Empty until setWorldFileData is given a non-null resource.
   */
  public Optional<WorldFileResource> getWorldFileData() {
    return Optional.ofNullable(this.worldFileData);
  }
}
