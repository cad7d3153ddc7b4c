package com.tormerel.core.connectivity.items.elements;
import com.tormerel.core.connectivity.items.ExtractTemplateSpec;

import com.tormerel.functions.impl.extract.VectorExportProfile;

public class VectorExtractSpecs {

	/* used: result.add(VectorExtractSpecs.fromDuplicateProfile(profile)); */

	public static ExtractTemplateSpec fromDuplicateProfile(VectorExportProfile vectorExportProfile) {
		throw new UnsupportedOperationException("fromDuplicateProfile");
	}

	/* used: result.add(VectorExtractSpecs.fromProfile(profile)); */

	public static Object fromProfile(VectorExportProfile vectorExportProfile) {
		throw new UnsupportedOperationException("fromProfile");
	}
}
// gen2
