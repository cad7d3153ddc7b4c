/*
 * Answers a starts-with suggestion for one field by passing the first filter parameter and the
 * field's lookup options to the field's value converter as a like query.
 */
package com.tormerel.functions.controller.query;

import com.tormerel.comm.beans.wocomm_cs.SYN_STARTSWITH_Client;
import com.tormerel.core.data.ValueConverter;
import com.tormerel.core.data.ValueList;
import com.tormerel.functions.data.field.FilterableField;

public class FieldSuggestionProvider implements SuggestionProvider {
    private final FilterableField field;

    public FieldSuggestionProvider(FilterableField f) {
        this.field = f;
    }

    @Override
    public ValueList suggest(SYN_STARTSWITH_Client filter) {
        String input = filter.getPS().get(0);

        ValueConverter cvt = ValueConverter.converterOf(field);
        // With no converter for the field, null is returned, and the caller then runs a normal
        // value query instead.
        return cvt != null ? cvt.buildLikeQuery(input, field.getLookupOptions()) : null;
    }
}
