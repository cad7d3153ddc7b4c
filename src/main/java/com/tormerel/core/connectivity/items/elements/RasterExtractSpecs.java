/*
 * Static entry point that hands a raster export profile straight to RasterExtractItem.fromProfile
 * and returns its result; the private constructor keeps the class from being instantiated.
 */
package com.tormerel.core.connectivity.items.elements;

import com.tormerel.core.connectivity.items.ExtractTemplateSpec;
import com.tormerel.core.connectivity.items.templates.RasterExtractItem;
import com.tormerel.functions.impl.extract.RasterExportProfile;

/**
 * Builds the extract option offered for a raster export profile.
 */
public class RasterExtractSpecs {

	private RasterExtractSpecs() {
	}

	public static ExtractTemplateSpec fromProfile(RasterExportProfile rasterExportProfile) {
		return RasterExtractItem.fromProfile(rasterExportProfile);
	}
}
