package com.tormerel.core.connectivity.items.elements;

import com.tormerel.functions.impl.extract.RasterExportProfile;

public class RasterExtractSpecs {

	/* used: result.add(RasterExtractSpecs.fromProfile(profile)); */

	public static Object fromProfile(RasterExportProfile rasterExportProfile) {
		throw new UnsupportedOperationException("fromProfile");
	}
}
// gen2
