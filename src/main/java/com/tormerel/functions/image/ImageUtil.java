/*
 * Static helpers for raster images. They encode a BufferedImage or RasterImage into a byte array
 * or a file, and decode images from files, streams and URLs. They also map format names and font
 * styles, check memory before large images are allocated, and read TIFF metadata. Every encode
 * path goes through the private writeImage, which picks PngWriter, JpegWriter, GeoTiffWriter,
 * TiffWriter or plain ImageIO by format and wraps any failure with ThrowableUtil. The loaders turn
 * ImageIO failures into PrintException, except the stream variant, which can return null; no state
 * is kept between calls.
 */
package com.tormerel.functions.image;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.config.project.Fontstyle_List;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.jvm.JvmUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.output.OutputResourceUrl;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.graphics.image.tiff.GeoTiffWriter;
import com.tormerel.functions.graphics.image.tiff.TiffOptions;
import com.tormerel.functions.graphics.image.tiff.TiffWriter;
import com.tormerel.functions.graphics.image.tiff.metadata.TiffMetadata;
import com.tormerel.functions.a.options.MapFrame;
import com.tormerel.functions.impl.display.PrintException;
import com.tormerel.functions.impl.imagery.ServiceImageResource;
import com.tormerel.functions.impl.markup.FillMode;
import com.tormerel.functions.impl.markup.StrokeStyle;
import com.tormerel.functions.impl.marker.LocationMarker;
import com.tormerel.functions.impl.marker.Marker;
import com.tormerel.functions.impl.markup.marker.render.FeatureRenderer;
import com.tormerel.functions.impl.markup.style.polygon.PolygonOutline;
import com.tormerel.geom.ISpatialReference;
import com.tormerel.geom.pointcoll.Center;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.unit.ILengthUnit;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.FileImageInputStream;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;

public class ImageUtil {

    private ImageUtil() {
    }

    /**
     * Compares the name case-insensitively with the file format of seven constants in the order
     * PNG, JPEG, JPG, GIF, BMP, TIF, TIFF and returns the first hit. A blank or unmatched name
     * yields null, so callers must handle null. PNG8, PNG24 and PNG32, which writeImage accepts,
     * are never returned here.
     */
    public static EImageFormat formatFromName(String formatName) {

        if (StringUtils.isBlank(formatName)) {
            return null;
        }

        if (StringUtils.equalsIgnoreCase(EImageFormat.PNG.getFileFormat(), formatName)) {
            return EImageFormat.PNG;
        }

        if (StringUtils.equalsIgnoreCase(EImageFormat.JPEG.getFileFormat(), formatName)) {
            return EImageFormat.JPEG;
        }

        if (StringUtils.equalsIgnoreCase(EImageFormat.JPG.getFileFormat(), formatName)) {
            return EImageFormat.JPG;
        }

        if (StringUtils.equalsIgnoreCase(EImageFormat.GIF.getFileFormat(), formatName)) {
            return EImageFormat.GIF;
        }

        if (StringUtils.equalsIgnoreCase(EImageFormat.BMP.getFileFormat(), formatName)) {
            return EImageFormat.BMP;
        }

        if (StringUtils.equalsIgnoreCase(EImageFormat.TIF.getFileFormat(), formatName)) {
            return EImageFormat.TIF;
        }

        if (StringUtils.equalsIgnoreCase(EImageFormat.TIFF.getFileFormat(), formatName)) {
            return EImageFormat.TIFF;
        }

        return null;

    }

    /**
     * Encodes into memory at Resolutions.LOW with no TIFF options, map frame or spatial reference,
     * so a TIFF request always takes the plain TiffWriter branch of writeImage. Any failure,
     * including one already wrapped by writeImage, is wrapped again with a byte-array message.
     */
    public static final byte[] toBytes(BufferedImage image,
                                       EImageFormat imageFormat,
                                       float imageQuality) {

        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream();) {

            ImageUtil.writeImage(image,
                                 outputStream,
                                 imageFormat,
                                 imageQuality,
                                 Resolutions.LOW,
                                 null,
                                 null,
                                 null);
            return outputStream.toByteArray();

        } catch (Exception ex) {
            throw ThrowableUtil.wrap("Failed to get image bytes (target: byteArray).",
                                     ex);
        }
    }

    /**
     * Same as the BufferedImage variant, except that the resolution handed to the writer comes
     * from the RasterImage itself.
     */
    public static final byte[] toBytes(RasterImage image,
                                       EImageFormat imageFormat,
                                       float imageQuality) {

        try (ByteArrayOutputStream outputStream = new ByteArrayOutputStream();) {

            ImageUtil.writeImage(image.getImage(),
                                 outputStream,
                                 imageFormat,
                                 imageQuality,
                                 image.getResolution(),
                                 null,
                                 null,
                                 null);
            return outputStream.toByteArray();

        } catch (Exception ex) {
            throw ThrowableUtil.wrap("Failed to get image bytes (target: byteArray).",
                                     ex);
        }
    }

    /**
     * Opening the FileOutputStream creates or truncates the target before encoding starts, so an
     * encoding failure can leave a partial or empty file behind. The stream is closed by
     * try-with-resources after writeImage returns or throws. GeoTIFF output results only when the
     * format is TIF or TIFF and both mapFrame and spatialReference are non-null.
     */
    public static final void write(RasterImage image,
                                   File target,
                                   EImageFormat imageFormat,
                                   float imageQuality,
                                   TiffOptions tiffOptions,
                                   MapFrame mapFrame,
                                   ISpatialReference spatialReference) {

        try (FileOutputStream outputStream = new FileOutputStream(target);) {

            ImageUtil.writeImage(image.getImage(),
                                 outputStream,
                                 imageFormat,
                                 imageQuality,
                                 image.getResolution(),
                                 tiffOptions,
                                 mapFrame,
                                 spatialReference);

        } catch (Exception ex) {
            throw ThrowableUtil.wrap("failed to persist the resource "
                                     + "(target: " + target.getAbsolutePath() + ")",
                                     ex);
        }
    }

    /**
     * Turns the font style enum into java.awt.Font style bits. BOLDITALIC combines them (BOLD 1 |
     * ITALIC 2 = 3), and any other constant falls back to PLAIN. A null argument throws
     * NullPointerException from the switch.
     */
    public static int fontStyleCode(Fontstyle_List fontstyle) {

        switch (fontstyle) {

            case REGULAR:
                return Font.PLAIN;

            case BOLD:
                return Font.BOLD;

            case ITALIC:
                return Font.ITALIC;

            case BOLDITALIC:
                return Font.BOLD | Font.ITALIC;

            default:
                return Font.PLAIN;
        }
    }

    /**
     * The estimate is width * height * 4 * imageByteSize, computed in int. For example, 1000 x 800
     * with imageByteSize 1 gives 3,200,000; products above Integer.MAX_VALUE wrap around before
     * reaching ensureAvailable. Any Throwable from the check is rewrapped with the requested
     * dimensions.
     */
    public static void ensureImageMemory(int width, int height,
                                         int imageByteSize) {

        // -----
        int memNeeded = width * height * 4 * imageByteSize;
        try {

            JvmUtil.getPropertyStore().ensureAvailable(memNeeded);

        } catch (Throwable thr) {

            throw ThrowableUtil.wrap("Can not generate an image having a width of " + width + " and an height of " + height + " pixel", thr);

        }
    }

    /**
     * Unlike ensureImageMemory there is no factor of four: the amount checked is just width *
     * height. A caller that already holds a byte count therefore passes it as width with height 1,
     * as RasterImage does with its estimate of width * height * 4.
     */
    public static void ensureMemory(int width, int height) {

        // -----
        int memNeeded = width * height;
        try {
            JvmUtil.getPropertyStore().ensureAvailable(memNeeded);
        } catch (Throwable thr) {

            throw ThrowableUtil.wrap("Can not generate an image of " + memNeeded + " bytes", thr);

        }
    }

    /**
     * Probes each ImageIO reader that claims the file and reads the metadata of image 0 from the
     * first reader whose format name is tif or tiff. A null path, or a file no such reader
     * accepts, yields null. All probed readers share the stream, which is closed on return; an
     * IOException from opening or reading propagates.
     */
    public static TiffMetadata readTiffMetadata(final Path imagePath) throws IOException {

        // -----
        if (imagePath == null) {
            return null;
        }

        // -----
        try (FileImageInputStream stream = new FileImageInputStream(imagePath.toFile());) {

            Iterator<ImageReader> iterator = ImageIO.getImageReaders(stream);
            while (iterator.hasNext()) {
                ImageReader reader = iterator.next();
                reader.setInput(stream, true);
                final String formatName = reader.getFormatName().toLowerCase(Locale.ENGLISH);
                if (formatName.equalsIgnoreCase(EImageFormat.TIF.getFileFormat())
                    || formatName.equalsIgnoreCase(EImageFormat.TIFF.getFileFormat())) {

                    return new TiffMetadata(reader.getImageMetadata(0));
                }
            }

            return null;
        }

    }

    /**
     * Builds a PolygonOutline styled HOLLOW with GREEN and RED, a DOT stroke and width 4.0, and
     * wraps the polygon in a LocationMarker. It renders the marker into the resource's raster
     * image using a map frame built from center and the resource's display size at
     * Resolutions.LOW. The result is then stored as a PNG at quality 1.0 with a one-hour expiry
     * and the label debug. Nothing is drawn or stored when the resource has no raster image.
     */
    public static void renderDebugPolygon(ServiceImageResource imageResource,
                                          IPointCollPolygon pointColl,
                                          final Center center,
                                          ILengthUnit lengthUnit) {

        PolygonOutline polygonStyleDisplay = new PolygonOutline(FillMode.HOLLOW,
                                                                ArgbColor.GREEN,
                                                                StrokeStyle.DOT,
                                                                ArgbColor.RED,
                                                                4.0d);
        LocationMarker point = new LocationMarker(pointColl, polygonStyleDisplay);

        List<Marker<?>> display = new ArrayList<>();
        display.add(point);

        // -----
        MapFrame mapFrame = new MapFrame(center,
                                         imageResource.getDisplayWidth(), imageResource.getDisplayHeight(),
                                         Resolutions.LOW,
                                         lengthUnit);

        imageResource.getRasterImage().ifPresent(image -> {

            new FeatureRenderer().setRenderContext(mapFrame).setFeatures(display).render(image);

            OutputResourceUrl.getUrl(OutputManager.createImage(image,
                                                               EImageFormat.PNG,
                                                               1.0F,
                                                               ExpiryPeriod.ONE_HOUR,
                                                               "debug"));
        });
    }

    /*
    ***************************************************************************
     */
    public static BufferedImage loadImage(String fileName) throws PrintException {
        // A relative name resolves against the process working directory, as java.io.File does,
        // before the File overload reads it.
        return loadImage(new File(fileName));
    }

    public static BufferedImage loadImage(File file) throws PrintException {

        // ImageIO.read returns null when no registered reader can decode the file. Both that case
        // and an IOException become a PrintException, which is collected and thrown after the try
        // so one throw site serves both. A null file fails fast with NullPointerException.
        Objects.requireNonNull(file, "file");

        // -----
        BufferedImage loadedImage = null;
        PrintException exception = null;

        try {

            loadedImage = ImageIO.read(file);

            if (loadedImage == null) {
                exception = new PrintException("image not available :: file: " + file);
            }

        } catch (IOException e) {
            exception = new PrintException("unable to read image from file: " + file, e);
        }

        if (exception != null) {
            throw exception;
        }

        // -----
        return loadedImage;

    }

    /**
     * Unlike the File and URL overloads, a stream that no reader can decode yields null rather
     * than a PrintException, so callers such as RasterImage's byte-array constructor must check
     * the result. Validate.notNull rejects a null stream; this method does not close the stream.
     */
    public static BufferedImage loadImage(InputStream in) throws PrintException {

        Validate.notNull(in);

        // -----
        try {
            return ImageIO.read(in);
        } catch (IOException e) {
            throw new PrintException("unable to read image from stream", e);
        }
    }

    /**
     * Mirrors the File overload: an undecodable resource (null from ImageIO.read) and an
     * IOException both end as a PrintException naming the URL.
     */
    public static BufferedImage loadImage(URL url) throws PrintException {

        Validate.notNull(url);

        // -----
        BufferedImage loadedImage = null;
        PrintException exception = null;

        try {

            loadedImage = ImageIO.read(url);

            if (loadedImage == null) {
                exception = new PrintException("image not available @ URL: " + url);
            }

        } catch (IOException e) {
            exception = new PrintException("unable to read image from URL: " + url, e);
        }

        if (exception != null) {
            throw exception;
        }

        // -----
        return loadedImage;

    }

    /*
    ***********************************************************************
     */
    private final static void writeImage(final BufferedImage image,
                                         final OutputStream target,
                                         final EImageFormat imageFormat,
                                         final float imageQuality,
                                         final IResolution resolution,
                                         final TiffOptions tiffOptions,
                                         final MapFrame mapFrame,
                                         final ISpatialReference mapSpatialReference) {

        // Shared encoder for every public write path, run inside a TimedAction scope on Logs.UTIL
        // that records the two progress messages. Any exception inside is wrapped with the target
        // in the message, including a NullPointerException that the switch raises for a null
        // format.
        try (TimedAction timedAction = new TimedAction("writing image resource, "
                                                       + "target: " + target
                                                       + ", imageformat: " + imageFormat
                                                       + ", imagequality: " + imageQuality,
                                                       Logs.UTIL)) {

            timedAction.addMessage("before writing...");

            switch (imageFormat) {

                // All PNG variants share one writer, which receives only the resolution;
                // imageQuality plays no part here.
                case PNG:
                case PNG8:
                case PNG24:
                case PNG32:

                    PngWriter.write(image, target, resolution);
                    break;

                case JPG:
                case JPEG:

                    JpegWriter.write(image, target, imageQuality, resolution);
                    break;

                case TIF:
                case TIFF:

                    // With either the map frame or the spatial reference missing, the image falls
                    // through to the plain TIFF writer with the same quality, resolution and
                    // options.
                    if (mapFrame != null && mapSpatialReference != null) {
                        GeoTiffWriter.write(image, target, imageQuality, resolution, tiffOptions, mapFrame,
                                            mapSpatialReference);
                        break;
                    }

                    TiffWriter.write(image, target, imageQuality, resolution, tiffOptions);
                    break;

                // Formats without a case, such as GIF and BMP, go to ImageIO. ImageIO.write
                // returns false rather than throwing when no writer is registered for the name, so
                // that case is raised here as an IOException and then wrapped below.
                default:

                    // -----
                    if (!ImageIO.write(image, imageFormat.getFileFormat(), target)) {
                        throw new IOException("no image writer available for format: "
                                              + imageFormat.getFileFormat());
                    }
                    break;
            }

            timedAction.addMessage("written");
        } catch (Exception ex) {
            throw ThrowableUtil.wrap("failed to persist the resource "
                                     + "(target: " + target + ")",
                                     ex);
        }
    }
}
