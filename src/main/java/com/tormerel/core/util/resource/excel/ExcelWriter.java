package com.tormerel.core.util.resource.excel;

import java.awt.Color;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Optional;

import org.apache.poi.common.usermodel.HyperlinkType;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Hyperlink;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.DefaultIndexedColorMap;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * The {@link ExcelWriter} is a convenience class providing methods for easily creating (often formatted) Excel files.
 */
public class ExcelWriter {

    private final XSSFWorkbook workbook;
    private final CreationHelper helper;
    private final CellStyle dateStyle;
    private final CellStyle headerStyle;
    private final CellStyle numberStyle;
    private final CellStyle linkStyle;
    private Sheet sheet;
    private Row row;
    private Cell cell;

    /**
     * Create a new {@link ExcelWriter} for generating Excel output.
     */
    public ExcelWriter(SimpleDateFormat dateFormat) {
        workbook = new XSSFWorkbook();
        helper = workbook.getCreationHelper();
        headerStyle = createHeaderStyle(workbook);
        dateStyle = createDateStyle(workbook, helper, dateFormat);
        numberStyle = createPlainStyle(workbook);
        linkStyle = createLinkStyle(workbook);
    }



    /**
     * Add a new worksheet to the workbook.
     */
    public void createSheet(String name) {
        // The row and cell cursors restart at zero on each new sheet, so nextRow() begins at row
        // 0.
        row = null;
        cell = null;
        sheet = workbook.createSheet(safeSheetName(name));
    }

    /**
     * Go prepare a new line/row. {@link #nextCell()} must be called for creating and writing the first cell.
     */
    public void nextRow() {
        cell = null;
        // Rows follow on from the last one this writer created, for example 0, 1, 2, and never
        // skip a row.
        int nextRow = row == null ? 0 : row.getRowNum() + 1;
        row = sheet.createRow(nextRow);
    }

    /**
     * Go prepare a new cell. {@link #writeHeader(String)}, etc. can be called when the new cell is active.
     */
    public void nextCell() {
        // Needs a prior nextRow(); if row is null this throws. The column index restarts at 0
        // after each nextRow().
        int nextCell = cell == null ? 0 : cell.getColumnIndex() + 1;
        cell = row.createCell(nextCell);
    }

    /**
     * Write the content of the current cell as header text.
     * @param text The cell text.
     */
    public void writeHeader(String text) {
        // All write methods act on the cell made by the last nextCell(); if none exists they
        // throw.
        cell.setCellValue(text);
        cell.setCellStyle(headerStyle);
    }

    /**
     * Write the content of the current cell as String. The cell type of the active cell is set to string.
     * @param text The cell text.
     */
    public void writeString(String text) {
        // The type is set before the value so the cell keeps string type even if it held another
        // type before.
        cell.setCellType(CellType.STRING);
        cell.setCellValue(text);
    }

    /**
     * Mark the content of the current cell as blank. Use this whenever you <i>intentionally</i>
     * leave a "void" cell without content (if a cell's value is not explicitly set, you won't even notice that there
     * is a cell).
     */
    public void writeBlank() {
        cell.setCellType(CellType.BLANK);
    }

    /**
     * Set the content of the current cell as String link.
     * @param anchor The link address (optional). If {@code null}, no link is attached and only the text is written.
     * @param text The text (used for display).
     */
    public void writeLink(String anchor, String text) {
        cell.setCellType(CellType.STRING);
        // The URL hyperlink is attached only with an address: a link without one cannot be written.
        Hyperlink hLink = helper.createHyperlink(HyperlinkType.URL);
        if (anchor != null) {
            hLink.setAddress(anchor);
            cell.setHyperlink(hLink);
        }
        cell.setCellStyle(linkStyle);
        cell.setCellValue(text);
    }

    /**
     * @return The link's address or empty, if there is no current cell or it has no link.
     */
    public Optional<String> getLinkAddress() {
        // Empty when there is no cell or no hyperlink; the address itself may also be null.
        return currentLink().map(Hyperlink::getAddress);
    }

    /**
     * @return The link's type or empty, if there is no current cell or it has no link.
     */
    public Optional<HyperlinkType> getLinkType() {
        return currentLink().map(Hyperlink::getType);
    }

    /**
     * @return The cell text or empty, if there is no current cell.
     */
    public Optional<String> getCellText() {
        // Reading a numeric cell as text throws inside POI instead of returning empty.
        return currentCell().map(Cell::getStringCellValue);
    }

    private Optional<Cell> currentCell() {
        return Optional.ofNullable(cell);
    }

    private Optional<Hyperlink> currentLink() {
        return currentCell().map(Cell::getHyperlink);
    }

    /**
     * Set the content of the current cell as numerical value.
     * @param val The numerical value.
     */
    public void writeNumber(double val) {
        cell.setCellType(CellType.NUMERIC);
        cell.setCellStyle(numberStyle);
        cell.setCellValue(val);
    }

    /**
     * Set the content of the current cell as date, displayed according to the given format.
     * @param dateVal The date to add (must comply with the specified format).
     */
    public void writeDate(String dateVal) {
        // Stored as text, not as a date number, so the date style's format does not reformat it;
        // the string must already be formatted.
        cell.setCellType(CellType.STRING);
        cell.setCellStyle(dateStyle);
        cell.setCellValue(dateVal);
    }

    /**
     * See {@link Sheet#getColumnWidth(int)}. NOTE: Because this method returns the currently set column width, it might
     * be useful to call {@link #autoSizeColumn(int)} before invoking {@code getColumnWidth()}.
     * @param column The column.
     * @return The width, measured in 1/256ths of a character width.
     */
    public int getColumnWidth(int column) {
        // Units are 1/256 of a character, so 2560 is about ten characters wide.
        return sheet.getColumnWidth(column);
    }

    /**
     * See {@link Sheet#setColumnWidth(int, int)}.
     * @param column The column.
     * @param widthUnits The width, measured in 1/256ths of a character width.
     */
    public void setColumnWidth(int column, int widthUnits) {
        sheet.setColumnWidth(column, widthUnits);
    }

    /**
     * See {@link Sheet#autoSizeColumn(int)}.
     * @param column The column to auto-size (by tries to calculate the optimal width for the passed <tt>column</tt>,
     *    depending on the content of the latter).
     */
    public void autoSizeColumn(int column) {
        sheet.autoSizeColumn(column);
    }

    /**
     * Write the generated workbook to a stream.
     * @param os The stream.
     * @throws IOException If any error signals during write.
     */
    public void writeTo(OutputStream os) throws IOException {
        workbook.write(os);
    }


    private static String safeSheetName(String rawString) {
        // Colons are replaced with spaces before POI's own clean-up, so a name like "a:b" becomes
        // "a b" and not a name with another character put in.
        String s = rawString.replace(':', ' ');
        return WorkbookUtil.createSafeSheetName(s);
    }

    /* STYLES: */

    protected static CellStyle createLinkStyle(Workbook wb) {
        CellStyle style = wb.createCellStyle();
        Font font = wb.createFont();
        font.setUnderline(Font.U_SINGLE);
        font.setColor(IndexedColors.BLUE.getIndex());
        style.setFont(font);
        return style;
    }

    private static CellStyle createPlainStyle(Workbook wb) {
        return wb.createCellStyle();
    }

    private static CellStyle createDateStyle(Workbook wb, CreationHelper helper, SimpleDateFormat shortDateFormat) {
        CellStyle dateStyle = wb.createCellStyle();
        // The Java date pattern is reused as an Excel number format, so this only works where the
        // two syntaxes agree.
        String format = shortDateFormat.toPattern();
        dateStyle.setDataFormat(helper.createDataFormat().getFormat(format));
        return dateStyle;
    }

    private static CellStyle createHeaderStyle(XSSFWorkbook wb) {
        Font font = wb.createFont();
        font.setItalic(true);
        font.setBold(true);
        XSSFCellStyle headerStyle = wb.createCellStyle();
        // Solid fill is needed for the foreground colour to show.
        headerStyle.setFillForegroundColor(new XSSFColor(new Color(211, 230, 255), new DefaultIndexedColorMap())); //-- light blue
        headerStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
        headerStyle.setFont(font);
        return headerStyle;
    }
}
