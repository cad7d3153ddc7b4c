/*
 * Builds a CSV export in memory when constructed, and writes it out when the PersistedResource
 * base calls writeContent. The constructor collects the exported columns (always exported, or not
 * hidden) in column order. It copies their names and labels into parallel arrays, then walks the
 * row iterator, creating one String array per row. Each cell is formatted by ValueFormatter, and a
 * blank result is replaced by the localized null text. Output is one label line followed by one
 * line per row, each ended by '\n', in the system default charset.
 */
package com.tormerel.core.util.export.format;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import com.tormerel.core.application.InjectorHolder;
import com.tormerel.core.authorization.GroupProjectSession;
import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.core.data.iterator.RowIterator;
import com.tormerel.core.project.instance.settings.DateFormats;
import com.tormerel.core.util.CharsetType;
import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.csv.CsvFile;
import com.tormerel.core.util.date.Expiration;
import com.tormerel.core.util.i18n.LanguageResolver;
import com.tormerel.core.util.i18n.LocalizedMessages;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.persisted.PersistedResource;
import com.tormerel.functions.impl.AbstractResultColumn;
import com.tormerel.functions.impl.ConfigurableColumn;
import com.tormerel.functions.precision.DecimalPrecision;

/**
 * Generates a csv export file. The newline token used is <tt>'\n'</tt>.
 */
public final class CsvExporter extends PersistedResource {

    /**
     * Resolved once per exporter from the current user's language; every blank cell gets this
     * text.
     */
    private final String nullText = LocalizedMessages.getInstance()
            .translate(
            InjectorHolder.getInjector().getInstance(LanguageResolver.class).getUserLanguage(),
            "RESULT.NULLVALUE", true);

    /**
     * Parallel to columnLabels: index i of both arrays describes the same column, and cell i of
     * every row belongs to that column.
     */
    private final String[] columnKeys;
    private final String[] columnLabels;

    /**
     * One array per iterator row, each of length columnKeys.length; a slot that no column sets
     * stays null.
     */
    private final List<String[]> rows;

    /**
     * Read from the current project session when the exporter is built; ValueFormatter passes it
     * on as the hide-time flag for date cells.
     */
    private boolean supportsEsri = DateFormats.isHideTimeOnAuditFields(GroupProjectSession.getCurrent().getProjectInstance());

    /**
     * bearbeitet ein ResultSet und bereitet das Resultat
     * für das angegebene File vor.
     */
    public CsvExporter(String fileTitle, Expiration expirationDate, AbstractResultColumn<?> resultColumns,
                       RowIterator rowIterator, DecimalPrecision decimalPrecision) {
        super(OutputFolder.OUTPUT, fileTitle, expirationDate);

        // The map is insertion-ordered, so header positions follow the order of getColumns().
        HashMap<String, String> headerData = buildHeaderMap(resultColumns);

        // initialize header
        columnKeys = new String[headerData.size()];
        columnLabels = new String[headerData.size()];
        // Headers must be filled before fillRows, because addRow sizes each row from columnKeys
        // and setValue finds the slot by searching columnKeys.
        fillHeaders(headerData);

        // initialize data rows
        rows = new ArrayList<String[]>();
        // rows has to exist before this call, since addRow appends to it.
        fillRows(rowIterator, resultColumns, decimalPrecision);
    }

    /**
     * Copies entries in the map's iteration order, so the label at index i always pairs with the
     * key at index i.
     */
    private void fillHeaders(HashMap<String, String> headerData) {
        int i = 0;
        for (Map.Entry<String, String> singleHeader : headerData.entrySet()) {
            columnKeys[i] = singleHeader.getKey();
            columnLabels[i] = singleHeader.getValue();
            i++;
        }
    }

    private void fillRows(final RowIterator rowIterator, AbstractResultColumn<?> resultColumns, final DecimalPrecision decimalPrecision) {

        final NumberFormatter numberFormatter = NumberFormatter.getInstance();
        final NumberFormatter userLocaleFormatter = NumberFormatter.forUserLocale();

        rowIterator.reset();
        // After reset() the current row is processed before next() is first called, so at least
        // one data row is always added.
        do {
            // The row is appended first because setValue always writes into the last array in
            // rows.
            addRow();
            processRow(rowIterator.current(), resultColumns, decimalPrecision, numberFormatter, userLocaleFormatter);
        } while (rowIterator.next());
    }

    /**
     * For each exported column: read the raw value, format it for its data type, replace a blank
     * result, and store it at the column's slot.
     */
    private void processRow(final ValueSource data, final AbstractResultColumn<?> resultColumns,
                            final DecimalPrecision decimalPrecision, final NumberFormatter numberFormatter,
                            final NumberFormatter userLocaleFormatter) {
        for (ConfigurableColumn<?> column : resultColumns.getColumns()) {
            if (isExported(column)) {
                setValue(column, nullToDefault(
                        ValueFormatter.format(
                                readValue(data, column),
                                resultColumns,
                                column,
                                decimalPrecision,
                                supportsEsri,
                                numberFormatter,
                                userLocaleFormatter
                        ))
                );
            }
        }
    }

    /**
     * Always-exported wins over hidden, so a hidden column that is always exported is still
     * included. buildHeaderMap and processRow share this test, which keeps cells aligned with
     * headers.
     */
    private static boolean isExported(final ConfigurableColumn<?> column) {
        return column.isAlwaysExported() || !column.isHidden();
    }

    private static Object readValue(final ValueSource data, final ConfigurableColumn<?> column) {
        return data.getValue(column);
    }

    private String nullToDefault(final String value) {
        // isBlank is true for null, "" and whitespace-only text, so a formatted value of "  " is
        // also exported as nullText.
        return (StringUtils.isBlank(value)) ? nullText : value;
    }

    private static HashMap<String, String> buildHeaderMap(AbstractResultColumn<?> resultColumns) {
        // A LinkedHashMap behind the HashMap type keeps column order. If two columns share a name,
        // the later label replaces the earlier one, but the first position is kept.
        final HashMap<String, String> headerData = new LinkedHashMap<String, String>();

        for (ConfigurableColumn<?> column : resultColumns.getColumns()) {
            if (isExported(column)) {
                headerData.put(column.getName(), column.getLabel());
            }
        }
        return headerData;
    }

    private void addRow() {
        // The new row starts with every cell null until setValue fills it.
        rows.add(new String[columnKeys.length]);
    }

    private void setValue(DataColumn column, String value) {
        String[] row = rows.get(rows.size() - 1);
        // Map keys are unique, so at most one slot matches; the scan costs one comparison per
        // column for each cell.
        for (int i = 0; i < columnKeys.length; i++) {
            if (columnKeys[i].equals(column.getName())) {
                row[i] = value;
            }
        }
    }

    private static void writeLine(final Writer writer, final String[] value) throws IOException {
        writer.write(CsvFile.toLine(value));
        // The newline is always '\n', whatever the platform separator.
        writer.write('\n');
    }

    @Override
    protected void writeContent(Writer writer) throws IOException {
        // Only labels are written as the header; the column keys serve just to place cells.
        writeHeaderRow(writer);
        writeDataRows(writer);
    }

    private void writeHeaderRow(final Writer writer) throws IOException {
        writeLine(writer, columnLabels);
    }

    private void writeDataRows(final Writer writer) throws IOException {
        for (int j = 0; j < rows.size(); j++) {
            writeLine(writer, rows.get(j));
        }
    }

    @Override
    protected CharsetType getCharset() {
        // The file is encoded in the JVM's default charset, so its bytes can differ between
        // servers.
        return CharsetType.SYSTEM_DEFAULT;
    }

}
