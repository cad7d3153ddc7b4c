/*
 * Catalogue of upload types that a file is checked against in three ways: file-name extension,
 * declared mime type and content bytes. Each constant carries an extension and a list of accepted
 * mime types, and overrides matchesContent and toArchiveType; matchesMime requires the extension
 * test to pass before it looks at the mime list. Content checks compare signature bytes at a fixed
 * offset with matchesAt, validate the bytes against a bound Gpx class, or decode the image with
 * ImageIO. fromUploadMime maps an Upload_Mime_List value to the constant of the same name.
 */
package com.tormerel.core.util.file;

import com.tormerel.comm.beans.wocomm_cs.Upload_Mime_List;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.xml.bind.XmlBindings;
import com.tormerel.functions.geoserver.gpx.gpx_1_0.config.Gpx;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.lang3.StringUtils;

public enum UploadMimeType {

  /**
   * Needs a name ending in .zip and a listed mime type; toArchiveType reports ZIP only when the
   * content check passes.
   */
  ZIP("zip", "application/zip", "application/x-zip", "application/x-zip-compressed", "application/octet-stream",
    "application/x-compress", "application/x-compressed", "multipart/x-zip", "application/x-download",
    "application/softgrid-zip") {
    @Override
    public boolean matchesContent(byte[] b) {
      return matchesAt(new byte[]{}, b, 0);
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return matchesContent(b) ? ArchiveType.ZIP : null;
    }
  },
  /**
   * Either of two signatures at offset 0 is accepted; the second is checked only when the first
   * fails.
   */
  LPK("", "application/zip", "application/x-zip", "application/x-zip-compressed", "application/octet-stream",
    "application/x-compress", "application/x-compressed", "multipart/x-zip", "application/x-download") {
    @Override
    public boolean matchesContent(byte[] b) {
      return matchesAt(new byte[]{}, b, 0) || matchesAt(new byte[]{}, b, 0);
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      // Both signatures are tested and ZIP wins when the first matches; SEVENZ comes only from the
      // second, and neither gives null.
      boolean zip = matchesAt(new byte[]{}, b, 0);
      boolean sevenZ = matchesAt(new byte[]{}, b, 0);
      return zip ? ArchiveType.ZIP : sevenZ ? ArchiveType.SEVENZ : null;
    }
  },
  /**
   * Content must carry the signature at offset 0; never reported as an archive.
   */
  DWG("", "application/acad", "application/x-acad", "application/autocad_dwg", "",
    "application/dwg", "application/x-dwg", "application/x-autocad", "", "drawing/dwg",
    "application/octet-stream", "application/x-download") {
    @Override
    public boolean matchesContent(byte[] b) {
      return matchesAt(new byte[]{}, b, 0);
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  },
  /**
   * Accepts any content, so only the file name and mime type decide.
   */
  DXF("", "application/dxf", "application/x-autocad", "application/x-dxf", "drawing/x-dxf",
    "", "image/x-autocad", "", "zz-application/zz-winassoc-dxf", "application/octet-stream") {
    @Override
    public boolean matchesContent(byte[] b) {
      return true;
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  },
  /**
   * Content is accepted when XmlBindings.validateStream accepts the bytes for the gpx_1_0 Gpx
   * class; extension and mime list equal those of GPX___1___1, so only this check tells the two
   * apart.
   */
  GPX___1___0("", "text/xml", "application/xml", "application/x-xml", "application/octet-stream",
    "application/x-gpx", "text/plain", "application/x-download") {
    @Override
    public boolean matchesContent(byte[] b) {
      Class<?> cls = Gpx.class;
      InputStream inputStream = new ByteArrayInputStream(b);
      return XmlBindings.validateStream(inputStream, cls);
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  },
  GPX___1___1("", "text/xml", "application/xml", "application/x-xml", "application/octet-stream",
    "application/x-gpx", "text/plain", "application/x-download") {
    @Override
    public boolean matchesContent(byte[] b) {
      // Same check as GPX___1___0, but against the gpx_1_1 Gpx class.
      Class<?> cls = com.tormerel.functions.geoserver.gpx.gpx_1_1.config.Gpx.class;
      InputStream inputStream = new ByteArrayInputStream(b);
      return XmlBindings.validateStream(inputStream, cls);
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  },
  /**
   * Two signatures at offset 6 are tried first; only when both fail are the bytes decoded with the
   * ImageIO readers for the format name jpg, which also accepts decodable data lacking both
   * signatures.
   */
  JPG("jpg", "image/jpeg", "", "application/octet-stream", "application/x-download") {
    @Override
    public boolean matchesContent(byte[] b) {
      return matchesAt(new byte[]{}, b, 6) || matchesAt(new byte[]{}, b, 6) || canReadImage("jpg", b);
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  },
  /**
   * Same test as JPG with the format name jpeg; names must end in .jpeg rather than .jpg.
   */
  JPEG("jpeg", "image/jpeg", "", "application/octet-stream", "application/x-download") {
    @Override
    public boolean matchesContent(byte[] b) {
      return matchesAt(new byte[]{}, b, 6) || matchesAt(new byte[]{}, b, 6) || canReadImage("jpeg", b);
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  },
  /**
   * The signature starts at offset 1, not 0.
   */
  PNG("png", "image/png", "image/x-png", "application/octet-stream", "application/x-download") {
    @Override
    public boolean matchesContent(byte[] b) {
      return matchesAt(new byte[]{}, b, 1);
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  },
  /**
   * This and every constant through KMZ accept any content and are never archives, so only
   * matchesExtension and the mime list decide.
   */
  GIF("gif", "image/gif", "application/octet-stream", "application/x-download") {
    @Override
    public boolean matchesContent(byte[] b) {
      return true;
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  },
  TIF("", "image/tiff", "application/octet-stream", "application/x-download") {
    @Override
    public boolean matchesContent(byte[] b) {
      return true;
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  },
  TIFF("tiff", "image/tiff", "application/octet-stream", "application/x-download") {
    @Override
    public boolean matchesContent(byte[] b) {
      return true;
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  },
  DOC("doc", "application/msword", "application/doc", "appl/text", "application/vnd.msword",
    "application/vnd.ms-word", "application/winword", "application/word", "application/x-msw6",
    "application/x-msword", "application/octet-stream", "application/x-download") {
    @Override
    public boolean matchesContent(byte[] b) {
      return true;
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  },
  DOCX("", "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
    "application/octet-stream", "application/x-download") {
    @Override
    public boolean matchesContent(byte[] b) {
      return true;
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  },
  RTF("", "application/rtf", "application/x-rtf", "", "text/richtext", "application/msword",
    "application/doc", "application/x-soffice", "application/octet-stream", "application/x-download") {
    @Override
    public boolean matchesContent(byte[] b) {
      return true;
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  },
  CSV("csv", "text/comma-separated-values", "text/csv", "application/csv", "application/excel",
    "application/vnd.ms-excel", "application/vnd.msexcel", "text/anytext", "application/octet-stream",
    "application/x-download") {
    @Override
    public boolean matchesContent(byte[] b) {
      return true;
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  },
  XLS("", "application/vnd.ms-excel", "application/msexcel", "application/x-msexcel",
    "application/x-ms-excel", "application/vnd.ms-excel", "application/x-excel", "application/x-dos_ms_excel",
    "application/xl", "application/octet-stream", "application/x-download") {
    @Override
    public boolean matchesContent(byte[] b) {
      return true;
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  },
  XLSX("", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
    "application/octet-stream", "application/x-download") {
    @Override
    public boolean matchesContent(byte[] b) {
      return true;
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  },
  PDF("pdf", "application/pdf", "application/x-pdf", "application/acrobat", "applications/vnd.pdf",
    "text/pdf", "text/x-pdf", "application/octet-stream", "application/x-download") {
    @Override
    public boolean matchesContent(byte[] b) {
      return true;
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  },
  RAR("", "application/x-rar-compressed", "application/octet-stream", "application/x-download") {
    @Override
    public boolean matchesContent(byte[] b) {
      return true;
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  },
  TXT("", "text/plain", "application/octet-stream") {
    @Override
    public boolean matchesContent(byte[] b) {
      return true;
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  },
  KML("", "application/vnd.google-earth.kml+xml", "application/xml", "application/x-xml",
    "application/octet-stream", "text/plain", "application/x-download") {
    @Override
    public boolean matchesContent(byte[] b) {
      return true;
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  },
  KMZ("", "application/vnd.google-earth.kmz", "application/octet-stream", "application/x-download") {
    @Override
    public boolean matchesContent(byte[] b) {
      return true;
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  },

  /**
   * The cast passes null as the whole varargs array rather than a one-element array holding null.
   */
  WILDCARD("*", (String[]) null) {
    @Override
    public boolean matchesContent(byte[] bytes) {
      return true;
    }

    // Overridden because the inherited loop would dereference the null mime array; here any mime
    // type and name are accepted.
    @Override
    public boolean matchesMime(String mimeType, String fileName) {
      return true;
    }

    @Override
    public ArchiveType toArchiveType(byte[] b) {
      return null;
    }
  };

  /**
   * Lower-case extension without the dot, compared against lower-cased file names in
   * matchesExtension.
   */
  private final String extension;
  private final String[] mimeTypes;

  UploadMimeType(String extension, String... mimeTypes) {
    this.extension = extension;
    this.mimeTypes = mimeTypes;
  }

  /**
   * Implementations using matchesAt need enough bytes to cover the signature and its offset.
   */
  public abstract boolean matchesContent(byte[] bytes);

  /**
   * Returns the archive format detected in the bytes, or null when the type is not an archive or
   * the content does not match.
   */
  public abstract ArchiveType toArchiveType(byte[] b);

  /**
   * The name test runs first, so a wrong extension fails even with a listed mime type. Example:
   * PNG with image/png and photo.PNG passes, because the name is lower-cased before the .png test;
   * IMAGE/PNG fails, because mime types compare exactly. A null mimeType never matches.
   */
  public boolean matchesMime(String mimeType, String fileName) {
    if (!matchesExtension(fileName)) {
      return false;
    }
    for (String m : mimeTypes) {
      if (m.equals(mimeType)) {
        return true;
      }
    }
    return false;
  }

  public boolean matchesExtension(String fileName) {
    if (StringUtils.isBlank(fileName)) {
      return false;
    }
    // types without an extension accept any file name
    if (StringUtils.isBlank(extension)) {
      return true;
    }
    // Example: scan.TIFF matches TIFF, while scan.tif does not, since the name must end with the
    // dot plus the whole extension.
    return fileName.toLowerCase(Locale.ENGLISH).endsWith("." + extension);
  }

  public String getExtension() {
    return extension;
  }

  /**
   * Matches on identical constant names, so each Upload_Mime_List value needs a same-named
   * constant here; otherwise a wrapped exception without a cause is thrown.
   */
  public static UploadMimeType fromUploadMime(Upload_Mime_List actual) {
    for (UploadMimeType t : UploadMimeType.values()) {
      if (t.name().equals(actual.name())) {
        return t;
      }
    }
    throw ThrowableUtil.wrap("unrecognized uploadMimeType (" + actual.name() + ")", (Throwable) null);
  }

  /**
   * Compares each signature byte with bytes[i + offset], and the first difference returns false.
   * The caller must pass at least offset plus signature-length bytes, or an
   * ArrayIndexOutOfBoundsException is thrown; example: a 3-byte signature at offset 6 reads bytes
   * 6, 7 and 8.
   */
  static boolean matchesAt(byte[] magicBytes, byte[] bytes, int offset) {
    for (int i = 0; i < magicBytes.length; i++) {
      if (bytes[i + offset] != magicBytes[i]) {
        return false;
      }
    }
    return true;
  }

  /**
   * Tries each ImageIO reader for the format name until one decodes the first image with read(0);
   * that success is the only way to get true.
   */
  static boolean canReadImage(String format, byte[] bytes) {
    boolean result = false;
    try {
      try (ImageInputStream iis = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes))) {
        Iterator<ImageReader> i = ImageIO.getImageReadersByFormatName(format);
        while (i.hasNext()) {
          try {
            ImageReader reader = i.next();
            reader.setInput(iis);
            reader.read(0);
            // confirmed
            result = true;
            break;
          } catch (IOException ignored) {
            // An IOException from one reader goes to ErrorUtil, and the next reader is tried.
            ErrorUtil.handleThrowable(ignored);
          }
        }
      }
    } catch (Exception e) {
      // Any other failure, including one while opening or closing the stream, is logged as a
      // warning and leaves the result false.
      Logs.UTIL.warn("FAILED :: can not read image data: " + e.getMessage());
    }
    return result;
  }

  /**
   * Returns the internal array itself, so callers must not modify it; WILDCARD returns null.
   */
  public String[] getMimeTypes() {
    return mimeTypes;
  }

}
