/*
 * Groups one editing request's query, target user layer and edit sessions into a single object
 * that callers read back through getters. The constructor stores all three values and then checks
 * the sessions against the layer, so a batch exists even when that check finds a mismatch. The
 * check only runs while info logging is enabled for the editing log. It logs an error, rather than
 * throwing, for each session bound to a different layer.
 */
package com.tormerel.functions.impl.editing.batch;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.impl.AttributeQuery;
import com.tormerel.functions.impl.editing.data.changes.EditSession;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class BaseEditBatch<Q extends AttributeQuery<?>> {

    private final Q source;
    /**
     * The list is kept by reference, so changes the caller makes to it later show through
     * getEditValues.
     */
    private final List<EditSession<?>> editValues;
    private final EditableLayer<?> userLayer;

    public BaseEditBatch(final Q source, final EditableLayer<?> userLayer, final List<EditSession<?>> editValues) {
        this.source = source;
        this.userLayer = userLayer;
        this.editValues = editValues;
        validateEditValues(editValues);
    }

    private void validateEditValues(final List<EditSession<?>> values) {
        // A null list, or info logging being off, skips the whole check.
        if (null == values || !Logs.FUNCTIONS_EDITING.isInfoEnabled()) {
            return;
        }
        for (final EditSession<?> editValue : values) {
            // Sessions with no layer are accepted; only a non-null layer that is a different
            // instance from userLayer is reported.
            if (editValue.getLayer() != null && editValue.getLayer() != userLayer) {
                Logs.FUNCTIONS_EDITING.error("edit values do not refer to the correct user layer");
            }
        }
    }

    public EditableLayer<?> getUserLayer() {
        return userLayer;
    }

    public Q getSource() {
        return source;
    }

    public List<EditSession<?>> getEditValues() {
        return editValues;
    }

    @Override
    public String toString() {
        final ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        builder.append("userLayer", userLayer);
        builder.append("editValues", getEditValues());
        return builder.toString();
    }
}
