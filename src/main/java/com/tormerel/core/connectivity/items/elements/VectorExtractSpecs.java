package com.tormerel.core.connectivity.items.elements;

import com.tormerel.core.connectivity.items.ExtractTemplateSpec;
import com.tormerel.core.connectivity.items.templates.VectorExtractItemFactory;
import com.tormerel.functions.impl.extract.VectorExportProfile;

/**
 * Builds the extract options offered for vector export profiles.
 */
public class VectorExtractSpecs {

	private VectorExtractSpecs() {
	}

	/**
	 * For a profile whose identifier is shared by other profiles: the label also shows the group.
	 */
	public static ExtractTemplateSpec fromDuplicateProfile(VectorExportProfile vectorExportProfile) {
		return VectorExtractItemFactory.createGrouped(vectorExportProfile);
	}

	public static ExtractTemplateSpec fromProfile(VectorExportProfile vectorExportProfile) {
		return VectorExtractItemFactory.create(vectorExportProfile);
	}
}
