package com.tormerel.functions.impl.editing.action;

import com.tormerel.core.config.project.Editaction_List;

import java.util.List;

/**
 * Tracks edit actions for one layer, user and session, and answers whether an action is allowed
 * and whether editing is finished.
 */
public interface EditActionHandler
{
    void clear();

    void setLayerName(final String layerName);

    void setLayerId(final String layerId);

    void setUserName(final String userName);

    void setSessionId(final String sessionId);

    void recordAction(final EditAction newEditAction, final String objectGuid);

    Editaction_List getEditAction();

    List<Editaction_List> getEditActions();

    boolean isReady();

    boolean isAllowed(EditAction editAction);

    boolean isCompleted();

    boolean isModified();
}
