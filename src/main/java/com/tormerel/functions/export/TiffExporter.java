/*
 * Writes a plain TIFF through the TwelveMonkeys ImageIO plugin. writeTiff finds that plugin's
 * writer and builds write params for the chosen compression. It starts from the writer's default
 * metadata, merges in X and Y resolution entries from the dpi and writes the image as one page.
 * Steps log to a timed action.
 */
package com.tormerel.functions.export;

import com.tormerel.core.util.logging.Logs;
import com.tormerel.core.util.logging.scope.TimedAction;
import com.tormerel.unit.IResolution;
import com.twelvemonkeys.imageio.metadata.Entry;
import com.twelvemonkeys.imageio.metadata.tiff.Rational;
import com.twelvemonkeys.imageio.metadata.tiff.TIFF;
import com.twelvemonkeys.imageio.metadata.tiff.TIFFEntry;
import com.twelvemonkeys.imageio.plugins.tiff.TIFFImageMetadata;
import com.twelvemonkeys.imageio.plugins.tiff.TIFFImageWriteParam;
import com.twelvemonkeys.imageio.plugins.tiff.TIFFImageWriter;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class TiffExporter {

    private TiffExporter() {
    }

    public static void writeTiff(BufferedImage img, OutputStream out, float quality, IResolution resolution,
            CompressionType compression) throws IOException {

        // Found before the stream opens, so a missing plugin fails with IOException without
        // touching out.
        TIFFImageWriter w = createWriter();

        try (ImageOutputStream o = ImageIO.createImageOutputStream(out); TimedAction a = new TimedAction("CREATE TIFF IMAGE...", Logs.UTIL);) {

            w.setOutput(o);

            a.addMessage("setting compression: " + compression);
            TIFFImageWriteParam param = createWriteParam(w, compression, quality);

            TIFFImageMetadata metadata = w.getDefaultImageMetadata(
                    ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_INT_RGB), param);
            String nativeMeta = metadata.getNativeMetadataFormatName();

            List<Entry> xtraEntries = new ArrayList<>();

            a.addMessage("setting resolution: " + resolution);
            xtraEntries.addAll(resolutionEntries(resolution));

            // Merging the tree of a metadata object built from only the extra entries adds the
            // resolution tags to the default tree.
            metadata.mergeTree(nativeMeta, new TIFFImageMetadata(xtraEntries).getAsTree(nativeMeta));

            a.addMessage("writing image...");
            // Null stream metadata leaves only the per-image metadata prepared above.
            w.write(null, new IIOImage(img, null, metadata), param);
            o.flush();

            a.addMessage("done.");

        }

    }

    private static TIFFImageWriter createWriter() throws IOException {

        TIFFImageWriter w = null;
        // The loop keeps the last TIFFImageWriter found among all writers registered for the tif
        // name; others are skipped.
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("tif");

        while (writers.hasNext()) {

            ImageWriter cand = writers.next();

            if (cand instanceof TIFFImageWriter) {
                w = (TIFFImageWriter) cand;
            }

        }

        if (w == null) {
            throw new IOException("FAILED :: finding TIFF image writer");
        }

        return w;

    }

    private static TIFFImageWriteParam createWriteParam(TIFFImageWriter w, CompressionType compression, float quality) {

        TIFFImageWriteParam param = (TIFFImageWriteParam) w.getDefaultWriteParam();

        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        // Every type is set by its label, so NONE asks the writer for the compression named None.
        param.setCompressionType(compression.getLabel());

        switch (compression) {

        case JPEG:
            // Quality is a percent scaled to 0 to 1, e.g. 90 becomes 0.9.
            param.setCompressionQuality(quality / 100);
            break;

        default:
            break;

        }

        return param;

    }

    private static List<Entry> resolutionEntries(IResolution resolution) {

        List<Entry> entries = new ArrayList<>();

        // Rounded to the nearest whole dpi, so 299.7 gives 300, and stored as a rational over 1
        // for both axes.
        final long dpi = Math.round(resolution.getDpiValue());
        entries.add(new TIFFEntry(TIFF.TAG_X_RESOLUTION, new Rational(dpi)));
        entries.add(new TIFFEntry(TIFF.TAG_Y_RESOLUTION, new Rational(dpi)));

        return entries;

    }

}
