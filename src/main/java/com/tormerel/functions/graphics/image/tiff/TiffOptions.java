package com.tormerel.functions.graphics.image.tiff;

import com.tormerel.functions.export.CompressionType;

/**
 * How a TIFF image is written: its compression. Without a compression the image is written
 * uncompressed.
 */
public class TiffOptions {

	private final CompressionType compression;

	public TiffOptions(CompressionType compression) {
		this.compression = compression == null ? CompressionType.NONE : compression;
	}

	public CompressionType getCompression() {
		return compression;
	}

	/**
	 * The compression of the options; {@link CompressionType#NONE} when no options are given.
	 */
	public static CompressionType compressionOf(TiffOptions options) {
		return options == null ? CompressionType.NONE : options.getCompression();
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[compression=" + compression + "]";
	}
}
