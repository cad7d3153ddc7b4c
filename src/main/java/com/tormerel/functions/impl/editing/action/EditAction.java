/*
 * Maps the project's configured edit actions (Editaction_List) onto one enum with classification
 * helpers for feature editing. Each constant wraps one Editaction_List value plus an active flag.
 * The static factories turn a request subaction, a constant name, a label string or an
 * Editaction_List value into a constant, and the instance predicates group constants by whether
 * they produce new features, delete, change geometry or are plain EDIT. Conversions from
 * subactions, labels and Editaction_List values throw for unknown input, while fromName(String)
 * returns null.
 */
package com.tormerel.functions.impl.editing.action;

import com.tormerel.comm.beans.wocomm_cs.Subaction_List;
import com.tormerel.core.config.project.Editaction_List;
import com.tormerel.core.util.ThrowableUtil;

public enum EditAction
{
    CREATE(Editaction_List.CREATE, true),
    EDIT(Editaction_List.EDIT, true),
    DELETE(Editaction_List.DELETE, false),
    COPY(Editaction_List.COPY, true),
    COPY_FROM(Editaction_List.COPY_FROM, true),
    COPY_FROM_TEMPLATE(Editaction_List.COPY_FROM_TEMPLATE, true),
    COPY_FROM_M(Editaction_List.COPY_FROM_M, true),
    EDIT_BY_M(Editaction_List.EDIT_BY_M, true),
    MERGE(Editaction_List.MERGE, false),
    MERGE___MULTI_PART(Editaction_List.MERGE___MULTI_PART, false),
    EXPLODE___MULTI_PART(Editaction_List.EXPLODE___MULTI_PART, false),
    SPLIT(Editaction_List.SPLIT, false),
    CUT___MULTI_PART(Editaction_List.CUT___MULTI_PART, false);

    private final Editaction_List editAction;
    /**
     * Set per constant: DELETE, MERGE, SPLIT and the three multi-part actions are created with
     * false, all others with true.
     */
    private final boolean active;

    private EditAction(final Editaction_List action, final boolean isActive)
    {
        editAction = action;
        active = isActive;
    }

    public boolean isActive()
    {
        return active;
    }

    /**
     * Each listed subaction maps to one constant, the feature and multi-feature variants of EDIT
     * and COPYFROM collapsing together; null and any unlisted subaction throw, and CREATE,
     * COPY_FROM_TEMPLATE and COPY_FROM_M are never returned here.
     */
    public static EditAction fromSubaction(final Subaction_List subaction)
    {
        if (subaction == null)
        {
            throw ThrowableUtil.wrap("invalid subaction for conversion to edit-action (subaction: null)", (Throwable) null);
        }

        switch (subaction)
        {
            case EDIT___FEATURE:
            case EDIT___MULTIFEATURE:
                return EDIT;

            case DELETE___FEATURE:
                return DELETE;

            case SPLIT___FEATURE:
                return SPLIT;

            case MERGE___FEATURE:
                return MERGE;

            case MERGE___MULTIPART___FEATURE:
                return MERGE___MULTI_PART;

            case EXPLODE___MULTIPART___FEATURE:
                return EXPLODE___MULTI_PART;

            case CUT___MULTIPART___FEATURE:
                return CUT___MULTI_PART;

            case COPY___FEATURE:
                return COPY;

            case COPYFROM___FEATURE:
            case COPYFROM___MULTIFEATURE:
                return COPY_FROM;

            case EDITBYM___FEATURE:
                return EDIT_BY_M;
        }

        throw ThrowableUtil.wrap("invalid subaction for conversion to edit-action (subaction: " + subaction + ")", (Throwable) null);
    }

    /**
     * Matches the Java constant name of the wrapped Editaction_List ignoring case, e.g.
     * "copy_from" gives COPY_FROM; unlike the label lookups it returns null when nothing matches,
     * including for null.
     */
    public static EditAction fromName(final String name)
    {
        for (final EditAction action : values())
        {
            if (action.getEditAction().name().equalsIgnoreCase(name) == true)
            {
                return action;
            }
        }
        return null;
    }

    /**
     * The action of the configured edit action; same as {@link #fromEditAction(Editaction_List)}.
     */
    public static EditAction fromName(final Editaction_List editaction)
    {
        return fromEditAction(editaction);
    }

    /**
     * The action of the request's editaction attribute, matched against the project action's label
     * ignoring case ("copyfrom" is {@link Editaction_List#COPY_FROM}); null for a request without one.
     */
    public static EditAction fromEditAction(final String editaction)
    {
        if (editaction == null)
        {
            return null;
        }
        for (final Editaction_List value : Editaction_List.values())
        {
            if (value.value().equalsIgnoreCase(editaction))
            {
                return fromEditAction(value);
            }
        }
        throw new IllegalArgumentException("Not supported edit action " + editaction);
    }

    /**
     * Linear search for the constant wrapping the given value; a value that no constant wraps
     * throws IllegalArgumentException.
     */
    public static EditAction fromEditAction(final Editaction_List editaction)
    {
        for (final EditAction action : values())
        {
            if (action.getEditAction().equals(editaction) == true)
            {
                return action;
            }
        }
        throw new IllegalArgumentException("Not supported edit action " + editaction.name());
    }

    /**
     * Same as {@link #getEditAction()}.
     */
    public Editaction_List toEditactionList()
    {
        return getEditAction();
    }

    public Editaction_List getEditAction()
    {
        return editAction;
    }

    /**
     * True for creation and the copy actions plus EXPLODE___MULTI_PART, MERGE, MERGE___MULTI_PART
     * and SPLIT; EDIT, EDIT_BY_M, DELETE and CUT___MULTI_PART give false.
     */
    public boolean producesNewFeatures()
    {
        switch (this)
        {
            case CREATE:
            case COPY:
            case COPY_FROM:
            case COPY_FROM_TEMPLATE:
            case COPY_FROM_M:
            case EXPLODE___MULTI_PART:
            case MERGE:
            case MERGE___MULTI_PART:
            case SPLIT:
                return true;

            default:
                return false;
        }
    }

    public boolean isNewFeatureAction()
    {
        return producesNewFeatures();
    }

    public boolean isDelete()
    {
        switch (this)
        {
            case DELETE:
                return true;

            default:
                return false;
        }
    }

    /**
     * True for EDIT and the merge, split, explode and cut actions; EDIT_BY_M, DELETE, CREATE and
     * the copy actions count as no geometry change.
     */
    public boolean isGeometryChange()
    {
        switch (this)
        {
            case EXPLODE___MULTI_PART:
            case MERGE:
            case MERGE___MULTI_PART:

            case SPLIT:
            case EDIT:
            case CUT___MULTI_PART:
                return true;

            default:
                return false;
        }
    }

    /**
     * Only EDIT itself counts; EDIT_BY_M does not.
     */
    public boolean isEdit()
    {
        switch (this)
        {
            case EDIT:
                return true;

            default:
                return false;
        }
    }
}
