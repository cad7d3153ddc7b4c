/*
 * Turns a query recordset into the header and body of a GUI result. create checks the recordset,
 * its iterator and its definition for null. It then builds the header source first and hands it to
 * the body source, and the two getters delegate to those sources.
 */
package com.tormerel.result.builder;

import com.tormerel.comm.beans.wogui_5.Type_Gui5_Result_Body;
import com.tormerel.comm.beans.wogui_5.Type_Gui5_Result_Header;
import com.tormerel.functions.data.recordset.AbstractRecordset;
import com.tormerel.functions.impl.querying.result.AbstractQueryResult;
import com.tormerel.result.view.builder.body.BodyBuilder;
import com.tormerel.result.view.builder.body.ResultBodySource;
import com.tormerel.result.header.HeaderSource;
import com.tormerel.result.header.ResultHeaderBuilder;

import org.apache.commons.lang3.Validate;

public class QueryResultBuilder implements ResultBuilder {

    private final HeaderSource header;
    private final ResultBodySource body;

    private QueryResultBuilder(AbstractRecordset<AbstractQueryResult, ?> recordset) {
        // Validate.notNull throws NullPointerException, so a recordset without an iterator or a
        // definition fails here rather than later, when the body is built.
        Validate.notNull(recordset.recordIterator());
        Validate.notNull(recordset.getDefinition());
        this.header = ResultHeaderBuilder.create(recordset);
        // The body takes its attribute names from this header source, so the header must exist
        // before the body is built.
        this.body = BodyBuilder.create(recordset, header);
    }

    public static ResultBuilder create(AbstractRecordset<AbstractQueryResult, ?> recordset) {
        Validate.notNull(recordset);
        return new QueryResultBuilder(recordset);
    }

    @Override
    public Type_Gui5_Result_Header getHeader() {
        return header.createHeader();
    }

    @Override
    public Type_Gui5_Result_Body getBody() {
        return body.getBody();
    }

}
