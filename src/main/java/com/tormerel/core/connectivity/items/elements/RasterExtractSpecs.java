package com.tormerel.core.connectivity.items.elements;

import com.tormerel.functions.impl.extract.RasterExportProfile;

public class RasterExtractSpecs {

	public static Object fromProfile(RasterExportProfile rasterExportProfile) {
		throw new UnsupportedOperationException("fromProfile");
	}
}
