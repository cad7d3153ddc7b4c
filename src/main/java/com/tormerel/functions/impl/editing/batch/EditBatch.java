/*
 * Same as BaseEditBatch, with an unchanged constructor, so a batch can be typed as EditBatch while
 * keeping all of the base validation and state.
 */
package com.tormerel.functions.impl.editing.batch;

import com.tormerel.functions.impl.AttributeQuery;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

import java.util.List;

public class EditBatch<Q extends AttributeQuery<?>> extends BaseEditBatch<Q> {

    /**
     * Passes everything to the base, which runs the layer check.
     */
    public EditBatch(final Q source, final EditableLayer<?> userLayer, final List<EditSession<?>> editValues) {
        super(source, userLayer, editValues);
    }

}
