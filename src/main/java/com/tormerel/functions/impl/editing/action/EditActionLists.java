/*
 * Groups edit changes into three lists by kind (create, update, delete) with no further logic; the
 * lists are fixed at construction and read back only through the getters.
 */
package com.tormerel.functions.impl.editing.action;

import com.tormerel.core.util.ListCopier;

import java.util.List;

public class EditActionLists
{
    private final List<EditChange> createEdits;
    private final List<EditChange> updateEdits;
    private final List<EditChange> deleteEdits;

    public EditActionLists(final List<EditChange> createEdits, final List<EditChange> updateEdits, final List<EditChange> deleteEdits)
    {
        // Each list goes through ListCopier.copy here and again in its getter.
        this.createEdits = ListCopier.copy(createEdits);
        this.updateEdits = ListCopier.copy(updateEdits);
        this.deleteEdits = ListCopier.copy(deleteEdits);
    }

    public List<EditChange> getCreateEdits()
    {
        return ListCopier.copy(createEdits);
    }

    public List<EditChange> getUpdateEdits()
    {
        return ListCopier.copy(updateEdits);
    }

    public List<EditChange> getDeleteEdits()
    {
        return ListCopier.copy(deleteEdits);
    }

}
