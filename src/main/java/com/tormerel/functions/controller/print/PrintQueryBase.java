/*
 * Base for request-specific classes that turn a print request's selection into a container of
 * record items. Subclasses supply the subaction, the client selection, the record type and the
 * template, and implement getDataCollection. The static helpers build either an empty selection or
 * one filtered by the client selection against the recordset that matches the record type. They
 * also derive the selection patterns and expand them into query key strings.
 */
package com.tormerel.functions.controller.print;

import com.tormerel.comm.beans.wocomm_cs.Record_Type;
import com.tormerel.comm.beans.wocomm_cs.SELECTION_Client;
import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.data.GenIdentifier;
import com.tormerel.functions.controller.base.ControllerFactoryAccess;
import com.tormerel.functions.data.AbstractRecordItem;
import com.tormerel.functions.data.keys.RecordKeys;
import com.tormerel.functions.data.keys.KeyType;
import com.tormerel.functions.data.recordsets.ClientRecords;
import com.tormerel.functions.data.recordsets.MaptipRecords;
import com.tormerel.functions.data.recordsets.RecordsetCollection;
import com.tormerel.functions.data.selection.SelectionBuilder;
import com.tormerel.functions.data.selection.SelectionContainer;
import com.tormerel.functions.impl.CenterResolver;
import com.tormerel.functions.impl.ConfiguredQuery;
import com.tormerel.functions.impl.output.OutputTemplate;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Base for building the record selection of a print request.
 *
 */
public abstract class PrintQueryBase<T extends OutputTemplate<?, ?>> implements ControllerFactoryAccess {
    protected abstract Subaction_List getSubactionList();

    protected abstract SELECTION_Client getSelection();

    protected abstract Record_Type getRecordType();

    protected abstract T getTemplate();

    public abstract SelectionContainer<AbstractRecordItem<AbstractQueryResult>> getDataCollection();

    protected static SelectionContainer<AbstractRecordItem<AbstractQueryResult>> createEmptyQuery() {
        // Produces a container built from an empty record set, for requests that print no records.
        return new SelectionBuilder<AbstractRecordItem<AbstractQueryResult>>().addRecords(Collections.emptySet())
                .build();
    }

    protected SelectionContainer<AbstractRecordItem<AbstractQueryResult>> createQuery() {
        // The request's selection is applied against the recordset chosen by createRecordFilter
        // for the current record type.
        return new SelectionBuilder<AbstractRecordItem<AbstractQueryResult>>()
                .applyClient(getSelection(), createRecordFilter(getRecordType())).build();
    }

    protected static RecordsetCollection<AbstractQueryResult, ?> createRecordFilter(Record_Type recordType) {
        // Only MAPTIP selects maptip records. Every other record type, including null, falls back
        // to client records.
        return recordType == Record_Type.MAPTIP ? MaptipRecords.get() : ClientRecords.get();
    }

    protected static boolean isAllPattern(String[] selectionPatterns) {
        // Only the first pattern is compared with the catch-all "^(.*)", so later patterns are
        // ignored. An empty array throws ArrayIndexOutOfBoundsException.
        return selectionPatterns[0].equals("^(.*)");
    }

    protected static String getEntryId(ConfiguredQuery query) {
        // Queries without an identifier are reported under the fixed text "NoID".
        return query.getIdentifier() != null ? query.getIdentifier().getValue() : "NoID";
    }

    protected static List<String> buildQueryStrings(String[] selectionPatterns, String layerName,
                                                    GenIdentifier queryId, String setIdentifier) {
        // One key string is built per pattern, in the same order. Each is a QUERY key combining
        // the layer name, query id, set identifier and that pattern, so n patterns yield n keys.
        return Stream.of(selectionPatterns)
                .map(fid -> RecordKeys.createKey(KeyType.QUERY, layerName, queryId, setIdentifier, fid).toString())
                .collect(Collectors.toList());
    }

    /**
     * Get the identifier(s) of the selection to print.
     *
     * @return the selection patterns
     */
    protected String[] getSelectionPatterns() {
        // The patterns are whatever CenterResolver parses from the subclass's selection.
        return CenterResolver.parseFidset(getSelection());
    }
}
