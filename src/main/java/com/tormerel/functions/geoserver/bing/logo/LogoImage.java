/*
 * Holds a logo image together with its encoded bytes and format, encoding once in the constructor
 * through ImageUtil. A null image or a null format yields an empty byte array, and hasContent and
 * isEmpty both test that array.
 */
package com.tormerel.functions.geoserver.bing.logo;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.IMAGE_BLENDING;
import com.tormerel.functions.geoserver.ImageResult;
import com.tormerel.functions.image.ImageUtil;

import java.awt.image.BufferedImage;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * fetches the MS Bing logo to be embedded into the display
 */
public final class LogoImage implements ImageResult {

	private final BufferedImage image;
	/**
	 * Never null: empty when nothing was encoded, so toString can always read its length.
	 */
	private final byte[] bytes;
	private final EImageFormat format;

	@Override
	public BufferedImage getImage() {
		return image;
	}

	@Override
	public byte[] getBytes() {
		return bytes;
	}

	@Override
	public EImageFormat getFormat() {
		return format;
	}

	@Override
	public boolean hasContent() {
		return ArrayUtils.isNotEmpty(bytes);
	}

	/**
	 * True when the logo holds no image data, the opposite of {@link #hasContent()}.
	 */
	@Override
	public boolean isEmpty() {
		return !hasContent();
	}

	public LogoImage(BufferedImage image, EImageFormat format) {
		super();
		if (image == null) {
			this.image = null;
			// The format is dropped together with a null image, so an empty logo carries no
			// format.
			this.format = null;
			bytes = new byte[0];
		} else {
			this.image = image;
			this.format = format;
			if (this.format == null) {
				bytes = new byte[0];
			} else {
				// Non-JPEG formats encode at full quality 1; JPEG quality comes from the
				// configured percentage, for example 80 becomes 0.8.
				float quality = 1;
				switch (this.format) {
				case JPG:
				case JPEG:
					quality = DefaultApplicationConfiguration.getInstance().getConfig(IMAGE_BLENDING.class).getJpg_Quality() / 100.0f;
					break;
				default:
					break;
				}
				this.bytes = ImageUtil.toBytes(this.image, this.format, quality);
			}
		}
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("format", format);
		builder.append("contentLength", bytes.length);
		return builder.toString();
	}

}
