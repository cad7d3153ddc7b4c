/*
 * Base for output resources whose content is written to a file as text. Subclasses supply the text
 * through writeContent and the encoding through getCharset. generate opens the resource's path,
 * layers a charset writer and a buffer over it, and hands the buffered writer to writeContent. The
 * static helpers give subclasses existence checks, deletion and whole-file reading by path.
 */
package com.tormerel.core.util.output.persisted;

import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.Expiration;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputResource;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

public abstract class PersistedResource extends OutputResource {

  /**
   * Line break that subclasses write directly, so output does not depend on the platform
   * separator.
   */
  public static final char NEWLINE = '\n';

  public PersistedResource (final OutputFolder folder,
      final String fileName, final Expiration dueOn) {
    super(folder, fileName, dueOn);
  }

  protected abstract void writeContent (final Writer writer)
      throws IOException;

  protected abstract CharsetType getCharset ();

  @Override
  public final void generate () {
    // The nested try-with-resources close the buffered writer first, which flushes the buffered
    // text before the stream closes; any failure, including a bad charset name, is wrapped
    // together with the path.
    try (FileOutputStream fileOS = new FileOutputStream(this.getPath());) {
      try (OutputStreamWriter opsOW = new OutputStreamWriter(fileOS,
          getCharset().getCharsetName());) {
        try (BufferedWriter bowOW = new BufferedWriter(opsOW);) {
          writeContent(bowOW);
        }
      }
    } catch (Exception e) {
      throw ThrowableUtil.wrap(
          "failed to persist the resource: " + this.getPath(),
          e);
    }
  }

  final static boolean fileExists (final String path) {
    File file = new File(path);
    return file.exists();
  }

  /**
   * Returns false both when the file is absent and when deletion fails.
   */
  final static boolean deleteFile (final String path) {
    File file = new File(path);
    if (file.exists()) {
      return file.delete();
    }
    return false;
  }

  final static String readFile (final String path) {
    try (FileInputStream fis = new FileInputStream(path);
        InputStreamReader isr = new InputStreamReader(
            fis, CharsetType.SYSTEM_DEFAULT
                .getCharsetName());
        BufferedReader br = new BufferedReader(
            isr);) {
      // Reads with the system default charset, so it matches files written with that charset;
      // every line, the last included, gets FileUtil.NEW_LINE appended, so a file holding a and b
      // on two lines yields a, newline, b, newline, and an empty file yields an empty string.
      StringBuilder sb = new StringBuilder();
      String line;
      while ((line = br.readLine()) != null) {
        sb.append(line).append(FileUtil.NEW_LINE);
      }
      return sb.toString();
    } catch (Exception e) {
      throw ThrowableUtil.wrap(
          "failed to unpersist from path: " + path, e);
    }
  }
}
