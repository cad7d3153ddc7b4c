package com.tormerel.functions.impl.export.steps;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfWriter;
import com.tormerel.comm.image.EImageFormat;
import com.tormerel.core.application.DefaultApplicationConfiguration;
import com.tormerel.core.config.appli.IMAGE_BLENDING;
import com.tormerel.core.util.ThrowableUtil;
import com.tormerel.core.util.date.ExpiryPeriod;
import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.output.OutputManager;
import com.tormerel.core.util.output.OutputResource;
import com.tormerel.functions.image.ImageEncoder;
import com.tormerel.functions.image.RasterImage;
import com.tormerel.unit.IResolution;
import com.tormerel.unit.resolution.Resolutions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Optional;

public class PdfUtil {

    /**
     * PDF user space unit: 72 points per inch.
     */
    public static final float POINTS_PER_INCH = 72;

    private PdfUtil() {
        // only static methods
    }

    /**
     * @return an optional EImageFormat, empty, if the filename isn't ending with .jpg, .jpeg or .png
     */

    protected static Optional<EImageFormat> detectImageFormat(String filename) {
        // Fixed locale keeps lower-casing independent of the default locale, so suffix checks
        // behave the same everywhere.
        final String lowerCase = filename.toLowerCase(Locale.ENGLISH);
        if (lowerCase.endsWith(".jpg") || lowerCase.endsWith(".jpeg")) {
            return Optional.of(EImageFormat.JPEG);
        }
        else if (lowerCase.endsWith(".png")) {
            return Optional.of(EImageFormat.PNG);
        }

        else {
            return Optional.empty();
        }
    }

    /**
     * @return true, if the name ends with pdf (case insensitive)
     */

    public static boolean isPdfName(String name) {
        // Matches any name ending in "pdf", with or without a dot, so a bare type string like
        // "pdf" also passes.
        return name.toLowerCase(Locale.ENGLISH).endsWith("pdf");
    }

    /**
     * Creates a PDF file for the given image file, based on the given resolution.
     *
     * @param resource   a generated output resource, representing an image
     * @return an in-memory PDF file
     */

    public static byte[] imageToPdf(OutputResource resource,
                                    IResolution resolution) {
        try (ByteArrayOutputStream pdfOutputStream = new ByteArrayOutputStream()) {

            // Points per pixel at the given resolution, e.g. 72 / 144 dpi = 0.5, so a 2000 px wide
            // image becomes a 1000 pt page.
            final float groundPoints = (float)(POINTS_PER_INCH / resolution.getDpiValue());

            final Image sourceImage = Image.getInstance(resource.getPath());
            // Page size equals the scaled image size, so the image fills the page exactly.
            final Rectangle targetPageSize = new Rectangle(sourceImage.getWidth() * groundPoints, sourceImage.getHeight()
                    * groundPoints);

            final Document document = new Document(targetPageSize);
            // Zero margins are needed; any margin would push the full-page image off the page.
            document.setMargins(0, 0, 0, 0);

            PdfWriter.getInstance(document, pdfOutputStream);

            document.open();
            document.addCreationDate();

            // scalePercent takes a percentage, so the point factor is multiplied by 100 (0.5
            // becomes 50%).
            sourceImage.scalePercent(groundPoints * 100);

            document.add(sourceImage);
            document.close();

            return pdfOutputStream.toByteArray();
        }
        catch (IOException | DocumentException e) {
            // Checked PDF and IO failures are rethrown unchecked, so a failed conversion aborts
            // the step.
            throw ThrowableUtil.wrap("failed to read the resource: " + resource.getPath(), e);
        }

    }

    /**
     * Utility to create additional images based on an attachment. It's task
     * is to provide images for PDF rendering - as it uses images for composition of the PDF files.
     *
     * @param name the filename
     * @return an OutputResource
     */

    public static OutputResource createImageResource(String name,
                                                     byte[] content) {
        // Unreadable content never fails here; it is replaced by a 1x1 fallback image, so the PDF
        // is still produced.
        final RasterImage image = tryLoadImage(name, content).orElseGet(() -> fallbackImage(name));

        // Always re-encoded as JPG with the configured quality (percent mapped to 0..1); the file
        // expires after one hour.
        return OutputManager.createImage(image, EImageFormat.JPG, DefaultApplicationConfiguration.getCurrent()
                .getConfig(IMAGE_BLENDING.class)
                .getJpg_Quality() / 100.0f, ExpiryPeriod.ONE_HOUR, "image2pdf");
    }

    private static Optional<RasterImage> tryLoadImage(String name,
                                                      final byte[] content) {
        // The description only labels the image with this class and the file name.
        final RasterImage image = new RasterImage(content, Resolutions.LOW, Optional.of(PdfUtil.class.getSimpleName() + ": " + name));
        if (image.hasImage()) {
            return Optional.of(image);
        }
        else {
            return Optional.empty();
        }
    }

    private static RasterImage fallbackImage(String name) {
        // Guarded so the message is only formatted when debug logging is on.
        if (Logs.UTIL.isDebugEnabled()) {
            Logs.UTIL.debug(String.format("Cannot create image %s for being rendered as a pdf document. " +
                    "As a fallback option an white transparent image, with size 1x1 px, will be used.", name));
        }

        return ImageEncoder.EMPTY_IMAGE;
    }

}
