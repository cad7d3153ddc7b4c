/*
 * Holds one section as an optional header row and a list of records, with null records skipped.
 * Blankness and isRequired use the same test, whether any record has content. isRepeating reports
 * a header that exists and is not blank. getOrder derives the column count from the header when
 * one is present, otherwise from the first record.
 */
package com.tormerel.functions.impl.formfield.impl;

import com.tormerel.functions.impl.formfield.api.Record2;
import com.tormerel.functions.impl.formfield.api.Row2;
import com.tormerel.functions.impl.formfield.api.Section;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import org.apache.commons.collections.CollectionUtils;

public class BasicTable implements Section {

    private Row2 header;
    private List<Record2> rows = new ArrayList<>();

    public BasicTable() {
    }

    public static Section create(Supplier<BasicTable> sup) {
        return sup.get();
    }

    @Override
    public void addRow(Row2 p) {
        // Each call replaces the previous header rather than adding one, and passing null clears
        // it.
        header = p;
    }

    @Override
    public void addRecord(Record2 p) {
        CollectionUtils.addIgnoreNull(rows, p);
    }

    @Override
    public Row2 getHeader() {
        return header;
    }

    @Override
    public List<Record2> getRecords() {
        return rows;
    }

    @Override
    public boolean isBlank() {
        if (rows.isEmpty()) {
            return true;
        }
        for (Record2 r : rows) {
            if (r.hasContent()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean hasContent() {
        return !isBlank();
    }

    @Override
    public boolean isRepeating() {
        if (header == null || header.isBlank()) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isRequired() {
        // CollectionUtils.isEmpty also treats a null list as empty.
        if (CollectionUtils.isEmpty(rows)) {
            return false;
        }
        for (Record2 r : rows) {
            if (r.hasContent()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getOrder() {
        if (isRepeating()) {
            // The header's field count wins whatever the records hold, e.g. a 3-field header gives
            // 3 even if records have 4 fields.
            return header.getFields().size();
        }
        if (isRequired()) {
            // The first record is used even if it is itself blank, as long as some record has
            // content.
            return rows.get(0).getFields().size();
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (header != null && header.hasContent()) {
            // The header is upper-cased with the English locale so the result does not change with
            // the platform default locale.
            sb.append(String.format("%s%n", header.toString().toUpperCase(Locale.ENGLISH)));
        }
        for (Record2 r : rows) {
            if (r.hasContent()) {
                sb.append(String.format("%s%n", r));
            }
        }
        return sb.toString();
    }

}
