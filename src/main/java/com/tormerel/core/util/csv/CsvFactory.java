package com.tormerel.core.util.csv;

import com.tormerel.util.StringUtil;

import java.io.File;

public final class CsvFactory {

  private CsvFactory() {
    // only static functions
  }

  /**
   * Lenient, and the first line is taken as the header as it stands.
   */
  public static CsvFile openFile(File file) {
    return new CsvFile(file, true, false);
  }

  /**
   * the first line in the file must contain the statistics header columns;
   * otherwise the default statistics header is used
   * @param file semicolon-separated file
   * @return semicolon-separated file with header line
   */
  public static CsvFile openFileWithHeader(File file) {
    return new CsvFile(file, true, true);
  }

  /**
   * Strict: a row with the wrong column count fails the whole load. The random UID serves as the
   * name.
   */
  public static CsvFile fromBytes(byte[] content) {
    return new CsvFile(content, StringUtil.createUID(), false);
  }

  /**
   * the first line is interpreted as header line;
   * lines with an unexpected count of columns are accepted
   * @param content semicolon-separated content
   * @return semicolon-separated file with header line
   */
  public static CsvFile fromBytesWithHeader(byte[] content) {
    // The final true sets lenient, not requireHeader, so any first line is accepted as the header.
    return new CsvFile(content, StringUtil.createUID(), true);
  }
}
