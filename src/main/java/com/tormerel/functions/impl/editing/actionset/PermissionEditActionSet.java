/*
 * Narrows a copied action set to what the current user's layer rights permit. The constructor
 * copies another set's actions, default and restricted flag, leaving the source set unchanged.
 * setAuthorization removes actions per missing right and updates the layer's editability, logging
 * through the shared listener. Removals use removeActionMissingRight, so a matching default is
 * cleared but configured entries stay enabled.
 */
package com.tormerel.functions.impl.editing.actionset;

import com.tormerel.core.authorization.layerrights.LayerRights;
import com.tormerel.functions.data.layer.authorized.DecoratedEditLayer;
import com.tormerel.functions.impl.editing.action.AuthorizedEditActionHandler;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.editability.Editability;

import java.util.LinkedHashSet;

public class PermissionEditActionSet extends EditActionSetBase implements AuthorizedEditActionHandler {

    public PermissionEditActionSet(final DecoratedEditLayer<?> layer, final EditActionSetBase other) {
        super(layer, other.defaultAction, new LinkedHashSet<>(other.actions), other.restricted, other.listener);
    }

    @Override
    public void setAuthorization(final LayerRights rights, final String userName) {
        logMessage("Checking if the actions are allowed (in the context of current user " + userName + ")...");
        // The three branches exclude each other: with neither right both kinds of action go and
        // both editability calls run; with one right missing only that kind goes. Create and
        // delete rights are checked independently afterwards.
        if (!rights.canEditGeometry() && !rights.canEditAttributes()) {
            // disable actions requiring a create or change geometry or change attributes
            removeGeometryAndAttributeEditActions();
            Editability.disableEditability(layer);
            Editability.resetEditability(layer);
        } else if (!rights.canEditGeometry()) {
            // disable actions requiring a create or change geometry
            removeGeometryEditActions();
            Editability.disableEditability(layer);
        } else if (!rights.canEditAttributes()) {
            removeAttributeEditActions();
            Editability.resetEditability(layer);
        }
        if (!rights.canCreate()) {
            removeCreateActionsWithoutRight();
        }
        if (!rights.canDelete()) {
            removeDeleteActionsWithoutRight();
        }
        logMessage("Checking if the actions are allowed, done!");
    }

    private void removeGeometryEditActions() {
        for (final var iterator = actions.iterator(); iterator.hasNext(); ) {
            final EditAction action = iterator.next();
            // Geometry-changing actions that are also edit actions survive, so an action that is
            // both stays when only the geometry right is missing.
            if (!action.isGeometryChange()) {
                continue;
            }
            if (action.isEdit()) {
                continue;
            }
            removeActionMissingRight(action, "edit geometry", iterator);
        }
    }

    private void removeGeometryAndAttributeEditActions() {
        for (final var iterator = actions.iterator(); iterator.hasNext(); ) {
            final EditAction action = iterator.next();
            // Removes any action that changes geometry or is an edit action.
            if (!(action.isGeometryChange() || action.isEdit())) {
                continue;
            }
            removeActionMissingRight(action, "edit both geometry and attributes", iterator);
        }
    }

    private void removeAttributeEditActions() {
        for (final var iterator = actions.iterator(); iterator.hasNext(); ) {
            final EditAction action = iterator.next();
            // Removes only edit actions that do not change geometry; those that do stay when the
            // geometry right is held.
            if (!action.isEdit()) {
                continue;
            }
            if (action.isGeometryChange()) {
                continue;
            }
            removeActionMissingRight(action, "edit attributes", iterator);
        }
    }
}
