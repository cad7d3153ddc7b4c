package com.tormerel.functions.impl.cache;

import com.tormerel.comm.util.Objects;
import com.tormerel.core.util.csv.CsvFile;
import com.tormerel.functions.data.AbstractRecordItem;

/**
 * builds row detail by concatenating contained items together using
 * appropriate separators
 */
public class DetailBuilder {
    /**
     * Separates whole entries, while the detail separator splits a view name from its description.
     */
    private static final String entrySeparator = " ## ";
    private static final String detailSeparator = " -- ";

    private final StringBuilder builder = new StringBuilder();

    /**
     * appends two levels of details, separated from previous entries
     */
    public void append2(String viewName, String description) {
        if (builder.length() > 0) {
            builder.append(entrySeparator);
        }
        if (!Objects.isVoid(viewName)) {
            builder.append(viewName);
        }
        // The description is left out when void or equal to the view name, so no repeated text
        // appears.
        if (!Objects.isVoid(description) && !description.equals(viewName)) {
            builder.append(detailSeparator).append(description);
        }
    }

    /**
     * appends the view name and field label of a record item as two levels of details
     */
    public void appendEntry(AbstractRecordItem<?> recordItem) {
        append(recordItem.getViewName(), recordItem.getFieldLabel());
    }

    @Override
    public String toString() {
        // The result is escaped for CSV, so it can be written as one field.
        return CsvFile.escape(builder.toString());
    }

    /**
     * Same as {@link #append2(String, String)}.
     */
    public void append(String viewName, String description) {
        append2(viewName, description);
    }

    /**
     * Same as {@link #append2(String, String)}.
     */
    public void add(String viewName, String description) {
        append2(viewName, description);
    }
}
