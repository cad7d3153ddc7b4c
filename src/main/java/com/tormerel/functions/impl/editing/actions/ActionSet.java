/*
 * Holds the edit actions still allowed for one feature service edit layer, plus an optional
 * default action. The public constructor fills the set from the layer's edit action configuration,
 * skipping disabled entries, and falls back to EDIT alone when nothing is left. Checks and right
 * enforcement then remove actions by category while iterating. Each removal clears the default if
 * it matches; the disable paths also mark the matching configuration entry disabled, while the
 * missing-right paths do not. Messages go to a weakly held TimedAction and are dropped once it is
 * gone.
 */
package com.tormerel.functions.impl.editing.actions;

import com.tormerel.core.config.project.EDITACTION_Config;
import com.tormerel.core.config.project.Editaction_List;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.functions.geoserver.QueryableLayer;
import com.tormerel.functions.geoserver.agsrest.editlayer.FeatureServiceEditLayer;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.action.EditActionHandler;
import com.tormerel.functions.impl.editing.editability.cache.EditabilityCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The ActionSet represents the allowed edit actions for a given layer/table.
 * <p>
 * Configured actions that are not disabled are allowed; if none are
 * configured, the default actions are used.
 */
public class ActionSet implements EditActionHandler {

	/**
	 * Used only when the configuration yields no enabled action.
	 */
	private static final List<EditAction> DEFAULT_ACTIONS = Collections
			.singletonList(EditAction.EDIT);

	protected final FeatureServiceEditLayer layer;
	protected final Set<EditAction> actions;
	/**
	 * Weakly held so this set does not keep the listener reachable; once it is collected, logging
	 * silently does nothing.
	 */
	protected final WeakReference<TimedAction> listener;
	/**
	 * Null means no default. isReady then reports false, so callers must check isReady before
	 * getEditAction, which dereferences this field.
	 */
	protected EditAction defaultAction;

	public ActionSet(FeatureServiceEditLayer layer, TimedAction listener) {
		// LinkedHashSet keeps the configured order for getEditActions and toString and collapses
		// duplicate names. loadActions must run first because addDefaultActions only adds defaults
		// when the set is still empty.
		this(layer, null, new LinkedHashSet<>(), new WeakReference<>(listener));
		loadActions();
		addDefaultActions();
	}

	/**
	 * The given set is stored as is, not copied, so later removals also change the caller's set.
	 */
	protected ActionSet(FeatureServiceEditLayer template,
			EditAction defaultAction, Set<EditAction> actions,
			WeakReference<TimedAction> listener) {
		layer = template;
		this.actions = actions;
		this.defaultAction = defaultAction;
		this.listener = listener;
	}

	private void loadActions() {
		if (layer.getConfig2().getEDITACTIONS() != null) {
			for (EDITACTION_Config action : layer.getConfig2().getEDITACTIONS()
					.getEDITACTIONS()) {
				if (action.isDisabled()) {
					logMessage(action.getAction_Name() + " is disabled");
				} else {
					actions.add(EditAction.fromName(action.getAction_Name()));
					// If several enabled entries are flagged as default, the last one in
					// configuration order wins.
					if (action.isDefault_Action()) {
						defaultAction = EditAction.fromName(action
								.getAction_Name());
					}
				}
			}
		}
	}

	private void addDefaultActions() {
		// Defaults also apply when every configured entry is disabled. For example, two entries
		// both disabled leave the set empty, so EDIT is added while defaultAction stays null.
		if (!actions.isEmpty()) {
			return;
		}

		final List<EditAction> defaults = DEFAULT_ACTIONS;
		actions.addAll(defaults);
		final StringBuilder message = new StringBuilder();
		message.append(
				"no edit actions configured on feature service table (")
				.append(layer.getServiceLayer().getName())
				.append("), appending the default ones (");
		// Default action names are joined with "|" inside the parentheses.
		message.append(defaults.stream().map(EditAction::toString)
				.collect(Collectors.joining("|")));
		message.append(")");
		logMessage(message.toString());
	}

	@Override
	public void disableGeometryEditing(String context) {
		// Removal goes through iter.remove so the set is not modified behind the active iterator.
		// An action that is itself an edit is kept even if it also counts as new-feature or
		// geometry-changing.
		for (final Iterator<EditAction> iter = actions.iterator(); iter
				.hasNext();) {
			final EditAction action = iter.next();
			if (action.isNewFeatureAction() || action.isGeometryChange()) {
				if (!action.isEdit())
				{
					disableAction(action, context);
					iter.remove();
				}
			}
		}
	}

	@Override
	public void recordAction(EditAction editAction, String context) {
		// Actions not in the set, including ones already removed, are ignored, so repeated calls
		// disable and log only once.
		if (!actions.contains(editAction)) {
			return;
		}
		disableAction(editAction, context);
		actions.remove(editAction);
	}

	/**
	 * Disables the edit action and reflects that in the default action
	 * selection and the configuration.
	 */
	private void disableAction(EditAction action, String context) {
		logDisabled(action + " disabled, reason: " + context);
		resetDefault(action);
		disableConfigured(action, context);
	}

	public void disableUnsupported(String whyMessage) {
		for (final Iterator<EditAction> iter = actions.iterator(); iter
				.hasNext();) {
			final EditAction action = iter.next();
			// Removes attribute edits only; an edit action that also changes geometry stays.
			if (action.isEdit() && !action.isGeometryChange()) {
				disableAction(action, whyMessage);
				iter.remove();
			}
		}
	}

	@Override
	public void checkSupportedActions() {
		logMessage("Checking if the actions are possible...");
		// Both checks run independently, so an inner-join layer that is also not changeable loses
		// attribute edits and feature-creating actions together.
		if (!EditabilityCache.isChangeable(layer)) {
			disableUnsupported("attributive editing (change) is not possible");
		}
		if (isInnerJoin()) {
			disableCreateActions(
					"table based on inner join (keep only matching records)");
		}
		logMessage("Checking if the actions are possible, done!");
	}

	private boolean isInnerJoin() {
		// The cast requires the service layer to be a QueryableLayer; any other type throws
		// ClassCastException.
		return ((QueryableLayer) layer.getServiceLayer()).isInnerJoin();
	}

	@Override
	public List<Editaction_List> getEditActions() {
		final List<Editaction_List> result = new ArrayList<>();
		for (final EditAction action : actions) {
			result.add(action.getEditAction());
		}
		return result;
	}

	private void resetDefault(EditAction action) {
		if (defaultAction == action) {
			logDisabled("default action " + action
					+ " will not be applied");
			defaultAction = null;
		}
	}

	public void disableConfigured(EditAction action, String context) {
		if (null == layer.getConfig2().getEDITACTIONS()) {
			return;
		}
		for (final EDITACTION_Config editAction : layer.getConfig2().getEDITACTIONS()
				.getEDITACTIONS()) {
			if (editAction.getAction_Name().equals(action.getEditAction())) {
				// Entries that are already disabled are skipped, so each configuration entry is
				// disabled at most once.
				if (!editAction.isDisabled()) {

					editAction.disable(
							String.format(
									"removing edit action %s on edit container %s, reason: %s ",
									action.toString(),
									layer.getServiceLayer()
											.getVerboseLayerAndServiceName(),
									context),
							null, LOG_ERROR_CODE.EDIT_ACTION_NOT_POSSIBLE);
				}
			}
		}
	}

	@Override
	public boolean isAllowed(EditAction action) {
		return actions.contains(action);
	}

	@Override
	public boolean isCompleted() {
		// True once every action has been removed, whether by checks, rights or recorded use.
		return actions.isEmpty();
	}

	@Override
	public Editaction_List getEditAction() {
		return defaultAction.getEditAction();
	}

	@Override
	public boolean isReady() {
		return defaultAction != null;
	}

	@Override
	public void disableCreateActions(String context) {
		for (final Iterator<EditAction> iter = actions.iterator(); iter
				.hasNext();) {
			final EditAction action = iter.next();
			if (action.producesNewFeatures()) {
				disableAction(action, context);
				iter.remove();
			}
		}
	}

	@Override
	public void disableDeleteActions(String context) {
		for (final Iterator<EditAction> iter = actions.iterator(); iter
				.hasNext();) {
			final EditAction action = iter.next();
			if (action.isDelete()) {
				disableAction(action, context);
				iter.remove();
			}
		}
	}

	/**
	 * Unlike disableAction this leaves the configuration untouched. The iterator must be the
	 * caller's live iterator over actions, currently positioned on action, because it is used to
	 * remove it.
	 */
	protected void disableMissingRight(EditAction action, String right,
			Iterator<EditAction> iter) {
		logDisabled(action + " removed, reason: missing UM right ("
				+ right + ")");
		resetDefault(action);
		iter.remove();
	}

	public void enforceDeleteRight() {
		for (final Iterator<EditAction> iter = actions.iterator(); iter
				.hasNext();) {
			final EditAction action = iter.next();
			if (action.isDelete()) {
				disableMissingRight(action, "delete", iter);
			}
		}
	}

	public void enforceCreateRight() {
		for (final Iterator<EditAction> iter = actions.iterator(); iter
				.hasNext();) {
			final EditAction action = iter.next();
			// Create rights cover every action that produces new features, not only plain
			// creation.
			if (action.producesNewFeatures()) {
				disableMissingRight(action, "create", iter);
			}
		}
	}

	@Override
	public void disableChangeActions(String context) {
		for (final Iterator<EditAction> iter = actions.iterator(); iter
				.hasNext();) {
			final EditAction action = iter.next();
			// Removes every action that edits attributes or changes geometry, whichever applies.
			if (action.isGeometryChange() || action.isEdit()) {
				disableAction(action, context);
				iter.remove();
			}
		}
	}

	@Override
	public boolean isModified() {
		return false;
	}

	protected void logMessage(String msg) {
		if (listener.get() == null) {
			return;
		}
		listener.get().addMessage(msg);
	}

	private void logDisabled(String msg) {
		if (listener.get() == null) {
			return;
		}
		listener.get().addIndentedMessage(msg);
	}

	@Override
	public String toString() {
		return actions.toString();
	}

}
