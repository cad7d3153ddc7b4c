package com.tormerel.functions.geoserver.agsrest.editlayer;

import com.tormerel.core.config.project.EDITLAYER_Config;

/**
 * Identity of a feature layer. Simplifies usage of the {@link EDITLAYER_Config
 * layer configuration}.
 */
public class EditLayerIdentity {

	private EditLayerIdentity() {
		// static utility class
	}

	/**
	 * @return true if both config nodes are not null and have the same RowID
	 */
	public static boolean sameRowId(EDITLAYER_Config left, EDITLAYER_Config right) {
		if (left == null || right == null) {
			return false;
		}

		Long leftId = left.getRowID();
		Long rightId = right.getRowID();
		// A null RowID never matches, not even another null, so unidentified layers are never
		// treated as the same layer.
		if (leftId == null || rightId == null) {
			return false;
		}
		return leftId.equals(rightId);
	}

}
