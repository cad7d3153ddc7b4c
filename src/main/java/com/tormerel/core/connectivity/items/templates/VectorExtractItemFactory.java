/*
 * Static entry points that choose between a plain vector extract item and one whose label also
 * shows the profile's group. The private constructor prevents instantiation.
 */
package com.tormerel.core.connectivity.items.templates;

import com.tormerel.functions.impl.extract.VectorExportProfile;

public class VectorExtractItemFactory {
	private VectorExtractItemFactory() {
	}

	public static VectorExtractItem create(VectorExportProfile profile) {
		return new VectorExtractItem(profile);
	}

	public static VectorExtractItem createGrouped(VectorExportProfile profile) {
		return new GroupedVectorExtractItem(profile);
	}
}
