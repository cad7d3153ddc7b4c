package com.tormerel.functions.impl.editing.action;

import com.tormerel.core.config.project.Editaction_List;

import java.util.List;

/**
 * Tracks edit actions for one layer, user and session, and answers whether an action is allowed
 * and whether editing is finished.
 */
public interface EditActionHandler
{
    void checkSupportedActions();

    void disableGeometryEditing(final String reason);

    void disableCreateActions(final String reason);

    void disableDeleteActions(final String reason);

    void disableChangeActions(final String reason);

    void recordAction(final EditAction newEditAction, final String objectGuid);

    Editaction_List getEditAction();

    List<Editaction_List> getEditActions();

    boolean isReady();

    boolean isAllowed(EditAction editAction);

    boolean isCompleted();

    boolean isModified();

    /**
     * True if no edit action is left (none configured, or all removed): the layer cannot be edited.
     */
    default boolean isMisconfigured() {
        return isCompleted();
    }

    /**
     * The edit actions still allowed; same as {@link #getEditActions()}.
     */
    default List<Editaction_List> getActions() {
        return getEditActions();
    }

    /**
     * Disables the geometry editing (the actions that create features or change geometries, but edits) for the
     * reason given; same as {@link #disableGeometryEditing(String)}.
     */
    default void disable(final String reason) {
        disableGeometryEditing(reason);
    }

    /**
     * True if an action that creates features or changes geometries is still allowed.
     */
    default boolean isGeometryEnabled() {
        for (final Editaction_List editAction : getEditActions()) {
            final EditAction action = EditAction.fromEditAction(editAction);
            if (action != null && (action.isNewFeatureAction() || action.isGeometryChange())) {
                return true;
            }
        }
        return false;
    }

    /**
     * True if the actions of the layer allow changing geometries; same as {@link #isGeometryEnabled()}.
     */
    default boolean isGeometryUpdateAllowed() {
        return isGeometryEnabled();
    }
}
