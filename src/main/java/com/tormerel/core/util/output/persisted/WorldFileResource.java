/*
 * Writes a six-line world file for a north-up raster with square pixels into the general output
 * folder, using the system default charset.
 */
package com.tormerel.core.util.output.persisted;

import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.date.Expiration;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.geom.coordinate.ICoordinate;

import java.io.IOException;
import java.io.Writer;

public final class WorldFileResource extends PersistedResource {

  private final double pixelSize;
  private final ICoordinate<Double> origin;

  public WorldFileResource (final String name,
      final Expiration dueOn, final double pixelSize,
      final ICoordinate<Double> origin) {
    super(OutputFolder.OUTPUT, name, dueOn);
    this.pixelSize = pixelSize;
    this.origin = origin;
  }

  @Override
  protected void writeContent (final Writer writer) throws IOException {
    // Lines follow world-file order: x pixel size, two zero rotation terms, the negated y pixel
    // size because rows run downwards, then origin x and y; pixel size 0.5 and origin (100, 200)
    // give 0.5, 0, 0, -0.5, 100.0, 200.0.
    writer.write(String.valueOf(this.pixelSize));
    writer.write(NEWLINE);
    writer.write("0");
    writer.write(NEWLINE);
    writer.write("0");
    writer.write(NEWLINE);
    writer.write(String.valueOf(-this.pixelSize));
    writer.write(NEWLINE);
    writer.write(String.valueOf(this.origin.getX()));
    writer.write(NEWLINE);
    writer.write(String.valueOf(this.origin.getY()));
    writer.write(NEWLINE);
  }

  @Override
  protected CharsetType getCharset () {
    return CharsetType.SYSTEM_DEFAULT;
  }
}
