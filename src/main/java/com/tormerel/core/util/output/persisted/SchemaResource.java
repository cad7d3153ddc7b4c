/*
 * Caches an XML schema taken from a URL as a UTF-8 file under the schemas folder, mirroring the
 * URL's host and path as subdirectories. schemaFileName derives the relative name for both the
 * constructor, which writes the file, and schemaFile, which looks it up. That derivation also
 * rejects locations outside the schemas folder and creates the target directories.
 */
package com.tormerel.core.util.output.persisted;

import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.date.Expiration;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.core.util.net.response.dom.DomResponse;
import com.tormerel.core.util.output.OutputFolder;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Path;

public class SchemaResource extends PersistedResource {

  private final DomResponse schemaSource;
  public static final String DEFAULT_SCHEMA_NAME = "schema.xsd";

  public SchemaResource (final String url, final String fileName,
      final DomResponse schemaSource) {
    super(OutputFolder.SCHEMAS, schemaFileName(url, fileName),
        Expiration.ofNow(OutputFolder.SCHEMAS.getRetention()));
    this.schemaSource = schemaSource;
  }

  @Override
  protected void writeContent (final Writer writer) throws IOException {
    writer.write(this.schemaSource.getContent());
  }

  @Override
  protected CharsetType getCharset () {
    return CharsetType.UTF_8;
  }

  public static File schemaFile (final String url,
      final String fileName) {
    return resolve(OutputFolder.SCHEMAS,
        schemaFileName(url, fileName));
  }

  /**
   * A URL with host h and path /a/b and a null file name gives h, a, b and schema.xsd joined by
   * file separators.
   */
  private static String schemaFileName (final String url,
      final String fileName) {
    try {
      String fn = fileName;
      if (fn == null) {
        fn = DEFAULT_SCHEMA_NAME;
      }
      final URI uri = new URI(url);
      final File file = new File(uri.getHost(), uri.getPath());
      final File folder = OutputFolder.SCHEMAS.getDirectory();
      final File directory = new File(folder, file.getPath());
      // isInside normalizes away dot-dot segments, so a URL path that climbs above the schemas
      // folder is rejected before any directory is created.
      if (!isInside(folder, new File(directory, fn))) {
        throw new IllegalArgumentException(
            "the XML schema location lies outside the schemas folder: "
                + url);
      }
      // Directories are created as a side effect, so a lookup through schemaFile creates them too.
      FileUtil2.createDirectories(directory);
      return file + FileUtil.FILE_SEP + fn;
    } catch (URISyntaxException e) {
      // Only URI syntax errors are wrapped here; the rejection above propagates as an
      // IllegalArgumentException.
      throw ThrowableUtil.wrap(
          "Failed to get a local directory to save the XML schema describing the WFS feature types from "
              + url,
          e);
    }
  }

  private static boolean isInside (final File base, final File target) {
    // Path.startsWith compares whole name elements, so a sibling folder whose name merely begins
    // with the base folder's name does not count as inside.
    final Path basePath = base.toPath().toAbsolutePath().normalize();
    return target.toPath().toAbsolutePath().normalize()
        .startsWith(basePath);
  }

}
