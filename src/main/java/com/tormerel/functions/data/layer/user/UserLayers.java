package com.tormerel.functions.data.layer.user;

import com.tormerel.core.authorization.EAuthorizableAction;
import com.tormerel.core.layeraccess.LayerAccesses;

import java.util.Iterator;

/**
 * Questions about the layers the current user may use.
 */
public final class UserLayers {

	private UserLayers() {
	}

	/**
	 * @return true if the current user has at least one layer authorized for the action
	 */
	public static boolean hasAuthorizedLayer(final EAuthorizableAction action) {
		final Iterable<?> layers = LayerAccesses.currentAccess().layersFor(action);
		if (layers == null) {
			return false;
		}
		final Iterator<?> it = layers.iterator();
		return it.hasNext();
	}
}
