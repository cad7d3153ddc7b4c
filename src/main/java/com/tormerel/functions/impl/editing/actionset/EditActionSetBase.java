/*
 * Maintains the set of edit actions allowed on one editable layer, filled first from the layer's
 * edit configuration (or a single EDIT fallback) and then narrowed by checks on geometry type,
 * licensing, editing rights, subtypes, source layers, inner joins and a restricted edit type. Most
 * disable paths share one routine that logs a warning, drops the default action if it matches, and
 * marks the matching configuration entry as disabled. The caller then removes the action from the
 * set. Messages go to a weakly held TimedAction listener and are dropped once it is gone. The
 * default action decides readiness: if it gets disabled, isReady turns false.
 */
package com.tormerel.functions.impl.editing.actionset;

import com.tormerel.core.config.project.EDITACTION_Config;
import com.tormerel.core.config.project.EDITLAYER_Config;
import com.tormerel.core.config.project.Editaction_List;
import com.tormerel.core.config.project.Edittype_List;
import com.tormerel.core.config.project.TOOL_UPLOAD_GEOTAGGED_IMAGES_Config;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.a.options.ShapeType;
import com.tormerel.functions.data.layer.authorized.DecoratedEditLayer;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditActionHandler;
import com.tormerel.functions.impl.editing.data.editlayer.EditableLayer;
import com.tormerel.functions.impl.editing.editability.Editability;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static com.tormerel.functions.impl.editing.action.EditAction.*;

public class EditActionSetBase implements EditActionHandler {

    /**
     * Fallback used only when configuration leaves the set empty after construction.
     */
    private final static List<EditAction> defaultActions = Collections.singletonList(EDIT);
    protected final EditableLayer<?> layer;
    protected final Set<EditAction> actions;
    /**
     * Held weakly, so logging silently stops once the listener has been collected; the set itself
     * is unaffected.
     */
    protected final WeakReference<TimedAction> listener;
    /**
     * Null means no default; getEditAction then returns null and isReady returns false.
     */
    protected EditAction defaultAction;
    /**
     * True for the limited edit type that allows attributes plus split and multipart merge and
     * explode; it also drives isModified and the extra pruning at the end of
     * checkSupportedActions.
     */
    protected boolean restricted;

    public EditActionSetBase(final EditableLayer<?> layer, final TimedAction listener, final EDITLAYER_Config config) {
        // A LinkedHashSet keeps configured order, which getEditActions and toString report.
        this(layer, null, new LinkedHashSet<>(), Edittype_List.ATTRIBUTES_____LIMITED___GEOMETRY____SPLIT____MULTIPART___EXPLODE____MULTIPART___MERGE__.equals(config.getEdit_Type()), new WeakReference<>(listener));

        this.restricted = Edittype_List.ATTRIBUTES_____LIMITED___GEOMETRY____SPLIT____MULTIPART___EXPLODE____MULTIPART___MERGE__.equals(config.getEdit_Type());

        // Configured actions must be applied first, because addDefaultActions only acts when the
        // set is still empty.
        applyConfiguredActions();
        addDefaultActions();
    }

    /**
     * Uses the given set as is, so whoever passes it shares it with this instance.
     */
    protected EditActionSetBase(final EditableLayer<?> layer, final EditAction defaultAction, final Set<EditAction> actions, final boolean restricted, final WeakReference<TimedAction> listener) {
        this.layer = layer;
        this.actions = actions;
        this.defaultAction = defaultAction;
        this.listener = listener;
        this.restricted = restricted;
    }

    public EditActionSetBase(final DecoratedEditLayer<?> layer, final EditActionSetBase other) {
        // Copies the action set so that pruning one instance leaves the other intact, but shares
        // the listener reference and starts from the same default.
        this(layer, other.defaultAction, new LinkedHashSet<>(other.actions), other.restricted, other.listener);
    }

    private void applyConfiguredActions() {
        if (layer.getEditConfig().getEDITACTIONS() != null) {
            for (final EDITACTION_Config action : layer.getEditConfig().getEDITACTIONS().getEDITACTIONS()) {
                // Entries already disabled, including ones disabled earlier by
                // disableConfiguredAction on the same configuration object, are skipped entirely.
                if (action.isDisabled()) {
                    logMessage(action.getAction_Name() + " is disabled");
                    continue;
                }
                actions.add(fromName(action.getAction_Name()));
                // If several entries are flagged as default, the last one in configuration order
                // wins.
                if (action.isDefault_Action()) {
                    defaultAction = fromName(action.getAction_Name());
                }
            }
        }
        // A geotagged-image upload parent always adds CREATE and makes it the default, overriding
        // any configured default.
        if (layer.getEditConfig().getParent() instanceof TOOL_UPLOAD_GEOTAGGED_IMAGES_Config) {
            actions.add(CREATE);
            defaultAction = CREATE;
        }

    }

    private void addDefaultActions() {
        if (!actions.isEmpty()) {
            return;
        }
        final List<EditAction> newActions = EditActionSetBase.defaultActions;
        actions.addAll(newActions);
        final StringBuilder message = new StringBuilder();
        message.append("no edit actions configured on layer (").append(layer.getServiceLayer().getName()).append("), appending the default ones (");
        message.append(newActions.stream().map(Object::toString).collect(Collectors.joining("|")));
        message.append(")");
        logMessage(message.toString());
    }

    /**
     * Returns the reason text so that disableMultiPartActions can reuse it for its own removals.
     */
    public String disableInvalidGeometryActions() {
        final String message = "invalid geometry type (" + layer.getEditRules() + ")";
        recordAction(MERGE, message);
        recordAction(SPLIT, message);

        return message;
    }

    /**
     * Point layers lose MERGE and SPLIT plus the three multipart actions.
     */
    public void disableMultiPartActions() {
        final String message = disableInvalidGeometryActions();
        recordAction(MERGE___MULTI_PART, message);
        recordAction(EXPLODE___MULTI_PART, message);
        recordAction(CUT___MULTI_PART, message);
    }

    @Override
    public void disableGeometryEditing(final String message) {
        for (final var iterator = actions.iterator(); iterator.hasNext(); ) {
            final EditAction action = iterator.next();
            // Skips actions that neither create features nor change geometry, and keeps every edit
            // action even if it changes geometry; for example, an action that is both isEdit and
            // isGeometryChange survives.
            if (!(action.isNewFeatureAction() || action.isGeometryChange()) || action.isEdit()) {
                continue;
            }
            disableActionLogged(action, message);
            // Removing through the iterator avoids a ConcurrentModificationException on the set
            // being walked.
            iterator.remove();
        }
    }

    @Override
    public void recordAction(final EditAction action, final String message) {
        // An absent action is a no-op: nothing is logged and the configuration is left untouched.
        if (!actions.contains(action)) {
            return;
        }
        disableActionLogged(action, message);
        actions.remove(action);
    }

    /**
     * Does not remove the action from the set; every caller does that itself afterwards.
     */
    private void disableActionLogged(EditAction action, final String message) {
        logWarning(action + " disabled, reason: " + message);
        clearDefaultAction(action);
        disableConfiguredAction(action, message);
    }

    public void disableAttributeActions(final String message) {
        for (final var iterator = actions.iterator(); iterator.hasNext(); ) {
            final EditAction action = iterator.next();

            // Only pure attribute edits are hit; geometry-changing actions are left to
            // disableGeometryEditing.
            if (!action.isEdit() || action.isGeometryChange()) {
                continue;
            }
            disableActionLogged(action, message);
            iterator.remove();
        }
    }

    @Override
    public void checkSupportedActions() {
        logMessage("Checking if the actions are possible...");
        final ShapeType type = layer.getEditRules();
        // disable unsupported edit actions
        if (type == ShapeType.POINT) {
            // MULTIPOINT layers only lose MERGE and SPLIT, while POINT layers also lose the
            // multipart actions.
            disableMultiPartActions();
        } else if (type == ShapeType.MULTIPOINT) {
            disableInvalidGeometryActions();
        }
        // disable actions requiring a create or change geometry
        if (!Editability.isLicensed(layer) && !restricted) {
            disableGeometryEditing("geometry create or change is not possible");
        }
        if (!Editability.isEditingAllowed(layer)) {
            disableAttributeActions("attributive editing (change) is not possible");
        }
        if (layer.hasSubtypes()) {
            recordAction(COPY_FROM, "no copyfrom layers available (not configured or invalidly configured or not allowed)");
        }
        if (!hasSourceLayers()) {
            recordAction(COPY_FROM_M, "no source layers available (not configured or invalidly configured or not allowed)");
            recordAction(EDIT_BY_M, "no source layers available (not configured or invalidly configured or not allowed)");
        }
        if (isInnerJoinLayer()) {
            disableCreateActions("layer based on inner join (keep only matching records)");
        }

        // Runs last, after the general checks, so the edit-type limits apply on top of them.
        if (restricted) {
            disableUnsupportedForEditType();
        }
        logMessage("Checking if the actions are possible, done!");
    }

    private boolean hasSourceLayers() {
        // Source layers are taken to exist whenever the layer has any rules.
        return !layer.getRules().isEmpty();
    }

    private boolean isInnerJoinLayer() {
        // Service layers that are not queryable are never treated as inner joins.
        if (layer.getServiceLayer() instanceof QueryableLayer) {
            return ((QueryableLayer) layer.getServiceLayer()).isInnerJoin();
        }
        return false;
    }

    private void disableUnsupportedForEditType() {
        final String message = "EditType 'Attributes + Split, Multipart merge, Multipart explode' doesnt allow this action";
        // Unlike recordAction, this logs and disables the configuration entry for every listed
        // action even when it is not in the set; removing an absent action does nothing.
        disableActionLogged(COPY, message);
        actions.remove(COPY);
        disableActionLogged(COPY_FROM, message);
        actions.remove(COPY_FROM);
        disableActionLogged(COPY_FROM_TEMPLATE, message);
        actions.remove(COPY_FROM_TEMPLATE);
        disableActionLogged(CREATE, message);
        actions.remove(CREATE);
        disableActionLogged(DELETE, message);
        actions.remove(DELETE);
        disableActionLogged(CUT___MULTI_PART, message);
        actions.remove(CUT___MULTI_PART);
        disableActionLogged(MERGE, message);
        actions.remove(MERGE);
    }

    @Override
    public List<Editaction_List> getEditActions() {
        final List<Editaction_List> result = new ArrayList<>();
        // Result order follows the set's insertion order.
        for (final EditAction action : actions) {
            result.add(action.getEditAction());
        }
        return result;
    }

    private void clearDefaultAction(final EditAction action) {
        // Compares by identity, and only a match clears the default, so losing any other action
        // leaves readiness unchanged.
        if (defaultAction == action) {
            logWarning("default action " + action + " will not be applied");
            defaultAction = null;
        }
    }

    public void disableConfiguredAction(final EditAction editAction, final String message) {
        // Without a configured action list there is nothing to mark.
        if (null == layer.getEditConfig().getEDITACTIONS()) {
            return;
        }
        for (final EDITACTION_Config action : layer.getEditConfig().getEDITACTIONS().getEDITACTIONS()) {
            if (action.getAction_Name().equals(editAction.getEditAction())) {
                // Every matching entry is disabled, duplicates included; already disabled ones
                // keep their earlier reason.
                if (!action.isDisabled()) {
                    action.disable(String.format("removing edit action %s on edit container %s, reason: %s ",
                            editAction.toString(),
                            layer.getServiceLayer().getVerboseLayerAndServiceName(),
                            message), null, LOG_ERROR_CODE.EDIT_ACTION_NOT_POSSIBLE);
                }
            }
        }
    }

    @Override
    public boolean isAllowed(final EditAction action) {
        return actions.contains(action);
    }

    @Override
    public boolean isCompleted() {
        // Completed means every action has been removed.
        return actions.isEmpty();
    }

    @Override
    public Editaction_List getEditAction() {
        return defaultAction == null ? null : defaultAction.getEditAction();
    }

    @Override
    public boolean isReady() {
        return defaultAction != null;
    }

    @Override
    public void disableCreateActions(String message) {
        for (final var iterator = actions.iterator(); iterator.hasNext(); ) {
            final EditAction action = iterator.next();
            // Hits every action that yields new features, which can include more than CREATE.
            if (action.producesNewFeatures()) {
                disableActionLogged(action, message);
                iterator.remove();
            }
        }
    }

    @Override
    public void disableDeleteActions(String message) {
        for (final var iterator = actions.iterator(); iterator.hasNext(); ) {
            final EditAction action = iterator.next();
            if (action.isDelete()) {
                disableActionLogged(action, message);
                iterator.remove();
            }
        }
    }

    /**
     * Unlike disableActionLogged, this leaves the configuration entry enabled; the iterator must
     * have just returned this action, or its remove call fails.
     */
    protected void removeActionMissingRight(final EditAction action, final String edit, final Iterator<EditAction> iterator) {
        logWarning(action + " removed, reason: missing UM right (" + edit + ")");
        clearDefaultAction(action);
        iterator.remove();
    }

    public void removeDeleteActionsWithoutRight() {
        for (final var iterator = actions.iterator(); iterator.hasNext(); ) {
            final EditAction action = iterator.next();
            if (action.isDelete()) {
                removeActionMissingRight(action, "delete", iterator);
            }
        }
    }

    public void removeCreateActionsWithoutRight() {
        for (final var iterator = actions.iterator(); iterator.hasNext(); ) {
            final EditAction action = iterator.next();
            if (action.producesNewFeatures()) {
                removeActionMissingRight(action, "create", iterator);
            }
        }
    }

    @Override
    public void disableChangeActions(String message) {
        for (final var iterator = actions.iterator(); iterator.hasNext(); ) {
            final EditAction action = iterator.next();

            // Removes every action that changes geometry or is an edit, which covers both the
            // attribute and geometry groups handled separately above.
            if (!action.isGeometryChange() && !action.isEdit()) {
                continue;
            }

            disableActionLogged(action, message);
            iterator.remove();

        }
    }

    @Override
    public boolean isModified() {
        // Reports the restricted edit type, not whether any action was removed.
        return restricted;
    }

    protected void logMessage(final String string) {
        if (listener.get() == null) {
            return;
        }
        listener.get().addMessage(string);
    }

    private void logWarning(final String string) {
        if (listener.get() == null) {
            return;
        }
        // Warnings are indented under the last plain message.
        listener.get().addIndentedMessage(string);
    }

    @Override
    public String toString() {
        return actions.toString();
    }
}
