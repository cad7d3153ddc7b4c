/*
 * Mutable wrapper around a BufferedImage plus the resolution handed to the marker, line, polygon
 * and text painters created for it. Every constructor first runs the private resolution
 * constructor, which fixes quality and bicubic rendering hints. It then creates a blank, filled,
 * file-loaded or byte-decoded image; the byte-decoding path can finish without an image, which
 * hasImage reports. Each drawing method opens its own Graphics2D on the current image, configures
 * it, draws and disposes it, so settings never carry over between calls. setAlpha replaces the
 * wrapped image, while blur and convolve return new instances with the same resolution.
 */
package com.tormerel.functions.image;

import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.util.LOG_ERROR_CODE;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.functions.geoserver.agsrest.operation.RequestContext;
import com.tormerel.functions.executor.color.ArgbColor;
import com.tormerel.functions.impl.display.PrintException;
import com.tormerel.functions.impl.symbol.LineSymbolLayer;
import com.tormerel.functions.impl.marker2.TransformableMarkerSymbol;
import com.tormerel.functions.impl.markup.style.polygon.PolygonStyle;
import com.tormerel.functions.impl.label.TextSymbol;
import com.tormerel.geom.PartCollectionUtil;
import com.tormerel.geom.coordinate.Coordinate;
import com.tormerel.geom.coordinate.ICoordinate;
import com.tormerel.geom.display.IDisplaySize;
import com.tormerel.geom.matrix.IMatrixTransform;
import com.tormerel.geom.pointcoll.IPointColl;
import com.tormerel.geom.pointcoll.IPointCollPolygon;
import com.tormerel.geom.pointcoll.IPointCollPolyline;
import com.tormerel.geom.pointcoll.IPointCollSinglepoint;
import com.tormerel.unit.IResolution;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class RasterImage
implements IDisplaySize {

    /**
     * Not final because setAlpha swaps in a new image. The byte-array constructor leaves it null
     * when decoding fails, and the size and pixel accessors then throw NullPointerException.
     */
    private BufferedImage               image;
    /**
     * Handed to every painter the draw methods create and carried into the images that convolve
     * and blur return; no constructor checks it for null.
     */
    private final IResolution           resolution;
    /**
     * Quality rendering and bicubic interpolation, applied only by the two BufferedImage drawImage
     * overloads; the other draw methods use Graphics2D defaults or set their own hints.
     */
    private final RenderingHints        renderingHints;

    /**
     * The image is stored without copying, so later drawing through this instance changes the
     * caller's BufferedImage as well.
     */
    public RasterImage(BufferedImage image, IResolution resolution) {

        this(resolution);

        // -----
        this.image = Objects.requireNonNull(image, "buffImg");
    }

    public RasterImage(int displayWidth, int displayHeight, IResolution resolution) {

        this(resolution);
        // -----
        this.image = ImageFactory.createImage(displayWidth, displayHeight);
    }

    /**
     * Takes width, height and resolution from dispSize and fills the new image with
     * backgroundColor.
     */
    public RasterImage(IDisplaySize dispSize,
                       ArgbColor backgroundColor) {

        this(dispSize.getDisplayWidth(), dispSize.getDisplayHeight(),
             dispSize.getResolution(), backgroundColor);
    }

    public RasterImage(int displayWidth, int displayHeight, IResolution resolution, ArgbColor backgroundColor) {

        this(resolution);

        // -----
        this.image = ImageFactory.createFilledImage(displayWidth, displayHeight, backgroundColor);
    }

    /**
     * Decodes the bytes in two passes over separate streams: a header probe that estimates memory,
     * then the full read. A null or empty array throws IllegalArgumentException and a null origin
     * throws NullPointerException. Origin only labels log messages.
     */
    public RasterImage(byte[] imageBytes,
                       IResolution resolution,
                       Optional<String> origin) {

        this(resolution);

        // -----
        if (ArrayUtils.isEmpty(imageBytes)) {
            throw new IllegalArgumentException("empty imageBytes");
        }

        Objects.requireNonNull(origin, "origin");

        // -----
        try {

            // -----
            int bytesNeeded = imageBytes.length;

            // -----
            try (ImageInputStream stream = ImageIO.createImageInputStream(RasterImage.toInputStream(imageBytes));) {

                // -----
                Iterator<ImageReader> readerIterator = ImageIO.getImageReaders(stream);

                if (!readerIterator.hasNext()) {
                    throw ThrowableUtil.create("FAILED :: can not read image data.");
                }

                ImageReader reader = readerIterator.next();

                // -----
                int width;
                int height;

                // seekForwardOnly is true and metadata is not ignored. The detected format serves
                // only the trace message below.
                reader.setInput(stream, true, false);

                EImageFormat imageFormat = ImageUtil.formatFromName(reader.getFormatName());

                // Inputs of 10000 bytes or less keep their byte length as the estimate. Above
                // that, the header dimensions replace it with four bytes per pixel; for example, a
                // 2000 x 1500 image gives 12,000,000, which ensureMemory(bytesNeeded, 1) then
                // checks as exactly that amount.
                if (bytesNeeded > 10000) {

                    height = reader.getHeight(0);
                    width = reader.getWidth(0);

                    bytesNeeded = width * height * 4;

                    if (Logs.MEMORY.isTraceEnabled()) {
                        Logs.MEMORY.trace("Image format: " + imageFormat
                                          + " - number of bytes: " + imageBytes.length
                                          + "- height: " + height
                                          + " - width: " + width
                                          + " - estimated memory needs: " + bytesNeeded);
                    }
                }
            } catch (Exception e) {

                // Probe failures are logged as a failover and swallowed, so decoding is still
                // attempted with the estimate reached so far, usually the byte length.
                ThrowableUtil.wrapWithCode("FAILED :: estimate the image size and/or check tRNS (png pixel transparency) header",
                                           e, LOG_ERROR_CODE.FAILOVER).log();
            }

            // -----
            ImageUtil.ensureMemory(bytesNeeded, 1);

            // -----
            BufferedImage loadImage = ImageUtil.loadImage(RasterImage.toInputStream(imageBytes));

            // The stream loader returns null instead of throwing when no reader fits. The image
            // then stays null and only a debug line naming the origin is logged.
            if (loadImage != null) {
                image = loadImage;
            } else {
                Logs.NET.debug(String.format("FAILED :: image not readable @ %s", origin.orElseGet(() -> "n/a")));
            }

        } catch (PrintException printException) {

            // A PrintException from decoding is logged as a warning and swallowed, so the object
            // is still built with a null image and callers must check hasImage.
            ThrowableUtil.logWarn(Logs.UTIL,
                                  "FAILED :: image (location: " + origin.orElseGet(() -> "information not available") + ") not available",
                                  printException);
        }

    }

    /**
     * Loading is delegated to ImageFactory; a null path throws NullPointerException before that.
     */
    public RasterImage(IResolution resolution, String imageFilepath) {

        this(resolution);

        // -----
        Objects.requireNonNull(imageFilepath, "filePath");

        // -----
        image = ImageFactory.loadImage(imageFilepath);
    }

    /**
     * Every public constructor chains here first, so renderingHints and resolution are set before
     * any image is assigned.
     */
    private RasterImage(IResolution resolution) {

        // -----
        Map<RenderingHints.Key, Object> renderingHintsMap = new HashMap<>();
        renderingHintsMap.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        renderingHintsMap.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        renderingHints = new RenderingHints(renderingHintsMap);

        // -----
        this.resolution = resolution;
    }

    /**
     * Returns the live image rather than a copy; drawing through it changes this instance.
     */
    public BufferedImage getImage() {
        return image;
    }

    /**
     * Check this before size or pixel access on instances built from bytes, whose decoding can
     * leave the image null.
     */
    public boolean hasImage() {
        return image != null;
    }

    @Override
    public int getDisplayWidth() {
        return image.getWidth();
    }

    @Override
    public int getDisplayHeight() {
        return image.getHeight();
    }

    @Override
    public IResolution getResolution() {
        return resolution;
    }

    public int getRgb(int x, int y) {
        return image.getRGB(x, y);
    }

    /**
     * Reads a tile as packed ARGB ints in row-major order with a scan width of tileWidth. For
     * example, a 3 x 2 tile yields six ints, and pixel (x+1, y+1) sits at index 1*3+1 = 4.
     */
    public int[] getRgbPixels(int x, int y, int tileWidth, int tileHeight) {

        int[] rgbArray = new int[tileWidth * tileHeight];
        image.getRGB(x, y, tileWidth, tileHeight, rgbArray, 0, tileWidth);
        return rgbArray;
    }

    /**
     * Inverse of getRgbPixels with the same row-major layout; rgbArray needs at least tileWidth *
     * tileHeight entries.
     */
    public void setRgbPixels(int x, int y,
                             int tileWidth, int tileHeight,
                             int[] rgbArray) {

        image.setRGB(x, y, tileWidth, tileHeight, rgbArray, 0, tileWidth);
    }

    public void setRgb(int x, int y, int rgb) {
        image.setRGB(x, y, rgb);
    }

    /**
     * image smoothing; an even factor is raised to the next odd kernel size
     */
    public RasterImage blur(int paramFctor) {

        // Traced: 4 becomes 4 + 5 % 2 = 5, while 3 stays 3 + 4 % 2 = 3, so a positive size ends up
        // odd with a centre cell. The blurred copy is returned and this image is left unchanged.
        int factor = paramFctor + (paramFctor + 1) % 2;

        return convolve(factor, factor,
                        gaussianKernel(factor));
    }

    /**
     * A ConvolveOp built without hints zero-fills the border where the kernel does not fit, so a 5
     * x 5 kernel blanks a two-pixel frame. Filtering into a null destination allocates a new
     * image. kernelArray must hold at least w * h values.
     */
    public RasterImage convolve(int w, int h, float[] kernelArray) {

        Kernel kernel = new Kernel(w, h, kernelArray);
        ConvolveOp convolveOp = new ConvolveOp(kernel);

        BufferedImage result = convolveOp.filter(this.image, null);

        return new RasterImage(result, getResolution());
    }

    public void applyTransform(IMatrixTransform matrixTransform) {

        if (matrixTransform != null) {

            Graphics2D graphics = image.createGraphics();
            graphics.setTransform(matrixTransform.getAsAffineTransform());
            graphics.dispose();
        }
    }

    /**
     * Composites the current image onto a fresh image of the same size with SRC_OVER at the given
     * alpha, so each source pixel's opacity is scaled (0.5 halves it), then replaces the wrapped
     * image. AlphaComposite rejects an alpha outside 0 to 1 with IllegalArgumentException.
     */
    public void setAlpha(float alpha) {

        // -----
        BufferedImage result = ImageFactory.createImage(image.getWidth(), image.getHeight());
        Graphics2D g = result.createGraphics();

        // -----
        AlphaComposite alphaComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
        g.setComposite(alphaComposite);
        g.drawImage(image, 0, 0, null);
        g.dispose();
        image = result;
    }

    // <editor-fold defaultstate="collapsed" desc="drawSinglepoint(...)">
    public void drawSinglepoint(IPointCollSinglepoint pointCollSinglepoint, TransformableMarkerSymbol<?> markerSymbol) {

        // A disabled marker draws nothing and no Graphics2D is opened. The painter is built on
        // each call for this image's resolution.
        if (markerSymbol.isMarkerEnabled()) {

            // -----
            Graphics2D g2d = image.createGraphics();

            // -----
            markerSymbol.createPainter(resolution).paint(g2d, pointCollSinglepoint);

            // -----
            g2d.dispose();
        }
    }
    // </editor-fold>

    public void drawImage(RasterImage rasterImage, int x, int y) {
        drawImage(rasterImage.getImage(), x, y);
    }

    /**
     * Draws at natural size with the top-left corner at x, y; the null BufferedImageOp means the
     * source is not filtered first.
     */
    public void drawImage(BufferedImage bufferedImage, int x, int y) {

        // -----
        Graphics2D g2d = image.createGraphics();

        // -----
        g2d.setRenderingHints(renderingHints);

        // -----
        g2d.drawImage(bufferedImage, null, x, y);

        // -----
        g2d.dispose();
    }

    public void drawImage(RasterImage rasterImage, int x, int y, int width, int height) {

        drawImage(rasterImage.getImage(), x, y, width, height);
    }

    /**
     * Scales the source into the width x height box at x, y, with the bicubic hint governing the
     * resampling.
     */
    public void drawImage(BufferedImage bufferedImage, int x, int y, int width, int height) {

        // -----
        Graphics2D g2d = image.createGraphics();

        // -----
        g2d.setRenderingHints(renderingHints);

        // -----
        g2d.drawImage(bufferedImage, x, y, width, height, null);

        // -----
        g2d.dispose();
    }

    // <editor-fold defaultstate="collapsed" desc="drawSinglepoint(...)">
    public void drawSinglepoint(IPointCollSinglepoint singlePointColl, TextSymbol marker) {

        // Text symbols follow the same rule as marker symbols: nothing is drawn while disabled.
        if (marker.isMarkerEnabled()) {

            // -----
            Graphics2D g2d = image.createGraphics();

            // -----
            marker.createPainter(resolution).paint(g2d, singlePointColl);

            // -----
            g2d.dispose();
        }
    }
    // </editor-fold>

    /**
     * draw a simple string
     */
    public void drawText(String text,
                         Font font,
                         ArgbColor fontColor,
                         float x, float y,
                         IMatrixTransform elementTransform) {

        // -----
        Graphics2D g2d = image.createGraphics();

        // -----
        if (elementTransform != null) {
            // The element transform replaces the default one, so x and y are taken in the
            // transformed space.
            g2d.setTransform(elementTransform.getAsAffineTransform());
        }

        // -----
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);

        // y is the text baseline, as drawString uses it. new Color(int) reads only the RGB bits,
        // so the text is drawn opaque whatever alpha the ArgbColor holds.
        g2d.setFont(font);

        // -----
        g2d.setColor(new Color(fontColor.getValue()));

        // -----
        g2d.drawString(text, x, y);

        // -----
        g2d.dispose();

    }

    // <editor-fold defaultstate="collapsed" desc="drawRectangle(...)">
    public void drawRectangle(ArgbColor color,
                              int x, int y,
                              int width, int height,
                              IMatrixTransform elementTransform) {

        // -----
        Graphics2D g2d = image.createGraphics();

        // -----
        if (elementTransform != null) {
            // Only the outline is stroked, with the default one-pixel stroke and, as in drawText,
            // an opaque colour.
            g2d.setTransform(elementTransform.getAsAffineTransform());
        }

        // -----
        g2d.setColor(new Color(color.getValue()));

        // -----
        g2d.draw(new java.awt.Rectangle(x, y, width, height));

        // -----
        g2d.dispose();
    }
    // </editor-fold>

    public void drawLine(ArgbColor lineColor, double x1, double y1, double x2, double y2) {

        // -----
        Graphics2D g2d = image.createGraphics();

        // -----
        g2d.setColor(new Color(lineColor.getValue()));

        // -----
        g2d.draw(new Line2D.Double(x1, y1, x2, y2));

        // -----
        g2d.dispose();
    }

    /**
     * Unlike drawRectangle, the fill honours alpha through applyStyle's SRC_OVER composite; for
     * example, 0.25 lets three quarters of the underlying pixels show through.
     */
    public void fillRectangle(ArgbColor color, float alpha,
                              int x, int y,
                              int width, int height,
                              IMatrixTransform elementTransform) {

        // -----
        Graphics2D g2d = image.createGraphics();

        // -----
        if (elementTransform != null) {
            g2d.setTransform(elementTransform.getAsAffineTransform());
        }

        // -----
        RasterImage.applyStyle(g2d, color, alpha);

        // -----
        g2d.fill(new java.awt.Rectangle(x, y, width, height));

        // -----
        g2d.dispose();
    }

    /**
     * Multipart geometry is split into single parts and joined into one path, so one painter call
     * draws every part; a disabled layer draws nothing.
     */
    public void drawPolyline(IPointCollPolyline pointsDisplay,
                             LineSymbolLayer<?> lineDisplay) {

        if (lineDisplay.isMarkerEnabled()) {

            // -----
            Graphics2D g2d = image.createGraphics();

            // -----
            GeneralPath path = RasterImage.toPolylinePath(pointsDisplay);
            lineDisplay.createPainter(resolution).paint(g2d, path);

            // -----
            g2d.dispose();
        }
    }

    /**
     * Builds the path the same way as drawPolyline, so the path's non-zero winding rule decides
     * which overlapping parts count as inside when filled.
     */
    public void drawPolygon(IPointCollPolygon pointsDisplay,
                            PolygonStyle<?> polygonDisplay) {

        if (polygonDisplay.isMarkerEnabled()) {

            // -----
            Graphics2D g2d = image.createGraphics();

            // -----
            GeneralPath path = RasterImage.toPolygonPath(pointsDisplay);
            polygonDisplay.createPainter(resolution).paint(g2d, path);

            // -----
            g2d.dispose();
        }
    }

    /**
     * Maps fractions of the image size to pixels: inputs are clamped to 0..1, multiplied and
     * truncated. For example, 0.5 on an 801-pixel width gives 400, and 1.0 gives the width itself,
     * one past the last pixel index.
     */
    public ICoordinate<Integer> toPixelCoordinate(double relativeX, double relativeY) {

        relativeX = RasterImage.clamp(relativeX);
        relativeY = RasterImage.clamp(relativeY);

        return Coordinate.xy(
                (int) (relativeX * getDisplayWidth()),
                (int) (relativeY * getDisplayHeight()));
    }

    /*
    ***************************************************************************
    ***************************************************************************
     */
    private static BufferedInputStream toInputStream(byte[] bytes) {
        // A fresh stream is made per call because the byte-array constructor reads the same bytes
        // twice.
        return new BufferedInputStream(new ByteArrayInputStream(bytes));
    }

    private static GeneralPath toPolylinePath(IPointCollPolyline polylineDisplay) {
        return RasterImage.toPath(PartCollectionUtil.toSinglepartPolylines(polylineDisplay));
    }

    private static GeneralPath toPolygonPath(IPointCollPolygon polygonDisplay) {
        return RasterImage.toPath(PartCollectionUtil.toSinglepartPolygons(polygonDisplay));
    }

    // <editor-fold defaultstate="collapsed" desc="toPath(...)">
    private static GeneralPath toPath(List<? extends IPointColl> pathParts) {

        // Pre-sizes the path with one moveTo plus one entry per point for each part; for example,
        // parts of 4 and 5 points give a capacity of 11.
        int capacity = 0;
        for (IPointColl pointColl : pathParts) {
            capacity = capacity + (pointColl.getPointCount() + 1);
        }

        GeneralPath path = new GeneralPath(Path2D.WIND_NON_ZERO, capacity);

        ICoordinate<Double> coordinate;
        for (IPointColl pointsDisplay : pathParts) {

            // Each part opens a new subpath at its first drawable coordinate and continues with
            // straight segments, and the parts are not closed here. A part whose iterator is empty
            // fails on the first next call.
            Iterator<ICoordinate<Double>> pathIterator = pointsDisplay.getDrawablePointCollIterator(RequestContext.getInstance());

            coordinate = pathIterator.next();
            path.moveTo(coordinate.getX().floatValue(), coordinate.getY().floatValue());

            while (pathIterator.hasNext()) {
                coordinate = pathIterator.next();
                path.lineTo(coordinate.getX().floatValue(), coordinate.getY().floatValue());
            }
        }

        return path;
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="applyStyle(...)">
    private static void applyStyle(Graphics2D graphics2D, ArgbColor color, float transparency) {

        // The colour's alpha bits are dropped by new Color(int); transparency comes only from the
        // composite set next.
        graphics2D.setColor(new Color(color.getValue()));

        AlphaComposite alphaComposite = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transparency);
        graphics2D.setComposite(alphaComposite);
    }
    // </editor-fold>

    private static double clamp(double number) {

        // NaN fails both comparisons and is returned unchanged; the int cast in toPixelCoordinate
        // then turns it into 0.
        if (number < 0) {
            return 0;
        }

        if (number > 1) {
            return 1;
        }

        return number;
    }

    private static float[] gaussianKernel(int radius) {

        // -----
        int kernelWidth = (radius - 1) / 2;

        // -----
        float[] kernelArr = new float[radius * radius];
        // radius is the full odd kernel size and kernelWidth its half width. The loops visit only
        // one eighth of the square (j from -kernelWidth to 0, i from j to 0) and mirror each
        // value.
        for (int j = -kernelWidth; j <= 0; j++) {
            for (int i = j; i <= 0; i++) {

                // The weight falls off linearly with distance from the centre, is shifted by 0.5
                // and clamped to 0..1, giving a disc with a soft rim. For size 5 (kernelWidth 2),
                // the inner 3 x 3 cells are 1, distance 2 gives 0.5, distance sqrt(5) about 0.264
                // and the corners 0.
                float value = (float) (kernelWidth - Math.sqrt(j * j + i * i) + 0.5);

                if (value > 1) {
                    value = 1;
                }

                if (value < 0) {
                    value = 0;
                }

                // the value is mirrored into all eight symmetric positions
                kernelArr[(j + kernelWidth) * radius + i + kernelWidth] = value;
                kernelArr[(i + kernelWidth) * radius + j + kernelWidth] = value;
                kernelArr[(kernelWidth - j) * radius + kernelWidth - i] = value;
                kernelArr[(kernelWidth - i) * radius + kernelWidth - j] = value;
                kernelArr[(kernelWidth - j) * radius + i + kernelWidth] = value;
                kernelArr[(kernelWidth - i) * radius + j + kernelWidth] = value;
                kernelArr[(j + kernelWidth) * radius + kernelWidth - i] = value;
                kernelArr[(i + kernelWidth) * radius + kernelWidth - j] = value;
            }
        }

        // Normalising the weights to sum to 1 keeps overall brightness unchanged. In the size-5
        // example the raw sum is 9 + 4*0.5 + 8*0.264, about 13.1, so the centre weight becomes
        // about 0.076.
        float sum = 0;
        for (float v : kernelArr) {
            sum += v;
        }
        for (int k = 0; k < kernelArr.length; k++) {
            kernelArr[k] = kernelArr[k] / sum;
        }

        return kernelArr;
    }

    @Override
    public String toString() {
        // Width and height are appended only when an image exists, so an instance whose decoding
        // failed can still be printed.
        ToStringBuilder toStringBuilder = new ToStringBuilder(this, ToStringStyle.MULTI_LINE_STYLE);
        if (image != null) {
            toStringBuilder.append("width", getDisplayWidth());
            toStringBuilder.append("height", getDisplayHeight());
        }
        return toStringBuilder.toString();
    }

    /**
     * Draws the image scaled to the given size; same as
     * {@link #drawImage(RasterImage, int, int, int, int)}.
     */
    public void drawImageScaled(RasterImage rasterImage, int x, int y, Integer width, Integer height) {
        // The Integer sizes are unboxed when passed on, so a null width or height throws
        // NullPointerException.
        drawImage(rasterImage, x, y, width, height);
    }
}
