package com.tormerel.core.connectivity.items.elements;
import com.tormerel.core.connectivity.items.ExtractTemplateSpec;

import com.tormerel.functions.impl.extract.VectorExportProfile;

public class VectorExtractSpecs {

	public static ExtractTemplateSpec fromDuplicateProfile(VectorExportProfile vectorExportProfile) {
		throw new UnsupportedOperationException("fromDuplicateProfile");
	}

	public static Object fromProfile(VectorExportProfile vectorExportProfile) {
		throw new UnsupportedOperationException("fromProfile");
	}
}
