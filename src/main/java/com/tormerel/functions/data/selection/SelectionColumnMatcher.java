/*
 * Tests whether any selected record's recordset has the numbered fake column named by
 * FakeFields.NUMBERED_SK_FIELD.
 */
package com.tormerel.functions.data.selection;

import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.field.fake.FakeFields;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.function.Predicate;

public class SelectionColumnMatcher<R extends AbstractRecordItem<AbstractQueryResult>> {


    /**
     * Find out whether there's at least one fake column
     */
    public boolean hasFakeColumn(SelectionContainer<R> selection) {
        return selection.getAllRecords().stream().anyMatch(fakeColumnPredicate());
    }

    private Predicate<R> fakeColumnPredicate() {
        // A record matches when looking up that column name on its recordset returns something
        // other than null.
        return item -> item.getRecordSet().getColumn(FakeFields.NUMBERED_SK_FIELD.getName()) != null;
    }



}
