/*
 * Splits a path into the base name and lower-cased extension of its last segment, with the text
 * after the final dot taken as the extension.
 */
package com.tormerel.core.util.file;

import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class FileName {

  private static final Pattern splitter = Pattern.compile("[/\\\\]");

  private final String baseName;
  private final String extension;

  public FileName(String fileName) {
    // Blank input throws NullPointerException, not IllegalArgumentException.
    if (StringUtils.isBlank(fileName)) {
      throw new NullPointerException("fileName");
    }
    String[] eleSplit = splitter.split(fileName);
    // Example: dir\Report.v2.PDF gives base Report.v2 and extension pdf; split drops trailing
    // empty pieces, so name. gets no extension and keeps name. as its base.
    String[] dotSplit = eleSplit[eleSplit.length - 1].split("\\.");
    if (dotSplit.length > 1) {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < dotSplit.length - 1; i++) {
        sb.append(i > 0 ? "." : "").append(dotSplit[i]);
      }
      this.baseName = sb.toString();
      this.extension = dotSplit[dotSplit.length - 1].toLowerCase(Locale.ENGLISH);
    } else {
      this.baseName = eleSplit[eleSplit.length - 1];
      this.extension = null;
    }
  }

  public String getBaseName() {
    return baseName;
  }

  public String getExtension() {
    return extension;
  }

  public String getFullName() {
    // A null extension yields just the base name.
    return String.format("%s%s", baseName, StringUtils.isNotBlank(extension) ? "." + extension : "");
  }

}
