/*
 * Wraps one statistics CSV file and turns its rows into TrackingRecord objects, counting header,
 * incomplete, irrelevant and unparseable rows along the way. readRows runs analyze, which opens
 * the file, classifies each row and keeps only rows whose request is in RELEVANT_ACTIONS. The
 * result is cached in rows, except for a current file, which is analyzed again on every call.
 * After analysis, date holds the single date shared by all parsed rows if there is one, and
 * getStatus reports on it. Current files sort after all others, and the date in the file name lets
 * callers skip files without reading them.
 */
package com.tormerel.functions.impl.export;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.connectivity.EServerAction;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.FixedList;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.csv.CsvFactory;
import com.tormerel.core.util.csv.CsvFile;
import com.tormerel.core.util.csv.CsvRow;
import com.tormerel.core.util.date.DateFormatHelper;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.impl.tracking.TrackingColumn;
import com.tormerel.functions.impl.tracking.TrackingRecord;

import java.io.File;
import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class TrackingFile implements Comparable {

    public static final String PREFIX = "WebOffice";
    public static final String EXTENSION = "csv";

    /**
     * Only parsed rows whose REQUEST is one of these actions are returned by readRows; other
     * parsed rows are counted as irrelevant.
     */
    private static final List<EServerAction> RELEVANT_ACTIONS = Arrays.asList(EServerAction.GET_INIT,
            EServerAction.GET_IMAGE, EServerAction.GET_PRINT, EServerAction.GET_ESRI_PRINT, EServerAction.GET_RESULTS,
            EServerAction.GET_INIT_MAPWIDGET);

    /**
     * Matches PREFIX, an underscore, six digits, an optional underscore with four more digits,
     * then the extension; parseDateFromName relies on the six digits starting at index 10.
     */
    private static final Pattern FILE_NAME_PATTERN = Pattern
            .compile(TrackingFile.PREFIX + "_[0-9]{6}(?>_[0-9]{4})?." + TrackingFile.EXTENSION);

    private final File file;
    /**
     * A current file is never served from cache and sorts after every non-current file.
     */
    private final boolean current;
    /**
     * Set by analyze only when every parsed row carries the same date; otherwise it stays null.
     */
    private Date date;

    /**
     * Null until the first analyze; afterwards it holds only the relevant records.
     */
    private FixedList<TrackingRecord> rows;

    /**
     * Row numbers collected by analyze, counted from 1 and cleared at the start of each analysis.
     */
    private List<Integer> headerRowNumbers = new ArrayList<>();
    private List<Integer> emptyRowNumbers = new ArrayList<>();
    private List<Integer> irrelevantRowNumbers = new ArrayList<>();
    private List<Integer> invalidRowNumbers = new ArrayList<>();

    TrackingFile(File file, boolean current) {
        this.file = file;
        this.current = current;
    }

    public File getFile() {
        return this.file;
    }

    public Date getDate() {
        return this.date;
    }

    /**
     * Returns "false" only when relevant rows exist and analyze found no single date across the
     * parsed rows; an analyzed file without relevant rows reports "true".
     */
    public String getStatus() {
        if (this.rows == null) {
            return "not yet analyzed";
        } else {
            if (getDate() == null && !this.rows.isEmpty()) {
                return "false";
            } else {
                return "true";
            }
        }
    }

    public java.util.Date parseDateFromName() {

        String name = getFile().getName();
        if (Objects.isVoid(name)) {
            return null;
        }

        try {
            Matcher nameMatcher = FILE_NAME_PATTERN.matcher(name);
            if (!nameMatcher.matches()) {
                return null;
            }

            // The prefix is nine characters long and is followed by an underscore, so indices 10
            // to 15 hold the six yyMMdd digits; the optional four-digit suffix is ignored.
            String fileDate = name.substring(10, 16);
            DateFormat df = DateFormatHelper.createDateFormat("yyMMdd");
            return df.parse(fileDate);

        } catch (Exception ex) {
            // A parse failure is logged and reported as null, which callers treat as a file
            // without a name date.
            ThrowableUtil.wrap(String.format("The statistics file name '%s' could not be parsed to a date", name), ex)
                    .log();
            return null;
        }
    }

    /**
     * Synchronized so the cached rows and the row-number lists are not rebuilt while another
     * thread reads them. Each call also writes one summary line to the scope, in the column order
     * of getColumnHeaders.
     */
    public synchronized List<TrackingRecord> readRows(TimedAction scope) {

        String dataSourceStatus;

        if (this.rows == null || this.current) {
            analyze();
            dataSourceStatus = "read freshly from file";
        } else {
            dataSourceStatus = "cached data";
        }

        logRow(getFileName(), getFolderName(), dataSourceStatus, String.valueOf(this.headerRowNumbers.size()),
                String.valueOf(this.rows.size()), String.valueOf(this.irrelevantRowNumbers.size()),
                String.valueOf(this.invalidRowNumbers.size()), getStatus(), scope);

        return rows;
    }

    /**
     * Titles for the per-file summary lines written through logRow; the last column carries
     * getStatus.
     */
    public static String[] getColumnHeaders() {
        return new String[] { "FILE", "FOLDER", "DATA SOURCE", "HEADER ROWS", "RELEVANT ROWS", "NONRELEVANT ROWS",
                "INVALID ROWS", "ALL ROWS HAVE THE SAME DATE" };
    }

    public static void logRow(String f, String folder, String source, String headers, String rows, String skipped,
            String invalid, String sameDate, TimedAction scope) {
        scope.addMessage(f, folder, source, headers, rows, skipped, invalid, sameDate);
    }

    public String getFileName() {
        return getFile().getName();
    }

    /**
     * Shows the parent folder, prefixed with the grandparent unless the parent is named "work" or
     * has no parent of its own: /a/b/x.csv gives "a/b", and /a/work/x.csv gives "work".
     */
    public String getFolderName() {
        File f = getFile();

        if (Objects.isVoid(f)) {
            return "";
        }

        String name = "";
        File fileF = f.getParentFile();
        if (!Objects.isVoid(fileF)) {
            File pathF = fileF.getParentFile();
            if ("work".equals(fileF.getName()) || Objects.isVoid(pathF)) {
                name = fileF.getName();
            } else {
                name = pathF.getName() + "/" + fileF.getName();
            }
        }
        return name;
    }

    private void analyze() {

        List<TrackingRecord> relevantRows = new ArrayList<>();

        this.headerRowNumbers.clear();
        this.emptyRowNumbers.clear();
        this.irrelevantRowNumbers.clear();
        this.invalidRowNumbers.clear();

        CsvFile trackingFile = CsvFactory.openFileWithHeader(this.file);

        // An empty file yields an empty record list and leaves date untouched.
        if (trackingFile.isEmpty()) {
            this.rows = new FixedList<>(relevantRows);
            return;
        }

        boolean sameDate = true;
        java.util.Date previousDate = null;

        trackingFile.reset();
        int rowNumber = 0;

        do {
            // Numbering starts at 1 for the first row reached after reset.
            rowNumber += 1;

            CsvRow row = trackingFile.getCurrentRow();

            // Rows are classified in a fixed order: missing row, header row, too few values, then
            // parsing. Each row lands in at most one list, and a row that fails to parse lands in
            // none.
            if (row == null) {
                // no row available
                this.emptyRowNumbers.add(rowNumber);

            } else if (row.hasValidColumns()) {
                // header row
                this.headerRowNumbers.add(rowNumber);

            } else if (row.getValueCount() < TrackingColumn.COUNT) {
                // row incomplete
                this.invalidRowNumbers.add(rowNumber);

            } else {
                // row based on tracking data model
                try {
                    TrackingRecord parsedRow = parseRow(trackingFile, row);

                    // Check date
                    if (sameDate) {
                        // Dates are compared with equals on the full Date value; once one differs,
                        // sameDate stays false and no further rows are checked.
                        java.util.Date date = (java.util.Date) parsedRow.getValue(TrackingColumn.DATE);
                        if (previousDate == null) {
                            previousDate = date;
                        } else if (!previousDate.equals(date)) {
                            sameDate = false;
                        }
                    }

                    // Check request
                    EServerAction request = (EServerAction) parsedRow.getValue(TrackingColumn.REQUEST);
                    // The date check above runs before this test, so irrelevant rows also decide
                    // whether the file has one common date.
                    if (!RELEVANT_ACTIONS.contains(request)) {
                        this.irrelevantRowNumbers.add(rowNumber);
                    } else {
                        relevantRows.add(parsedRow);
                    }
                } catch (Exception ex) {
                    // The row is dropped from every count; the detail message is logged only when
                    // debug logging is enabled.
                    ErrorUtil.handleThrowable(ex);

                    String message = String.format(
                            "TRACKING :: %s - Invalid values in file '%s' at line '%s', values: '%s'%n   caused by: %s",
                            LOG_ERROR_CODE.CSV_ROW_INVALID, this.file.getName(), row.toString(), row.getValuesText(),
                            ex.getLocalizedMessage());
                    if (Logs.UTIL.isDebugEnabled()) {
                        Logs.UTIL.debug(message);
                    }
                }
            }

        } while (trackingFile.next());

        this.rows = new FixedList<>(relevantRows);

        // A java.sql.Date copy is kept only when no two parsed dates differed and at least one
        // non-null date was seen.
        if (sameDate && previousDate != null) {
            this.date = new Date(previousDate.getTime());
        }
    }

    private static TrackingRecord parseRow(CsvFile trackingFile, CsvRow row) {

        TrackingRecord parsedRow = new TrackingRecord(row.getIdentifier());

        for (TrackingColumn column : TrackingColumn.values()) {

            String value = (String) row.evaluate(trackingFile.getColumn(column.getColumnName()));

            // Blank cells leave the column unset in the record instead of storing an empty value.
            if (StringUtils.isBlank(value)) {
                continue;
            }

            Comparable typedValue;
            switch (column) {
                case DATE:
                    // Dates go through TrackingDirectory's parser instead of the column's own
                    // parseValue.
                    typedValue = TrackingDirectory.parseDate(value);
                    break;
                case WEB_SESSION:
                case SYNERGIS_SESSION:
                    // Both session columns are stored as null whenever their cell is not blank.
                    typedValue = null;
                    break;
                default:
                    typedValue = column.parseValue(value);
                    break;
            }

            parsedRow.put(column, typedValue);
        }

        return parsedRow;
    }

    public static String getSeparator() {
        return CsvFile.SEPARATOR;
    }

    /**
     * Non-current files come first, sorted by name ascending, followed by current files sorted by
     * name descending. Equal names fall back to the folder name, and a null argument sorts after
     * this file.
     */
    public int compareWith(TrackingFile other) {
        if (other == null) {
            return -1;
        }

        String myName = getFileName();
        String otherName = other.getFileName();
        boolean currentFile = this.current;
        boolean otherCurrentFile = other.current;

        String myPath = getFolderName();
        String otherPath = other.getFolderName();

        if (currentFile && otherCurrentFile) {
            return myName.equals(otherName) ? myPath.compareTo(otherPath) : otherName.compareTo(myName);
        } else {
            if (currentFile) {
                return 1;
            } else if (otherCurrentFile) {
                return -1;
            } else {
                return myName.equals(otherName) ? myPath.compareTo(otherPath) : myName.compareTo(otherName);
            }
        }
    }

    /**
     * Only file and rows take part in hashCode and equals, so the result can change once readRows
     * has filled rows; date and current play no part.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.file == null) ? 0 : this.file.hashCode());
        result = prime * result + ((this.rows == null) ? 0 : this.rows.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final TrackingFile other = (TrackingFile) obj;
        return equalsContent(other);
    }

    private boolean equalsContent(TrackingFile other) {
        if (this.file == null) {
            if (other.file != null) {
                return false;
            }
        } else if (!this.file.equals(other.file)) {
            return false;
        }

        if (this.rows == null) {
            if (other.rows != null) {
                return false;
            }
        } else if (!this.rows.equals(other.rows)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();
        // Only non-null parts are listed, joined with ", ".
        if (this.file != null) {
            sb.append("file=" + this.file);
        }
        if (this.date != null) {
            sb.append(sb.length() > 0 ? ", " : "");
            sb.append("date=" + this.date);
        }
        if (this.rows != null) {
            sb.append(sb.length() > 0 ? ", " : "");
            sb.append("rows=" + this.rows.size());
        }
        if (current) {
            sb.append(sb.length() > 0 ? ", " : "");
            sb.append("current=true");
        }

        return "TrackingFile [" + sb.toString() + "]";
    }

    @Override
    public int compareTo(Object arg0) {
        return compareWith((TrackingFile) arg0);
    }
}
