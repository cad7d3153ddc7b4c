/*
 * Reads semicolon-separated text, from a file or from a byte array, into an in-memory header and
 * list of rows, and exposes them both as a data table and as a cursor over the rows. Each
 * constructor calls load, which clears the state and passes every line to parseLine. The first
 * non-empty line sets the header, and each later line becomes a row checked against the header's
 * width. For byte content, the decoded values are scanned for replacement characters, and the
 * content is reloaded once with another charset if any are found. The static helpers escape and
 * join build lines in the same format.
 */
package com.tormerel.core.util.csv;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.DataTable;
import com.tormerel.core.data.DisplayableColumnSet;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.TypedRowIterator;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.FixedList;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.UncheckedException;
import com.tormerel.core.util.file.FileUtil2;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.tracking.TrackingColumn;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.apache.log4j.Level;

/**
 * The instance is its own column set and row cursor; rowIndex is shared by reset, next2 and
 * current.
 */
public final class CsvFile implements TypedRowIterator, DataTable {
  private static final char SEPARATOR_CHAR = ';';
  private static final char QUOTE_CHAR = '"';
  private final static char NEWLINE_CHAR = '\n';
  private final static String QUOTE = String.valueOf(QUOTE_CHAR);
  private final static String ESCAPED_QUOTE = QUOTE + QUOTE;
  private final static String EMPTY = "";
  public static final String SEPARATOR = String.valueOf(SEPARATOR_CHAR);
  public static final String EXTENSION = "csv";

  private static final String INVALID_CHAR = "\uFFFD";
  /**
   * Column names a header line must contain when requireHeader is set; they also serve as the
   * fallback header.
   */
  static List<String> HEADER_COLUMNS = new ArrayList<>();
  static {
    HEADER_COLUMNS.add(TrackingColumn.DATE.getColumnName());
    HEADER_COLUMNS.add(TrackingColumn.TIME.getColumnName());
    HEADER_COLUMNS.add(TrackingColumn.HOUR.getColumnName());
    HEADER_COLUMNS.add(TrackingColumn.USER.getColumnName());
    HEADER_COLUMNS.add(TrackingColumn.PROJECT.getColumnName());
    HEADER_COLUMNS.add(TrackingColumn.REQUEST.getColumnName());
    HEADER_COLUMNS.add(TrackingColumn.RESOURCE.getColumnName());
    HEADER_COLUMNS.add(TrackingColumn.DURATION.getColumnName());
    HEADER_COLUMNS.add(TrackingColumn.IP.getColumnName());
    HEADER_COLUMNS.add(TrackingColumn.STATUS.getColumnName());
    HEADER_COLUMNS.add(TrackingColumn.WEB_SESSION.getColumnName());
    HEADER_COLUMNS.add(TrackingColumn.SYNERGIS_SESSION.getColumnName());
    HEADER_COLUMNS.add(TrackingColumn.USER_INFO.getColumnName());
    HEADER_COLUMNS.add(TrackingColumn.SERVICE.getColumnName());
    HEADER_COLUMNS.add(TrackingColumn.OBJ_ACCESS.getColumnName());
    HEADER_COLUMNS.add(TrackingColumn.USER_AGENT.getColumnName());
    HEADER_COLUMNS.add(TrackingColumn.APP_REFERER.getColumnName());
    HEADER_COLUMNS.add(TrackingColumn.HTTP_REFERER.getColumnName());
    HEADER_COLUMNS.add(TrackingColumn.WEBOFFICE_CLIENT.getColumnName());
  }

  private final String filePath;
  private final File file;
  private final byte[] content;
  private final boolean lenient;
  private final boolean requireHeader;
  /**
   * Stays null until the first non-empty line is parsed; parseLine treats null as "next line is
   * the header".
   */
  private FixedList<StringColumn> header;
  private List<CsvRow> rows;
  /** for iterator */
  private int rowIndex = -1;

  /**
   * Loads at once with the system default charset; unlike the byte constructor, it does not check
   * the charset or reload.
   */
  CsvFile(File file, boolean lenient, boolean requireHeader) {
    this.filePath = file.getAbsolutePath();
    this.file = file;
    this.content = null;
    this.lenient = lenient;
    this.requireHeader = requireHeader;

    load(CharsetType.SYSTEM_DEFAULT);
  }

  /**
   * requireHeader is false here, so the first non-empty line always becomes the header, and
   * file.getPath() in parseLine is never reached with a null file.
   */
  CsvFile(byte[] content, String filePath, boolean lenient) {
    this.filePath = filePath;
    this.file = null;
    this.content = content;
    this.lenient = lenient;
    this.requireHeader = false;

    load(CharsetType.SYSTEM_DEFAULT);
    checkCharset();
  }

  /**
  * used to clean current state in case of reloading
  **/
  public void reset2() {
    // load calls this before reading, so a charset reload starts from empty rows and re-reads the
    // header instead of appending to earlier results.
    this.rows = new ArrayList<>();
    this.header = null;
  }

  /**
   * A separator goes before every value except the first; for example, ("a", "b;c", null) gives
   * a;"b;c"; because null escapes to an empty string.
   */
  public static String join(String... values) {
    StringBuilder sb = new StringBuilder();
    int i = 0;
    for (String v : values) {
      if (i++ > 0) {
        sb.append(SEPARATOR);
      }
      sb.append(escape(v));
    }
    return sb.toString();
  }

  /**
   * Only newline, semicolon and quote trigger quoting; for example, say "x" becomes "say ""x""".
   * Values without these characters are returned unchanged.
   */
  public static String escape(String value) {
    if (value == null) {
      return EMPTY;
    }
    for (int i = 0; i < value.length(); i++) {
      char c = value.charAt(i);
      if (c == NEWLINE_CHAR || c == SEPARATOR_CHAR || c == QUOTE_CHAR) {
        // quote value and double the quotes
        return QUOTE + value.replace(QUOTE, ESCAPED_QUOTE) + QUOTE;
      }
    }
    return value;
  }

  /**
   * Splits the line in one pass: a null token means no value has begun, and inQuotes marks a
   * quoted value. The result either sets the header or appends a row. On any exception, strict
   * mode rethrows it wrapped with CSV_FILE_INVALID; lenient mode logs it and drops the line.
   */
  public void parseLine(String line, int lineNumber) {
    try {
      List<String> parts = new ArrayList<>();

      StringBuilder token = null;
      int length = line.length();
      boolean inQuotes = false;
      int i = 0;
      while (i < length) {
        char c = line.charAt(i);
        // i already points past c, so the quote branch below can look ahead at line.charAt(i).
        i++;

        switch (c) {
          case QUOTE_CHAR:
            boolean closeQuote;
            if (i == length) {
              // last quote without separator
              closeQuote = true;
            } else {
              // This consumes the character after the quote: the separator after a closing quote,
              // the first character of a new value, or the second quote of a doubled pair.
              c = line.charAt(i);
              i++;
              // The token must be non-null to close, so a line beginning with ";" opens a quoted
              // value that starts with the separator.
              closeQuote = c == SEPARATOR_CHAR && token != null;
            }
            if (closeQuote) {
              // end of (empty) quoted value
              if (token == null) {
                token = new StringBuilder();
              }
              if (QUOTE.equals(token.toString())) {
                // special case for empty value containing escaped quotes inside quoted value
                parts.add(EMPTY);
              } else {
                parts.add(token.toString());
              }
              token = null;
              inQuotes = false;
              continue;
            }
            if (token == null) {
              // begin quoted value
              token = new StringBuilder();
              inQuotes = true;
            }
            // c is the character after the quote, so a doubled quote adds one quote; "a""b" yields
            // a"b.
            token.append(c);
            break;
          case SEPARATOR_CHAR:
            // Outside quotes, a separator ends the value, and consecutive separators give empty
            // strings: a;;b yields [a, "", b].
            if (!inQuotes) {
              // end of unquoted value
              if (token == null) {
                // special case for empty value not containing any quotes
                parts.add(EMPTY);
              } else {
                parts.add(token.toString());
              }
              token = null;
              continue;
            }
            // within quoted value
            if (QUOTE.equals(token.toString())) {
              // special case for empty value containing single unescaped quote inside of quoted value
              parts.add(EMPTY);
              token = null;
              inQuotes = false;
              continue;
            }
            // separator is part of the quoted value
            token.append(c);
            break;
          default:
            if (token == null) {
              token = new StringBuilder();
            }
            token.append(c);
            break;
        }
      }
      // The last value has no separator after it and is added here; a trailing separator adds
      // nothing, so a;b; yields only [a, b].
      if (token != null) {
        parts.add(token.toString());
      }

      // A blank line produces no values and is skipped; it neither sets the header nor adds a row.
      if (parts.isEmpty()) {
        return;
      }
      // line consists of at least one column
      if (header == null) {
        // reading the header line
        if (!requireHeader) {
          // Without requireHeader, the first line's values become the column names as they are.
          List<StringColumn> headerColumns = new ArrayList<>();
          for (String col : parts) {
            headerColumns.add(new StringColumn(col));
          }
          header = new FixedList<>(headerColumns);
          return;
        }
        // The expected names may appear in any order and with extra columns; the line's own order
        // becomes the header.
        if (parts.size() >= HEADER_COLUMNS.size() && parts.containsAll(HEADER_COLUMNS)) {
          header = toHeader(parts);
          return;
        } else {
          String message = String.format("The statistics file '%s' does not contain a valid header row. Please fix this inconsistency either manually or using the Python script available under %s",
              file.getPath(),
              "https://docs.example/help/trouble_statistics_header_missing.htm");
          ThrowableUtil.logWarn(Logs.UTIL, message, null);
          // The fallback header is set, and the line then falls through so it is kept as a data
          // row.
          header = toHeader(HEADER_COLUMNS);
        }
      }
      // In strict mode, any width mismatch throws. In lenient mode, only a line one value short
      // (such as one ending in a separator) is padded; other mismatched rows are kept as they are.
      if (header.size() != parts.size()) {
        if (!lenient) {
          throw new UncheckedException("Unexpected count of columns", null, LOG_ERROR_CODE.CSV_ROW_INVALID);
        } else if (header.size() == parts.size() + 1) {
          parts.add(EMPTY);
        }
      }
      // rows is non-null here because load calls reset2 before reading any line.
      rows.add(new CsvRow(header, parts, lineNumber));
    } catch (Exception e) {
      String errText = "Failed to parse the line " + lineNumber + " from " + getName();
      if (!lenient) {
        throw ThrowableUtil
            .wrapWithCode(errText, e, LOG_ERROR_CODE.CSV_FILE_INVALID);
      }
      // in lenient mode the error is only logged
      ThrowableUtil.wrapWithCode(errText, e, LOG_ERROR_CODE.CSV_ROW_INVALID).log();
    }
  }

  private static FixedList<StringColumn> toHeader(List<String> parts) {
    FixedList<StringColumn> headerColumns = new FixedList<>();
    for (String col : parts) {
      headerColumns.add(new StringColumn(col));
    }
    return headerColumns;
  }

  @Override
  public String getName() {
    return filePath;
  }

  @Override
  public String getNativeIdentifier() {
    return getName();
  }

  @Override
  public DataColumn getColumn(String identifier) {
    // The match is exact and case-sensitive, unlike StringColumn.equals; null means no column has
    // that name.
    for (StringColumn col : header) {
      if (col.getName9().equals(identifier)) {
        return col;
      }
    }
    return null;
  }

  @Override
  public List<? extends DataColumn> getColumns() {
    // This is null if no non-empty line was read.
    return header;
  }

  public int getColumnCount() {
    if (header == null) {
      return 0;
    }
    return header.size();
  }

  @Override
  public DataColumn getPrimaryColumn() {
    return null;
  }

  @Override
  public GenIdentifier getNewGenIdentifier() {
    return GenIdentifier.fromName(getName());
  }

  @Override
  public int size2() {
    if (rows == null) {
      return 0;
    }
    return rows.size();
  }

  @Override
  public DisplayableColumnSet getDataSet() {
    return this;
  }

  public CsvRow getCurrentRow() {
    // Returns null when the cursor is before the first row or past the last row.
    if (isEmpty2() || rowIndex < 0 || rowIndex >= rows.size()) {
      return null;
    }
    return rows.get(rowIndex);
  }

  @Override
  public void reset() {
    // Sets the cursor to the first row, as TypedRowIterator's loops expect: current() first,
    // then next2().
    rowIndex = 0;
  }

  @Override
  public boolean next2() {
    // The cursor advances first; once this returns false, current() returns null.
    rowIndex++;
    return rowIndex < size2();
  }

  @Override
  public String toString() {
    ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE);
    builder.append("file", file != null ? file.getAbsolutePath() : "");
    builder.append("content", this.content != null ? this.content.length + " bytes": "");
    builder.append("header", header);
    builder.append("rowCount", isEmpty2() ? 0 : size2());
    return builder.toString();
  }

  /**
   * The file takes precedence over the content. If neither is present, the earlier state is kept.
   * A missing file is only logged, and because that happens before reset2, the earlier rows
   * remain. Any other failure is rethrown wrapped. The streams are closed in reverse order of
   * opening.
   */
  public void load(CharsetType charsetType) {
    InputStream uncompressed = null;
    InputStreamReader reader = null;
    BufferedReader buffer = null;
    try {
      
      if (file != null) {
        uncompressed = new FileInputStream(file);
      } else if (this.content != null) {
        uncompressed = new ByteArrayInputStream(this.content);
      } else {
        ThrowableUtil.logWarn(Logs.UTIL, "Cannot read content of an invalid csv file. File or content is missing", null);
        return;
      }
      // An unknown charset name throws UnsupportedEncodingException, which the general catch below
      // wraps.
      reader = new InputStreamReader(uncompressed, charsetType.getCharsetName());
      buffer = new BufferedReader(reader);

      reset2();
      String line;
      int lineNumber = 0;
      while ((line = buffer.readLine()) != null) {
        lineNumber++;
        parseLine(line, lineNumber);
      }
    } catch (FileNotFoundException f) {
      if (Logs.UTIL.isEnabledFor(Level.WARN)) {
        Logs.UTIL.warn("CSV file not found " + this.toString(), f);
      }
    } catch (Exception e) {
      throw ThrowableUtil.wrap("failed to read the CSV file " + this.toString(), e);
    } finally {
      FileUtil2.closeQuietly(buffer);
      FileUtil2.closeQuietly(reader);
      FileUtil2.closeQuietly(uncompressed);

    }
  }

  /**
   * At most one reload happens: Western European unless it is already the default, otherwise
   * UTF-8. The reloaded content is not checked again.
   */
  private void checkCharset() {
    if (hasInvalidCharacters()) {
      // reload the content with another charset if it could not be decoded with the default one
      final String infoMsg =
          "The content of the csv-file was found to contain invalid characters. Therefore, the file is opened again with charset '%s' instead of charset '"
              + CharsetType.SYSTEM_DEFAULT.getCharsetName() + "'.";
      if (!CharsetType.SYSTEM_DEFAULT.isSameCharset(CharsetType.WESTERN_EUROPEAN)) {
        if (Logs.UTIL.isInfoEnabled()) {
          ThrowableUtil.logInfo(Logs.UTIL, String.format(infoMsg, CharsetType.WESTERN_EUROPEAN.getCharsetName()), null);
        }
        load(CharsetType.WESTERN_EUROPEAN);
      } else if (!CharsetType.SYSTEM_DEFAULT.isSameCharset(CharsetType.UTF_8)) {
        if (Logs.UTIL.isInfoEnabled()) {
          ThrowableUtil.logInfo(Logs.UTIL, String.format(infoMsg, CharsetType.UTF_8.getCharsetName()), null);
        }
        load(CharsetType.UTF_8);
      }
    }
  }

  private boolean hasInvalidCharacters() {
    // This returns false before any successful load.
    if (rows == null || header == null) {
      return false;
    }
    // check all values for the replacement character U+FFFD
    for (CsvRow row : rows) {
      // Stops at the first value containing U+FFFD, the character an InputStreamReader puts in
      // place of bytes its charset cannot decode.
      for (StringColumn col : header) {
        Object object = row.evaluate(col);
        if (String.valueOf(object).contains(INVALID_CHAR)) {
          return true;
        }
      }
    }
    return false;
  }

  @Override
  public ValueSource current() {
    return this.getCurrentRow();
  }

	/** Same as {@link #size2()}. */
	public int getRowCount() {
		return size2();
	}

	/** Same as {@link #join(String...)}: one CSV line without the line end. */
	public static String toLine(String[] values) {
		return join(values);
	}
}
