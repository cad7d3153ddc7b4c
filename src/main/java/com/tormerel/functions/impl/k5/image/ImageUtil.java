package com.tormerel.functions.impl.k5.image;

import com.tormerel.core.util.NumberFormatter;
import com.tormerel.core.util.ThrowableUtil;

import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.lang3.StringUtils;

public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * Parses K5 image coordinates from the K5 document image URL.
     *
     * <p>The file name has the form <code>k5_{x-coordinate}_{y-coordinate}[_...]</code>.
     * Any other format is not handled.</p>
     *
     * @param imageUrl the K5 image URL
     * @return the array with the (x, y) coordinates, or null if invalid
     * @throws IllegalArgumentException if invalid arguments are passed in
     */
    public static int[] parseCoordinates(final String imageUrl) {
        // A blank URL yields null rather than an exception.
        if (StringUtils.isBlank(imageUrl)) {
            return null;
        }

        final String filePart;
        try {
            filePart = new URL(imageUrl).getPath();
        } catch (final MalformedURLException e) {
            // Only a malformed URL throws; every other unparseable input returns null.
            throw ThrowableUtil.wrap("invalid K5 image URL", e);
        }

        if (StringUtils.isBlank(filePart)) {
            return null;
        }

        // a path without a name part (e.g. "/") has no file name
        final Path fileNamePath = Paths.get(filePart).getFileName();
        final String fileName = fileNamePath == null ? null : fileNamePath.toString();
        if (StringUtils.isBlank(fileName)) {
            return null;
        }

        if (!fileName.startsWith("k5_")) {
            return null;
        }

        // For example, "k5_120_340_a.png" splits into ["k5", "120", "340", "a.png"], giving (120,
        // 340).
        String[] pieces = fileName.split("_");

        if (pieces.length < 3){
            return null;
        }

        int[] coords = new int[2];
        // Both pieces must be plain integers, or parseInt throws NumberFormatException.
        coords[0] = Integer.parseInt(pieces[1]);
        coords[1] = Integer.parseInt(pieces[2]);
        return coords;
    }

    /**
     * Scale the image based on the scaling factor given.
     *
     * <p>The aspect ratio is kept as both axes use the same factor.</p>
     *
     * @param sourceImage the source image to scale
     * @param scalingFactor the scaling factor
     * @return the scaled image, or the source image if the factor is not positive or about 1
     */
    public static BufferedImage scaleImage(final BufferedImage sourceImage, final double scalingFactor) {
        if ((scalingFactor <= 0.0D) || NumberFormatter.approxEquals(scalingFactor, 1.0D)) {
            return sourceImage;
        }

        // The size is truncated. For example, factor 0.5 on width 101 gives 50. A very small
        // factor can give 0, which the BufferedImage constructor rejects with
        // IllegalArgumentException.
        final int targetWidth = (int) (scalingFactor * sourceImage.getWidth());
        final int targetHeight = (int) (scalingFactor * sourceImage.getHeight());

        // The target is always ARGB, whatever the source image type.
        final BufferedImage targetImage = new BufferedImage(targetWidth, targetHeight, BufferedImage.TYPE_INT_ARGB);

        final AffineTransform xform = new AffineTransform();
        xform.scale(scalingFactor, scalingFactor);
        final AffineTransformOp transformOp = new AffineTransformOp(xform, AffineTransformOp.TYPE_BILINEAR);

        // The op writes into targetImage and returns that same instance.
        return transformOp.filter(sourceImage, targetImage);
    }
}
