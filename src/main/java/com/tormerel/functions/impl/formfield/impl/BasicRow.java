/*
 * Holds one record as an ordered list of fields plus an insertion-ordered set of nested sections,
 * and skips null arguments when either is added. Blankness checks the nested sections first and
 * then the fields, and hasContent is its negation. toString lays the fields out in fixed-width
 * columns and then appends each nested section that has content, separated by blank lines.
 */
package com.tormerel.functions.impl.formfield.impl;

import com.tormerel.functions.impl.formfield.api.Field2;
import com.tormerel.functions.impl.formfield.api.Record2;
import com.tormerel.functions.impl.formfield.api.Section;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.Supplier;

import org.apache.commons.collections.CollectionUtils;

public class BasicRow implements Record2 {

    private List<Field2> cells = new ArrayList<>();
    /**
     * The LinkedHashSet keeps sections in the order they were added and drops a section that
     * equals one already present.
     */
    private Collection<Section> tables = new LinkedHashSet<>(1);

    public BasicRow() {
    }

    public static Record2 create(Supplier<BasicRow> sup) {
        return sup.get();
    }

    @Override
    public void addFields(Field2 p, Field2... cells) {
        CollectionUtils.addIgnoreNull(this.cells, p);
        for (Field2 c : cells) {
            CollectionUtils.addIgnoreNull(this.cells, c);
        }
    }

    @Override
    public void addSections(Section p, Section... tables) {
        CollectionUtils.addIgnoreNull(this.tables, p);
        for (Section t : tables) {
            CollectionUtils.addIgnoreNull(this.tables, t);
        }
    }

    @Override
    public List<Field2> getFields() {
        return cells;
    }

    @Override
    public Collection<Section> getSections() {
        return tables;
    }

    @Override
    public boolean isComplete() {
        return !tables.isEmpty();
    }

    @Override
    public boolean isBlank() {
        // A nested section with content makes the row non-blank even when every field is empty. If
        // all sections are blank, the fields decide.
        if (isComplete()) {
            for (Section t : tables) {
                if (t.hasContent()) {
                    return false;
                }
            }
        }
        // No fields and no section with content counts as blank.
        if (cells.isEmpty()) {
            return true;
        }
        for (Field2 c : cells) {
            if (c.hasContent()) {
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
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Field2 c : cells) {
            // Each field is left-justified to at least 30 characters and followed by "| ". Longer
            // values are not cut, so later columns shift right.
            sb.append(String.format("%-30s| ", c));
        }
        for (Section t : tables) {
            if (t.hasContent()) {
                // Each section that has content is preceded by two line separators. Blank sections
                // are left out of the text.
                sb.append(String.format("%n%n%s", t));
            }
        }
        return sb.toString();
    }

}
