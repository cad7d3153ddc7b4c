/*
 * Filters table views down to those usable for one authorizable action. Callers set the action and
 * the items in any order, then build() walks the items once and keeps each table that
 * matchesAction accepts, in iteration order.
 */
package com.tormerel.core.authorization.tables;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.functions.data.table.view.TableView;

import java.util.ArrayList;
import java.util.List;

public class ActionFilterBuilder {

    private EAuthorizableAction action;
    private Iterable<? extends TableView<?>> items;

    public ActionFilterBuilder setAction(final EAuthorizableAction action) {
        this.action = action;
        return this;
    }

    public ActionFilterBuilder setItems(final Iterable<? extends TableView<?>> items) {
        this.items = items;
        return this;
    }

    public List<? extends TableView<?>> build() {

        // If the items were never set, the result is an empty list rather than null.
        if (items == null) {
            return new ArrayList<>();
        }

        List<TableView<?>> filteredItems = new ArrayList<>();

        for (TableView<?> table : items) {
            if (matchesAction(action, table)) {
                filteredItems.add(table);
            }
        }

        return filteredItems;
    }

    protected static boolean matchesAction(final EAuthorizableAction action, final TableView<?> table) {

        // A null action or ANY passes every table. Any action without a case below falls to the
        // default and matches nothing.
        if (action == null || action == EAuthorizableAction.ANY) {
            return true;
        }

        switch (action) {
            case IDENTIFY:
                return table.isEditable();
            case QUERY_ATTRIBUTIVE:
                return table.isQueryable();
            case SELECT_SPATIAL:
                return table.isSpatial();
            default:
                return false;
        }
    }
}
