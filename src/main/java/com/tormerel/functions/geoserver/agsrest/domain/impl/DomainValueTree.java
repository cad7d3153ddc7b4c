/*
 * Cursor over the distinct values of a SubtypeDomain, with one DomainNode per key of the given
 * map. Each node is filled with the owning field and the list of subtypes containing that value;
 * addEmptyRow is passed straight to FieldNameCursor.
 */
package com.tormerel.functions.geoserver.agsrest.domain.impl;

import com.tormerel.core.data.DataColumn;
import com.tormerel.core.data.ValueSource;
import com.tormerel.functions.geoserver.agsrest.column.FieldNameCursor;

import java.util.ArrayList;
import java.util.Map;

public class DomainValueTree extends FieldNameCursor {

    public DomainValueTree(SubtypeDomain subtypeDomain, Map<String, ArrayList<String>> codesBySubtype,
            boolean addEmptyRow) {
        super(subtypeDomain, codesBySubtype.keySet(), addEmptyRow);
        populate(subtypeDomain, codesBySubtype);
    }

    private void populate(SubtypeDomain subtypeFilter, Map<String, ArrayList<String>> codesBySubtype) {
        reset();
        // The do-while handles the node that is current after reset before moving on. evaluate
        // returns the node's own value, so that value is the lookup key and the cast argument
        // plays no part.
        do {
            DomainNode node = (DomainNode) current();
            node.setDomain(subtypeFilter.getField());
            node.setCodes(codesBySubtype.get(node.evaluate((DataColumn) subtypeFilter.getField())));
        } while (moveNext());
    }

    protected DomainNode createNode(String value) {
        return new DomainNode(value);
    }

    @Override
    public ValueSource sortAndDedupe() {
        return new DomainValue((DomainNode) current());
    }

    /**
     * Overridden so the cursor's values are DomainNode instances, which the casts in populate and
     * sortAndDedupe expect.
     */
    @Override
    protected ValueSource createValue(String value) {
        return createNode(value);
    }
}
