package com.tormerel.core.util.resource.file;

import com.tormerel.core.util.resource.url.UrlSource;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.date.Expiration;
import com.tormerel.core.util.file.FileUtil;
import com.tormerel.core.util.output.OutputFolder;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.output.OutputResource;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.core.util.LayerDescriptor;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.image.ImageEncoder;
import com.tormerel.functions.image.ImageUtil;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.functions.map.image.render.RenderOptions;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.unit.IResolution;
import com.tormerel.util.StringUtil;

import java.io.File;
import java.util.Optional;

/**
 * Wrapper for a dynamic image that is created on demand. This class provides methods for validating the image.
 */
public class ImageResource extends OutputResource implements LayerDescriptor, UrlSource {
    /**
     * Lazily created and shared by all callers; nothing guards it, so concurrent first calls may
     * each create an image.
     */
    private static ImageResource emptyImage;

    private final RasterImage imageSource;

    private final EImageFormat format;
    private final IResolution resolution;
    private final float scale;
    private final int displayWidth;
    private final int displayHeight;
    /**
     * These three stay null when the short constructor is used and are passed to ImageUtil.write
     * as they are.
     */
    private RenderOptions renderOptions;
    private MapFrame extraOptions;
    private ISpatialReference spatialReference;

    /**
     * Construct from an {@link Expiration}, image format and image source.
     * @param path The base path.
     * @param expiry The expiration.
     * @param imageSource The image source.
     * @param imgFormat The image file format.
     */
    public ImageResource(String path, Expiration expiry, RasterImage imageSource,
        EImageFormat imgFormat, float scale, RenderOptions renderOptions, MapFrame extraOptions, ISpatialReference outputSr) {
        // The short constructor runs the null checks and reads the size and resolution first; the
        // render settings are set afterwards.
        this(path, expiry, imageSource, imgFormat, scale);
        this.renderOptions = renderOptions;
        this.extraOptions = extraOptions;
        this.spatialReference = outputSr;
    }


    /**
     * Construct from an {@link Expiration}, image format and image source.
     * @param path The base path.
     * @param expiry The expiration.
     * @param imageSource The image source.
     * @param imgFormat The image file format.
     */
    public ImageResource(String path, Expiration expiry, RasterImage imageSource,
        EImageFormat imgFormat, float scale) {
        super(OutputFolder.OUTPUT, path, expiry);
        // Checked before the fields are read, so a null source fails here with a clear message and
        // not with a NullPointerException below.
        checkArguments(imageSource, imgFormat);

        this.imageSource = imageSource;
        format = imgFormat;
        this.scale = scale;

        // Size and resolution are read once here; later changes to the source do not reach these
        // getters.
        resolution = imageSource.getResolution();
        displayWidth = imageSource.getDisplayWidth();
        displayHeight = imageSource.getDisplayHeight();
    }


    @Override
    public int getDisplayWidth() {
        return displayWidth;
    }

    @Override
    public int getDisplayHeight() {
        return displayHeight;
    }

    @Override
    public IResolution getResolution() {
        return resolution;
    }


    private static void checkArguments(RasterImage imageSource, EImageFormat imgFormat) {
        if (imageSource == null) {
            throw new IllegalArgumentException("image is null");
        }
        if (imgFormat == null) {
            throw new IllegalArgumentException("imageFormat is null");
        }
    }

    @Override
    public final void generate() {
        final File resourceFile = new File(getPath());
        ImageUtil.write(imageSource, resourceFile, format, scale, renderOptions, extraOptions, spatialReference);
    }

    @Override
    public Optional<RasterImage> getFunction() {
        // imageSource is never null after construction, so this Optional is always present.
        return Optional.ofNullable(imageSource);
    }


    @Override
    public String getName() {
        return OutputResourceUrl.getUrl(this);
    }



    /**
     * Test whether this image resource is valid.
     * @return {@code true} if the file behind this resource is present, otherwise {@code false}.
     */
    public boolean isValid() {
        // Only checks that the file exists, not that its contents are a readable image.
        return FileUtil.exists(getFile().getAbsolutePath());
    }


    public void refresh() {
        if (!isValid()) {
            // Rewrites the file only when it is gone, for example after expiry cleanup, and leaves
            // an existing one untouched.
            generate();
        }
    }


    /**
     * Returns a shared resource for an empty image, regenerating its file if it is not valid. Its expiry is one hour.
     */
    public static ImageResource getEmptyImage() {
        if (emptyImage == null) {
            // The first call creates the image and returns it without the validity check; only
            // later calls run refresh().
            emptyImage = OutputManager.createImage(ImageEncoder.EMPTY_IMAGE, EImageFormat.PNG24, 1.0f, ExpiryPeriod.ONE_HOUR, "empty_ " + StringUtil.createUID());
        }
        else {
            emptyImage.refresh();
        }
        return emptyImage;
    }


    public EImageFormat getFormat() {
        return format;
    }

	/** Same as {@link #getName()}: the URL of the image. */
	@Override
	public String getUrl() {
		return getName();
	}

	/** The raster image this resource is written from. */
	public RasterImage getImage() {
		return imageSource;
	}

	/** Same as {@link #getFunction()}. */
	public Optional<RasterImage> getImageOptional() {
		return getFunction();
	}

	/** The bytes of the generated image file. */
	public byte[] getBytes() {
		try {
			return java.nio.file.Files.readAllBytes(getFile().toPath());
		} catch (final java.io.IOException e) {
			throw com.tormerel.core.util.ThrowableUtil.wrap("failed to read the image file " + getFile(), e);
		}
	}
}
