/*
 * Immutable pair of a compression kind and a quality value, created only through the static
 * factories because the constructor is private. Only the JPEG factory takes a caller-supplied
 * quality; the NONE and LZW settings always carry quality 1.
 */
package com.tormerel.functions.image;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CompressionSettings {
	public enum Compression { NONE, JPG, LZW }
	private final Compression compression;
	private final float quality;

	private CompressionSettings(Compression compression, float quality) {
	    super();
	    this.compression = compression;
	    this.quality = quality;
    }

	public static CompressionSettings none() {
		return new CompressionSettings(Compression.NONE, 1);
	}
	
	/**
	 * @param quality the compression quality
	 */
	public static CompressionSettings jpeg(float quality) {
		return new CompressionSettings(Compression.JPG, quality);
	}
	
	public static CompressionSettings lzw() {
		return new CompressionSettings(Compression.LZW, 1);
	}

	public Compression getCompression() {
    	return compression;
    }
	
	public float getQuality() {
    	return quality;
    }
	
	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this,
				ToStringStyle.SHORT_PREFIX_STYLE);
		// Values are appended without field names.
		builder.append(compression);
		builder.append(quality);
		return builder.toString();
	}
}
