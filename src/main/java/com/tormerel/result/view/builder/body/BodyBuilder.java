/*
 * Builds the body of a query result view. At construction it reads the recordset's definition and
 * record iterator. It keeps only the visible records and passes them, with the header context and
 * a value formatter, to RecordBuilder, whose records fill a new Type_Gui5_Result_Body. A null
 * definition yields an empty body.
 */
package com.tormerel.result.view.builder.body;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Result_Body;
import com.tormerel.core.authorization.usermgmt.UserManager;
import com.tormerel.core.thread.LogContext;
import com.tormerel.core.thread.LogContextKey;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.functions.impl.tracking.Tracking;
import com.tormerel.functions.impl.cache.DetailBuilder;
import com.tormerel.gui.result.meta.ResultValueFormatter;
import com.tormerel.result.header.HeaderSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BodyBuilder<R extends AbstractQueryResult, T extends AbstractRecordItem<R>> implements ResultBodySource {

    private final R result;
    /**
     * The iterator is used up by the first getBody call, so a later call sees no items.
     */
    private final Iterator<T> items;
    private final HeaderSource context;
    private final ResultValueFormatter converter;

    private BodyBuilder(AbstractRecordset<R, T> recordset, HeaderSource context) {
        this.result = recordset.getDefinition();
        this.items = recordset.recordIterator();
        this.converter = ResultValueFormatter.createFor(recordset);
        this.context = context;
    }

    public static <R extends AbstractQueryResult, T extends AbstractRecordItem<R>> ResultBodySource create(
            AbstractRecordset<R, T> recordset, HeaderSource context) {
        return new BodyBuilder<R, T>(recordset, context);
    }

    @Override
    public Type_Gui5_Result_Body getBody() {
        if (result == null) {
            return new Type_Gui5_Result_Body();
        }
        return buildBody();
    }

    private Type_Gui5_Result_Body buildBody() {
        Type_Gui5_Result_Body body = new Type_Gui5_Result_Body();
        DetailBuilder tracker = null;
        // A tracker is created only when both checks pass. Otherwise null goes to RecordBuilder
        // and nothing is written to the log context.
        if (UserManager.hasReadConnection() && Tracking.isObjectAccessTrackingEnabled()) {
            tracker = new DetailBuilder();
        }
        body.getRecords()
                .addAll(new RecordBuilder<>(selectedItems(), result, context, converter, tracker).getRecords());
        // This runs after RecordBuilder has finished, so the text stored under OBJECT reflects
        // whatever RecordBuilder added to the tracker.
        if (tracker != null) {
            LogContext.setValue(LogContextKey.OBJECT, tracker.toString());
        }
        return body;
    }

    private List<T> selectedItems() {
        // Returns early for an empty iterator. An iterator holding only hidden items still ends in
        // an empty ArrayList.
        if (!items.hasNext()) {
            return Collections.emptyList();
        }
        List<T> list = new ArrayList<>();
        while (items.hasNext()) {
            T item = items.next();
            if (item.isVisible()) {
                list.add(item);
            }
        }
        return list;
    }

}
