package com.tormerel.functions.imaging.image.compression;

import com.tormerel.core.config.project.Export_Compression_List;
import com.tormerel.functions.export.CompressionType;
import com.tormerel.functions.model.image.render.RenderOptions;

/**
 * The compression a raster export is written with, as render options of the image.
 */
public class ImageCompression extends RenderOptions {

	public ImageCompression(CompressionType compression) {
		super(compression);
	}

	/**
	 * The compression configured for an export; no configured compression means none.
	 */
	public static ImageCompression fromCompression(Export_Compression_List compression) {
		return new ImageCompression(compression == null ? CompressionType.NONE : CompressionType.fromExportList(compression));
	}
}
