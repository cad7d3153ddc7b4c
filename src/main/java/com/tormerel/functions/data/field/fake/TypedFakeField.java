/*
 * Variant of FakeField with isCalculated final and false, for typed synthetic columns whose values
 * are not computed.
 */
package com.tormerel.functions.data.field.fake;

import com.tormerel.comm.fields.EGenericType;

/**
 * like {@link FakeField} but not calculated.
 */
public class TypedFakeField extends FakeField {

    public TypedFakeField(String identifier, String captionKey, EGenericType type) {
        super(identifier, captionKey, type);
    }

    @Override
    public final boolean isCalculated() {
        return false;
    }

}
