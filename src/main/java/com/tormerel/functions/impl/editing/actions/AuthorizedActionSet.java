/*
 * Applies the current user's layer rights on top of an ActionSet's result. The copy constructor
 * takes the template's layer, default action and listener reference, plus its own copy of the
 * actions, so removals here leave the template's set alone. setAuthorization drops the actions
 * tied to each missing right. These removals only log and reset the default; they do not mark
 * configuration entries disabled.
 */
package com.tormerel.functions.impl.editing.actions;

import com.tormerel.core.authorization.layerrights.LayerRights;
import com.tormerel.functions.impl.editing.action.AuthorizedEditActionHandler;
import com.tormerel.functions.impl.editing.action.EditAction;
import com.tormerel.functions.impl.editing.editability.cache.EditabilityCache;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * Edit actions restricted by the rights of the current user.
 */
public class AuthorizedActionSet extends ActionSet implements
		AuthorizedEditActionHandler {

	public AuthorizedActionSet(ActionSet template) {
		// Copying into a new LinkedHashSet keeps the template's order. Because defaultAction is a
		// field of this object, resetting it here does not clear the template's default.
		super(template.layer, template.defaultAction,
				new LinkedHashSet<>(template.actions), template.listener);
	}

	@Override
	public void setAuthorization(LayerRights rights, String userName) {
		logMessage(
				"Checking if the actions are allowed (in the context of current user "
						+ userName + ")...");
		// Each right is checked on its own. A missing edit-attributes right also restricts the
		// shared layer's changeability in EditabilityCache, which reaches beyond this set.
		if (!rights.canEditAttributes()) {
			enforceEditAttributesRight();
			EditabilityCache.restrictChangeability(layer);
		}
		if (!rights.canCreate()) {
			enforceCreateRight();
		}
		if (!rights.canDelete()) {
			enforceDeleteRight();
		}
		logMessage("Checking if the actions are allowed, done!");
	}

	/**
	 * Removes the attribute change actions because of the missing right.
	 */
	private void enforceEditAttributesRight() {
		for (final Iterator<EditAction> iter = actions.iterator(); iter
				.hasNext();) {
			final EditAction action = iter.next();
			// Same filter as disableUnsupported: edit actions that do not change geometry.
			if (action.isEdit() && !action.isGeometryChange()) {
				disableMissingRight(action, "edit attributes", iter);
			}
		}
	}

}
