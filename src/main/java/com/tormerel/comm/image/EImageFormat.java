package com.tormerel.comm.image;

import java.util.Locale;

import com.tormerel.comm.beans.esri.Enum_Image_Format;

/**
 * The image formats maps are requested and written in. Each has the value the ArcGIS REST API
 * names it by, its mime type, its file extension and the ImageIO format that writes it.
 * DATA_ONLY stands for a request of the data without an image.
 */
public enum EImageFormat {

	PNG("png", "image/png", "png", "png", true),
	PNG8("png8", "image/png", "png", "png", true),
	PNG24("png24", "image/png", "png", "png", true),
	PNG32("png32", "image/png", "png", "png", true),
	JPG("jpg", "image/jpeg", "jpg", "jpeg", false),
	JPEG("jpeg", "image/jpeg", "jpeg", "jpeg", false),
	JPGPNG("jpgpng", "image/png", "png", "png", true),
	GIF("gif", "image/gif", "gif", "gif", true),
	BMP("bmp", "image/bmp", "bmp", "bmp", false),
	TIF("tif", "image/tiff", "tif", "tiff", true),
	TIFF("tiff", "image/tiff", "tiff", "tiff", true),
	PBF("pbf", "application/x-protobuf", "pbf", null, false),
	DATA_ONLY("data_only", null, null, null, false);

	private final String value;
	private final String mimetype;
	private final String extension;
	private final String fileFormat;
	private final boolean supportingTransparency;

	EImageFormat(String value, String mimetype, String extension, String fileFormat, boolean supportingTransparency) {
		this.value = value;
		this.mimetype = mimetype;
		this.extension = extension;
		this.fileFormat = fileFormat;
		this.supportingTransparency = supportingTransparency;
	}

	/** The format's name in the ArcGIS REST API, e.g. "png24". */
	public String getValue() {
		return value;
	}

	public String getMimetype() {
		return mimetype;
	}

	public String getExtension() {
		return extension;
	}

	/** The ImageIO format name that writes the format, e.g. "jpeg". */
	public String getFileFormat() {
		return fileFormat;
	}

	public boolean isSupportingTransparency() {
		return supportingTransparency;
	}

	/**
	 * The format as the REST API's format enum names it.
	 *
	 * @throws IllegalArgumentException if the REST API has no such format, nor for its mime type
	 */
	public Enum_Image_Format getRestFormat() {
		for (Enum_Image_Format restFormat : Enum_Image_Format.values()) {
			if (fromRestFormat(restFormat) == this) {
				return restFormat;
			}
		}
		// a variant the REST API does not list (e.g. png8) is named as the plain format of its mime type (png)
		final EImageFormat plain = fromMimetype(mimetype);
		if (plain != null && plain != this) {
			return plain.getRestFormat();
		}
		throw new IllegalArgumentException("No REST image format for " + name());
	}

	/** True when images can be written in the format (an image writer is installed for it). */
	public boolean isCreatable() {
		return fileFormat != null && javax.imageio.ImageIO.getImageWritersByFormatName(fileFormat).hasNext();
	}

	/** The format of the value (e.g. "png24", "JPG"; case ignored), null if there is none. */
	public static EImageFormat fromValue(String value) {
		if (value == null) {
			return null;
		}
		final String v = value.trim().toLowerCase(Locale.ENGLISH);
		for (EImageFormat f : values()) {
			if (f.value.equals(v) || f.name().equalsIgnoreCase(v)) {
				return f;
			}
		}
		return null;
	}

	/**
	 * The first format of the mime type (parameters such as "; mode=8bit" ignored), null if there
	 * is none.
	 */
	public static EImageFormat fromMimetype(String mimetype) {
		if (mimetype == null) {
			return null;
		}
		final String m = mimetype.split(";")[0].trim().toLowerCase(Locale.ENGLISH);
		for (EImageFormat f : values()) {
			if (m.equals(f.mimetype)) {
				return f;
			}
		}
		if ("image/jpg".equals(m)) {
			return JPG;
		}
		return null;
	}

	/** The format of the file extension (with or without dot), null if there is none. */
	public static EImageFormat fromExtension(String extension) {
		if (extension == null) {
			return null;
		}
		String e = extension.trim().toLowerCase(Locale.ENGLISH);
		if (e.startsWith(".")) {
			e = e.substring(1);
		}
		for (EImageFormat f : values()) {
			if (e.equals(f.extension)) {
				return f;
			}
		}
		return null;
	}

	/** The format of the REST API's format, null if there is none. */
	public static EImageFormat fromRestFormat(Enum_Image_Format restFormat) {
		if (restFormat == null) {
			return null;
		}
		final EImageFormat byText = fromValue(String.valueOf(restFormat));
		if (byText != null) {
			return byText;
		}
		final String name = restFormat.name().toLowerCase(Locale.ENGLISH).replaceAll("[^a-z0-9]", "");
		// the longest value the name ends with (e.g. "...jpgpng" is JPGPNG, not PNG)
		EImageFormat best = null;
		for (EImageFormat f : values()) {
			if (f != DATA_ONLY && name.endsWith(f.value) && (best == null || f.value.length() > best.value.length())) {
				best = f;
			}
		}
		return best;
	}
}
