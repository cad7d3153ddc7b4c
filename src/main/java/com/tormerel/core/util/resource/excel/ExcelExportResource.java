/*
 * Exports a query result as an xlsx file in the output folder. generate() takes the date format
 * and the date-only flag from the current group project and builds the list of result columns. It
 * then drives an ExcelWriter through a header row, one row per record and the column widths, and
 * writes the workbook to the resource file. Each non-void cell becomes either a link, for columns
 * with a configured field, or a date, number or string cell chosen by the column's type. Numbers
 * are taken from typed record values first and otherwise parsed from text. Parse failures are
 * collected in parseErrors, reported once after all rows, and the raw text is written instead.
 */
package com.tormerel.core.util.resource.excel;

import com.tormerel.comm.fields.EGenericType;
import com.tormerel.comm.util.Objects;
import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProject;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.config.ConfigParameter;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.project.instance.Project;
import com.tormerel.core.project.instance.settings.DateFormats;
import com.tormerel.core.util.ErrorUtil;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.TextUtil;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.TypeCasts;
import com.tormerel.core.util.date.Expiration;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputResource;
import com.tormerel.core.util.net.url.UnresolvedUrl;
import com.tormerel.core.util.net.url2.Url;
import com.tormerel.core.util.net.url2.UrlFactory;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.CliRecordItem;
import com.tormerel.functions.data.RecordSetAdapter;
import com.tormerel.functions.data.raw.DoubleGenericValue;
import com.tormerel.functions.data.raw.GenericValue;
import com.tormerel.functions.data.raw.LongGenericValue;
import com.tormerel.functions.data.raw.ValueSource;
import com.tormerel.functions.geoserver.agsrest.column.AbstractField;
import com.tormerel.functions.impl.AUserResultField;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.impl.externalapp2.ExternalAppBase;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.querying.result.ResultEntry;
import com.tormerel.functions.impl.querying.result.ResultFieldBuilder;
import com.tormerel.functions.precision.DecimalPrecision;
import com.tormerel.gui.builders2.QueryDateFormatter;

import java.io.FileOutputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Human-readable excel export of query results.
 */
public class ExcelExportResource extends OutputResource {

    /** The query result to export. */
    private AbstractQueryResult queryResult;

    /**
     * Supplies the records to export; writeRows walks it with reset, current and hasNext.
     */
    private RecordSetAdapter<AbstractQueryResult, CliRecordItem> valueConverter;
    /**
     * Gives the decimal digits per column and decides whether a field's own Esri number format
     * applies; it is also handed to the date formatter.
     */
    private DecimalPrecision formats;
    /**
     * Set at the start of each generate call from the project settings, and read by formatDate as
     * the date-only flag, so it must be set before any row is written.
     */
    private boolean useEsriFormat;

    private static final Pattern URL_PATTERN = Pattern.compile("^(http://|www.)[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]$");
    /**
     * Matches a comma or dot followed by zero to two, or four or more, digits at the end: "1.5"
     * and "1,23456" match, while "1.234" does not and is read as a thousands group.
     */
    private static final Pattern FRACTION_PATTERN = Pattern.compile("[,.]([0-9]{0,2}|[0-9]{4,})$");

    /** Used as replacement for null values. If <tt>null</tt>, create an empty cell. */
    private String nullText;

    /**
     * Cleared at the start of writeRows and reported once at its end, so each export reports only
     * its own failures.
     */
    private final ParseErrorCollector parseErrors =
        new ParseErrorCollector("Excel Export", Logs.GEOSERVER, "These values will be exported as string cells.", "Consider changing the type of the result field.");

    /**
     * Used by parseDecimal to turn extracted text into a plain number string.
     */
    private final NumberFormatter localParser = NumberFormatter.getInstance();
    private final NumberFormatter plainParser = NumberFormatter.forUserLocale();

    /**
     * Create a new {@link ExcelExportResource} to be persisted as excel-based output file.
     * @param filePath The file path.
     * @param expiry The expiry.
     * @param queryResult The query result.
     * @param recordConverter Iterates over the record items to export.
     * @param numberFormatter A number formatter (used to resolve the correct number of digits for numeric values).
     */
    public ExcelExportResource(String filePath, Expiration expiry, AbstractQueryResult queryResult, RecordSetAdapter<AbstractQueryResult, CliRecordItem> recordConverter, DecimalPrecision numberFormatter) {
        // Places the file in the output folder; getFile and getPath in generate resolve against
        // this.
        super(OutputFolder.OUTPUT, filePath, expiry);
        this.queryResult = queryResult;
        valueConverter = recordConverter;
        formats = numberFormatter;
        // A null marker makes getNullText look up the translation on its first use.
        nullText = null;
    }


    @Override
    public void generate() {
        try {
            // The project supplies the date format used for both date cells and date column
            // widths.
            GroupProject groupProject = GroupProjectSession.requireGroupProject();
            Project project = groupProject.getProject();
            SimpleDateFormat dateFormat = project.getDateFormat();
            // Must be assigned before writeRows, because formatDate reads it for every date cell.
            useEsriFormat = DateFormats.isHideTimeOnAuditFields(project);

            // The order of this list is the column order: header cells, data cells and widths all
            // use position i as column i.
            List<ResultEntry> result = ResultFieldBuilder.buildAllFields(queryResult, groupProject);

            final ExcelWriter xlw = new ExcelWriter(dateFormat);

            String wsName = queryResult.getDisplayName();
            // ExcelWriter makes the name usable as a sheet name before creating the sheet.
            xlw.createSheet(wsName);

            // The header must be written first, because rows are numbered in call order starting
            // at 0.
            writeHeaderRow(xlw, result);
            writeRows(xlw, result);

            // Widths are computed after all rows, so auto-sizing measures the written content.
            writeColumnWidths(xlw, result, dateFormat);

            // The stream is closed even when writing the workbook fails.
            try (FileOutputStream out = new FileOutputStream(getFile())) {
                xlw.writeTo(out);
            }
        }
        catch (Exception e) {
            // Any failure, including I/O errors, is rethrown wrapped together with the resource
            // path.
            throw ThrowableUtil.wrap("failed to persist the resource: " + getPath(), e);
        }
    }

    private void writeRows(final ExcelWriter xlw, List<ResultEntry> result) {
        parseErrors.clear();

        // The body runs once before hasNext is asked, so the record that is current after reset is
        // written first and at least one data row is always written; hasNext is the only call in
        // the loop that can move on to the next record.
        valueConverter.reset();
        do {
            AbstractRecordItem<?> row = valueConverter.current();
            writeRow(xlw, row, result);
        } while (valueConverter.hasNext());

        // Logs all failures collected over every row in one report.
        parseErrors.report();
    }

    private static void writeHeaderRow(final ExcelWriter xlw, List<ResultEntry> result) {
        // Writes row 0, since no row exists yet on the new sheet.
        xlw.nextRow();
        for (ResultEntry col : result) {
            String label = col.displayName;
            // Each nextCell advances one column, so the labels land in columns 0, 1, 2 and so on.
            xlw.nextCell();
            xlw.writeHeader(label);
        }
    }

    private void writeRow(final ExcelWriter xlw, AbstractRecordItem<?> row, List<ResultEntry> result) {
        // One cell is written per result entry, empty ones included, which keeps every data column
        // under its header.
        xlw.nextRow();
        for (ResultEntry param : result) {
            xlw.nextCell();
            writeCell(xlw, row, param);
        }
    }

    private void writeCell(final ExcelWriter xlw, AbstractRecordItem<?> row, ResultEntry col) {
        // The raw value is turned into text first; every branch below works on this text.
        final String pValue = TextUtil.valueOf(row.getValue(col.column));

        // A void value never reaches the link or type logic; it becomes the null marker or a blank
        // cell.
        if (Objects.isVoid(pValue)) {
            writeNullValue(xlw);
        }
        else if (col.hasField()) {
            writeResultCell(xlw, pValue, row, col);
        }
        else {
            writeTypedCell(xlw, pValue, row, col.column);
        }
    }

    private void writeResultCell(ExcelWriter xlw, String pValue, AbstractRecordItem<?> row, ResultEntry col) {
        //-- Field *is* configured:
        ExternalAppBase field = col.field;
        // The URL is filled from this single row, so placeholders take this record's values.
        Url filledUrl = field.resolveUrl(queryResult, Collections.singleton(row));

        // A URL that could not be filled is not linked; the raw text is written instead.
        if (filledUrl instanceof UnresolvedUrl) {
            xlw.writeString(pValue);
        }
        else {
            // The flags change filledUrl itself, so they must be applied before writeLink reads
            // its full URL.
            applyDisplayFlags(field, filledUrl);

            try {
                String anchor = cellText(col.column, pValue, field, filledUrl);
                writeLink(xlw, filledUrl, anchor);
            }
            catch (Exception e) {
                // Any failure while building the link text or the link still leaves the cell with
                // the raw text.
                ErrorUtil.handleThrowable(e);
                xlw.writeString(pValue);
            }
        }
    }

    private static void applyDisplayFlags(ExternalAppBase<?, ? extends ConfigParameter> field, Url filledUrl) {
        if (field.isAddLanguageParam()) {
            UrlFactory.setLanguageParam(filledUrl);
        }
        if (field.isAddClientParam()) {
            UrlFactory.setClientParam(filledUrl);
        }
    }

    private static void writeColumnWidths(final ExcelWriter xlw, List<ResultEntry> result, SimpleDateFormat dateFormat) {
        // Counts in step with the result list, matching the column indices that nextCell produced.
        int colNum = 0;
        for (ResultEntry col : result) {
            xlw.setColumnWidth(colNum, computeColumnWidth(xlw, colNum, col, dateFormat));
            ++colNum;
        }
    }

    private static String cellText(ConfigurableColumn<?> field, String value, ExternalAppBase<?, ? extends ConfigParameter> sfield, Url filledUrl) {
        // The empty default is returned only when filledUrl is null; the result is the link's
        // display text, not its address.
        String anchor = "";
        if (filledUrl != null) {
            // Result-based fields show the column's display name in every row instead of the row's
            // own value.
            if (sfield.isResultBased()) {
                anchor = field.getDisplayName();
            }
            else {
                anchor = value;
            }
        }
        return anchor;
    }

    private void writeTypedCell(final ExcelWriter xlw, String pValue, AbstractRecordItem<?> row, ConfigurableColumn<?> col) {
        // A column with a value converter is treated as the converter's data type rather than its
        // own.
        switch (typeOf(col)) {
        case DATE:
            // Written as formatted text carrying the date style, not as a numeric date.
            String date = formatDate(pValue, col);
            xlw.writeDate(date);
            break;
        case NUMBER_FIXED:
            // The text is parsed only when the record holds no typed numeric value; a null result
            // makes writeNumber fall back to the text.
            Long value = asLong(row, col).orElseGet(() -> parseInteger(pValue, col));
            writeNumber(xlw, value, pValue);
            break;
        case NUMBER_FLOATING:
            // Same order as above: a typed double or long first, then parsing the text.
            Double amount = asDouble(row, col).orElseGet(() -> parseNumber(pValue, col));
            writeNumber(xlw, amount, pValue);
            break;
        default:
            // Text that looks like a URL becomes a link whose address and display text are both
            // the value.
            if (isUrl(pValue)) {
                writeString(xlw, pValue);
            }
            else {
                xlw.writeString(pValue);
            }
            break;
        }
    }

    private static Optional<Long> asLong(AbstractRecordItem<?> row, ConfigurableColumn<?> col) {
        // Try LongGenericValue or DoubleGenericValue.
        Optional<Long> optLong = longFromResult(row, col);
        if (optLong.isPresent()) {
            return optLong;
        }
        // A double is cut toward zero by longValue, so 12.9 gives 12.
        return doubleFromResult(row, col).map(Double::longValue);
    }

    private static Optional<Double> asDouble(AbstractRecordItem<?> row, ConfigurableColumn<?> col) {
        // Try DoubleGenericValue or LongGenericValue.
        Optional<Double> optDouble = doubleFromResult(row, col);
        if (optDouble.isPresent()) {
            return optDouble;
        }
        // A long found instead of a double is widened to a double.
        return longFromResult(row, col).map(Long::doubleValue);
    }

    private static Optional<Long> longFromResult(AbstractRecordItem<?> row, ConfigurableColumn<?> col) {
        // Only a raw value of the long generic type is kept; a missing value or any other type
        // gives empty.
        return ValueSource.find(row, col)
            .flatMap(value -> TypeCasts.castOptional(LongGenericValue.class, value))
            .map(GenericValue::getValue);
    }

    private static Optional<Double> doubleFromResult(AbstractRecordItem<?> row, ConfigurableColumn<?> col) {
        return ValueSource.find(row, col)
            .flatMap(value -> TypeCasts.castOptional(DoubleGenericValue.class, value))
            .map(GenericValue::getValue);
    }

    private static EGenericType resolveType(ExternalAppBase<?, ?> sfield, ConfigurableColumn<?> col) {
        // Result-based fields display the column name, so their width is sized as for strings.
        if (sfield != null && sfield.isResultBased()) {
            return EGenericType.STRING;
        }
        return typeOf(col);
    }

    private static EGenericType typeOf(ConfigurableColumn<?> col) {
        if (ValueConverter.hasConverter(col)) {
            return ValueConverter.converterOf(col).getDataType();
        }
        return col.getGenericType();
    }

    /**
     * Writes the "NULL value" marker, if such is set, or an empty cell, if no marker is set.
     * @param xlw The currently active writer.
     */
    private void writeNullValue(final ExcelWriter xlw) {
        // The marker is translated on first use; a void translation leaves the cell blank.
        String nullTxt = getNullText();
        if (Objects.isVoid(nullTxt)) {
            xlw.writeBlank();
        }
        else {
            xlw.writeString(nullTxt);
        }
    }

    /**
     * Writes the containing <tt>number</tt> or the provided <tt>pValue</tt> as fallback. <br>
     * NOTE: Mind that <tt>number</tt> might be {@code null}.
     * @param xlw The currently active writer.
     * @param number The number to write.
     * @param pValue Fallback value if <tt>number</tt> is {@code null}.
     */
    private static void writeNumber(final ExcelWriter xlw, Number number, String pValue) {
        if (number != null) {
            xlw.writeNumber(number.doubleValue());
        }
        else {
            xlw.writeString(pValue);
        }
    }

    protected static void writeString(final ExcelWriter xlw, String pValue) {
        // Writes a link, not a plain string: the value serves as both the address and the text.
        xlw.writeLink(pValue, pValue);
    }

    protected static void writeLink(final ExcelWriter xlw, Url filledUrl, String anchor) {
        // A null URL gives a null address, which makes ExcelWriter write the text without a
        // hyperlink.
        String urlStr = Optional.ofNullable(filledUrl).map(Url::getFullUrl).orElse(null);
        xlw.writeLink(urlStr, anchor);
    }

    @Deprecated
    private String formatDate(String pValue, ConfigurableColumn<?> col) {
        // Formats the text using the column's settings, the precision source and the date-only
        // flag set in generate.
        return new QueryDateFormatter() //
            .setDateString(pValue) //
            .setField(col) //
            .setDecimalPrecision(formats) //
            .setDateOnly(useEsriFormat) //
            .format();
    }


    @Deprecated
    private Long parseInteger(String pValue, ConfigurableColumn<?> col) {
        try {
            // Separators group thousands, so "1.234" gives 1234; a last group of other than three
            // digits is a fraction, such as "1.5", and counts as a parse failure.
            String number = NumberFormatter.extractNumber(pValue);
            if (number != null && FRACTION_PATTERN.matcher(number).find()) {
                parseErrors.addFailure(col, pValue);
                return null; // Fall back to string value in writeTypedCell(...)...
            }
            // Digits beyond the long range make parseLong throw, which the handler below turns
            // into a recorded failure.
            return Long.parseLong(NumberFormatter.extractDigits(pValue));
        }
        catch (NumberFormatException e) {
            ErrorUtil.handleThrowable(e);
            // Recording the failure puts this value into the report after all rows.
            parseErrors.addFailure(col, pValue);
            return null; // Fall back to string value in writeTypedCell(...)...
        }
    }

    private String getNullText() {
        // The translation is cached after the first lookup; if the lookup yields null, it is
        // repeated on the next call.
        if (nullText == null) {
            LanguageResolver langResolver = InjectorHolder.getInjector().getInstance(LanguageResolver.class);
            nullText = LocalizedMessages.getInstance().translate(langResolver.getUserLanguage(), "RESULT.NULLVALUE", true);
        }
        return nullText;
    }


    @Deprecated
    private Double parseNumber(String pValue, ConfigurableColumn<?> col) {
        if (formats.isEsriPrecisionApplicable(col.getSourceColumn())) {
            // Throws for columns whose source is not a REST field; the exception is not caught
            // here and leaves generate wrapped.
            DecimalFormat esriFormat = getEsriFormat(col);
            if (esriFormat == null) {
                ThrowableUtil.logTrace(Logs.GEOSERVER, "ExcelExport: Mxd-NumberFormat not available. Falling back to exporting the value as String.", null);
                return null; //-- Fall back to export value as string.
            }

            try {
                // DecimalFormat parses from the start of the text and stops at the first character
                // it cannot use, so "12abc" yields 12.
                Number number = esriFormat.parse(pValue);
                return number.doubleValue();
            }
            catch (ParseException e) {
                ThrowableUtil.logDebug(Logs.GEOSERVER, "ExcelExport: failed to parse String " + pValue + " as number with the configured Mxd-NumberFormat. Falling back to exporting the value as String.", e);
                return null; //-- Fall back to export value as string.
            }
        }
        else {
            return parseDecimal(pValue, col);
        }
    }

    @Deprecated
    protected Double parseDecimal(String value, ConfigurableColumn<?> col) {
        String numberWithFraction = NumberFormatter.extractNumber(value);

        // The number of decimal places for the column; 0 when it cannot be resolved.
        int nFraction = formatIndex(col);
        String decimalNumber = DataColumn.toPlainNumber(numberWithFraction, localParser, nFraction);

        // A null from toPlainNumber means the text could not be read as a number.
        if (decimalNumber == null) { //-- number parsing failed!
            parseErrors.addFailure(col, value);
            return null; //-- Return <value> as string.
        }

        // Parses the plain number again with the user-locale formatter; a null result is recorded
        // as a failure but still returned.
        Double parsedNumber = Optional.ofNullable(NumberFormatter.forUserLocale().parseNumber(decimalNumber))
            .map(Number::doubleValue).orElseGet(() -> null);
        if (parsedNumber == null) {
            parseErrors.addFailure(col, value);
        }
        return parsedNumber;
    }

    private int formatIndex(ConfigurableColumn<?> col) {
        // Stays null for columns that are not user result fields, and resolveDecimalDigits then
        // receives null.
        DataColumn dc = null;
        if (col instanceof AUserResultField) {
            dc = ((AUserResultField) col).getSourceColumn();
        }
        Integer valueOf = formats.resolveDecimalDigits(dc);
        return valueOf != null ? valueOf.intValue(): 0; // Unknown number of decimal places.
    }

    private static DecimalFormat getEsriFormat(ConfigurableColumn<?> col) {
        if (col.getSourceColumn() instanceof AbstractField) {
            return ((AbstractField) col.getSourceColumn()).getDecimalFormat();
        }
        else {
            throw ThrowableUtil.create("Esri format is only supported for columns based on REST fields: " + col.getName());
        }
    }

    private static int computeColumnWidth(final ExcelWriter xlw, int colNum, ResultEntry col, SimpleDateFormat dateFormat) {
        //-- calculate optimal column width, by applying a "fortune teller algorithm":
        ExternalAppBase fld = col.field;
        ConfigurableColumn<?> fieldDef = col.column;
        String label = col.displayName;

        // The label length in characters is the starting width, or 0 for a blank label.
        int maxWidth = StringUtils.isBlank(label) ? 0 : label.length();
        EGenericType type = resolveType(fld, fieldDef);
        double corrFactor = 5.0;
        if (type == EGenericType.DATE) {
            // Date columns are measured by the pattern length instead, such as 10 for
            // "dd.MM.yyyy", divided by 7 rather than 5.
            maxWidth = dateFormat.toPattern().length();
            corrFactor = 7.0;
        }

        //-- estimate the column width from the label (or date pattern) length
        int estOptMaxWidth = (int) Math.round(xlw.getColumnWidth(colNum) * (maxWidth / corrFactor));

        xlw.autoSizeColumn(colNum); //-- let POI auto-size the column
        int currentColWidth = xlw.getColumnWidth(colNum);
        int colWidth;
        if (type == EGenericType.DATE) {
            // Date cells hold formatted text, so the larger of the auto-sized width and the
            // pattern estimate is kept.
            colWidth = Math.max(currentColWidth, estOptMaxWidth);
        }
        else { //-- non-date columns keep the auto-sized width unless it is very narrow
            // An auto-sized width under 100 units, less than half a character at 1/256 per
            // character, is replaced by the label estimate.
            colWidth = (currentColWidth < 100) ? estOptMaxWidth : currentColWidth;
        }
        return colWidth;
    }

    /** TRUE iff the passed String looks like a URL. */
    protected static boolean isUrl(String pValue) {
        // Because the pattern is anchored at both ends, find succeeds only when the whole value
        // matches.
        Matcher m = URL_PATTERN.matcher(pValue);
        return m.find();
    }
}
