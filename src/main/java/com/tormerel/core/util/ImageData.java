/*
 * Describes an image layer by its size, resolution and name, and holds either a ready RasterImage
 * or a source URL that is loaded on first demand. The image field has three states: null means
 * loading has not been tried, an empty Optional means loading failed or there was no source, and a
 * present Optional holds the image. The byte-array constructors take width and height from the
 * decoded image and reject it when these differ from the expected size.
 */
package com.tormerel.core.util;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.image.ImageUtil;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.impl.display.PrintException;
import com.tormerel.unit.IResolution;

import java.io.IOException;
import java.net.URL;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Provides image data.
 *
 */
public class ImageData implements LayerDescriptor {
	private final String source;
	private final int width;
	private final int height;
	private final IResolution resolution;

	private Optional<RasterImage> image;

	/**
	 * Image to be loaded lazily from the given source URL.
	 */
	public ImageData(int width, int height, String source, IResolution resolution) {
		this.width = width;
		this.height = height;
		this.source = source;
		this.resolution = resolution;
		this.image = null;
	}

	/**
	 * Construct image data from loaded image bytes; the image dimension must match the expected one.
	 */
	public ImageData(int expectedWidth, int expectedHeight, byte[] remoteImage, String name, IResolution resolution) {
		// The name goes into the image description; with the shorter constructor it is null,
		// giving "ImageData: null".
		RasterImage image = new RasterImage(remoteImage, resolution, Optional.of(this.getClass().getSimpleName() + ": " + name));
		this.image = Optional.of(image);
		this.source = name;
		this.width = image.getDisplayWidth();
		this.height = image.getDisplayHeight();
		this.resolution = resolution;
		// Checked after decoding. For example, expecting 1024 x 768 but decoding 800 x 600 throws
		// with CLIENT_ERROR_CODE.INSUFFICIENT_IMAGE_SIZE_CONFIG.
		if (this.width != expectedWidth || this.height != expectedHeight) {
			throw new UncheckedException(
							String.format("Remote Image Dimension (%s x %s) does not correspond with expected (%s x %s). " +
											"Please change the max. Image Dimension Value on the GIS Server for Service (including " +
											"SynOutputService for Markup Export).",
											width,
											height,
											expectedWidth,
											expectedHeight),
							null,
							CLIENT_ERROR_CODE.INSUFFICIENT_IMAGE_SIZE_CONFIG);
		}
	}

	public ImageData(int expectedWidth, int expectedHeight, byte[] remoteImage, IResolution resolution) {
		this(expectedWidth, expectedHeight, remoteImage, null, resolution);
	}

	public ImageData(RasterImage image, IResolution resolution) {
		this.width = image.getDisplayWidth();
		this.height = image.getDisplayHeight();
		// There is no source, so getName() returns null for images built this way.
		this.source = null;
		this.image = Optional.of(image);
		this.resolution = resolution;
	}

	@Override
	public IResolution getResolution() {
		return resolution;
	}

	@Override
	public int getDisplayWidth() {
		return width;
	}

	@Override
	public int getDisplayHeight() {
		return height;
	}

	@Override
	public String getName() {
		return source;
	}

	@Override
	public Optional<RasterImage> getFunction() {
		// Loads at most once. A failure is logged as a warning and cached as empty, so later calls
		// do not retry the URL.
		if (image == null) {
			if (StringUtils.isNotBlank(source)) {
				try {
					// A malformed source raises MalformedURLException, which is an IOException,
					// and so also ends in the empty result.
					image = Optional.of(new RasterImage(ImageUtil.loadImage(new URL(source)), resolution));
				} catch (PrintException | IOException e) {
					ThrowableUtil.logWarn(Logs.UTIL, String.format("FAILED :: read the image from source: %s", source), e);
					image = Optional.empty();
				}
			} else {
				image = Optional.empty();
			}
		}

		return image;
	}

	@Override
	public String toString() {
		ToStringBuilder builder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
		builder.append("source", source);
		builder.append("width", width);
		builder.append("height", height);
		builder.append("resolution", resolution);
		// The image prints as null until getFunction() has run once.
		builder.append("image", image);
		return builder.toString();
	}

	/** Same as {@link #getFunction()}. */
	public Optional<RasterImage> toRasterImage() {
		return getFunction();
	}

	/** Same as {@link #getFunction()}: the raster of the image. */
	public Optional<RasterImage> getRaster() {
		return getFunction();
	}
}
