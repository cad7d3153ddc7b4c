/*
 * Turns the read-only columns of a layer into a one-pass sequence of equality search items
 * combined with AND. The constructor matches each such column to the data layer's field of the
 * same name and keeps an iterator over the resulting entries. hasNext and next walk that iterator,
 * and next builds each item through SearchFieldFactory.createEquals.
 */
package com.tormerel.gui5.condition;

import com.tormerel.core.data.DataColumn;
import com.tormerel.functions.data.field.FilterableField;
import com.tormerel.functions.geoserver.ConfigurableLayer;
import com.tormerel.gui5.catalog.SearchFieldEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Contains the fields resulted from the attribute fields of columns
 *
 */
public class ColumnSearchItems implements SearchItemIterator {

    private final Iterator<SearchFieldEntry> fields;

    public ColumnSearchItems(ConfigurableLayer<?> layer) {
        List<SearchFieldEntry> searchFields = new ArrayList<>();
        // Columns that are not read-only are left out, so a layer with none gives an empty
        // iterator.
        for (DataColumn dc : layer.getColumns()) {
            if (dc.isReadOnly()) {
                final FilterableField field = layer.getDataLayer().getField(dc.getName());
                searchFields.add(new SearchFieldEntry(field, null) {
                    @Override
                    public String getId() {
                        // The entry id is the field identifier as text, not the column name.
                        return String.valueOf(field.getIdentifier());
                    }
                });
            }
        }
        // Only the iterator is kept, so the items can be walked once; a second pass needs a new
        // instance.
        this.fields = searchFields.iterator();
    }

    @Override
    public LogicalOperator getOperator() {
        return LogicalOperator.SYN___AND;
    }

    @Override
    public Boolean getNegated() {
        return null;
    }

    @Override
    public boolean hasNext() {
        return fields.hasNext();
    }

    public SearchItem nextItem() {
        SearchFieldEntry entry = fields.next();
        if (entry == null) {
            return null;
        }
        return SearchFieldFactory.createEquals(entry);
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isMappable() {
        return true;
    }

    @Override
    public boolean isForceAll() {
        return false;
    }

    @Override
    public SearchItem next() {
        return nextItem();
    }

}
